/*
 * Asks AppOpsManager whether this app's uid and package are allowed a given operation, with named
 * wrappers for three op codes.
 */
package app.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import com.talvenor.callshow.App;

import java.lang.reflect.Method;

public class AppOpsChecker {

    public static boolean isSystemAlertWindowAllowed() {
        return checkOp(24);
    }

    public static boolean isLockScreenOpAllowed() {
        return checkOp(10020);
    }

    // Calls the hidden AppOpsManager.checkOpNoThrow by reflection; false if the call fails
    public static boolean checkOp(int op) {
        int result = 0;
        try {
            // Uses the application context from App, so callers need not supply a context.
            AppOpsManager appOpsManager = (AppOpsManager) App.getApp().getSystemService(Context.APP_OPS_SERVICE);
            Class<?> cls = appOpsManager.getClass();
            Method method = cls.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            result = (int) method.invoke(appOpsManager, op, Process.myUid(), App.getApp().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // 0 is AppOpsManager.MODE_ALLOWED; ignored, errored and default modes all count as not
        // allowed.
        return result == 0;
    }



    public static boolean isBgStartAllowedOp() {
        return checkOp(10021);
    }
}
