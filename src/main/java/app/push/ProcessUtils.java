/*
 * Finds the name of the process running this code by matching its pid against the system's
 * running-process list. It treats the process whose name equals the package name as the main one.
 */
package app.push;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

public class ProcessUtils {

    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns null when the service or its list is unavailable or empty; the list is fetched
        // again for each of these checks and for the loop.
        if (activityManager == null || activityManager.getRunningAppProcesses() == null ||
                activityManager.getRunningAppProcesses().isEmpty()) return processName;
        for (ActivityManager.RunningAppProcessInfo process : activityManager
                .getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * TextUtils.equals returns false when the lookup gives null, so an unknown process counts as
     * not main.
     */
    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(context.getPackageName(), getCurrentProcessName(context));
    }

}
