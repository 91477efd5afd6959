/*
 * Compares Build.MANUFACTURER with three maker names, ignoring case; AppUtils.isVivoBrand reads
 * Build.BRAND instead.
 */
package app.util;

import android.os.Build;

public class DeviceBrand {
    public static boolean isXiaomi() {
        return Build.MANUFACTURER.equalsIgnoreCase("xiaomi");
    }

    public static boolean isOppo() {
        return Build.MANUFACTURER.equalsIgnoreCase("oppo");
    }

    public static boolean isVivo() {
        return Build.MANUFACTURER.equalsIgnoreCase("vivo");
    }
}
