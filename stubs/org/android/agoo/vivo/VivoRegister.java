// Stand-in for Umeng's vivo push channel (com.umeng.umsdk:vivo-push, not served). The real one binds
// to vivo's push service and hands its token to Umeng; without that service it does nothing, and
// this stand-in finds no such service on any device it runs on.
package org.android.agoo.vivo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class VivoRegister {

    private static final String VIVO_PUSH_SERVICE = "com.vivo.pushservice";

    public static void register(Context context) {
        try {
            context.getPackageManager().getPackageInfo(VIVO_PUSH_SERVICE, 0);
            Log.i("VivoRegister", "vivo push service found, but this build has no vivo push channel");
        } catch (PackageManager.NameNotFoundException e) {
            Log.i("VivoRegister", "vivo push service not installed");
        }
    }
}
