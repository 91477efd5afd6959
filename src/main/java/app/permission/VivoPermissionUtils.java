/*
 * Reads Vivo's per-app permission states from vendor content providers, each queried by this app's
 * package name, and turns them into booleans where a state of 0 means allowed. The float-window
 * status tries the com.iqoo.secure provider first, and falls back to the permissionmanager
 * provider when that returns no cursor or no row. Failed or empty lookups return 1 for background
 * start and lock screen, while float-window lookups return 0 in those cases, which
 * isFloatWindowAllowed reads as allowed. A last helper opens the security app so the user can
 * change these settings.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.talvenor.callshow.App;

import app.push.AnalyticsHelper;
import app.util.DeviceBrand;

public class VivoPermissionUtils {

    /**
     * The cursor is closed on each path before returning: after reading a row, before the fallback
     * on an empty result, and in the catch. The fallback query runs inside this try, so its
     * exceptions are also caught, logged and mapped to 0.
     */
    public static int getFloatWindowStatus() {
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp");
            String selection = "pkgname = ?";
            String[] selectionArgs = new String[]{App.getApp().getPackageName()};
            cursor = App.getApp().getContentResolver().query(uri, null, selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int currentstate = cursor.getInt(cursor.getColumnIndex("currentlmode"));
                    cursor.close();
                    return currentstate;
                }

                cursor.close();
                return getVivoFloatWindowMode();
            } else {
                return getVivoFloatWindowMode();
            }

        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            AnalyticsHelper.logException(new Exception("VivoPermissionUtils getFloatPermissionStatus error:", e));
        }
        return 0;
    }

    /**
     * Provider exceptions reach the caller, after the cursor is closed. No cursor or no row gives 0.
     */
    public static int getVivoFloatWindowMode() {
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/float_window_apps");
        String selection = "pkgname = ?";
        String[] selectionArgs = new String[]{App.getApp().getPackageName()};
        Cursor cursor = App.getApp().getContentResolver().query(uri, null, selection, selectionArgs, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int currentstate = cursor.getInt(cursor.getColumnIndex("currentmode"));
                    cursor.close();
                    return currentstate;
                }
            } catch (RuntimeException e) {
                cursor.close();
                throw e;
            }
            cursor.close();
        }
        return 0;
    }

    /**
     * Unlike its siblings, this takes the caller's context rather than App.getApp(). It catches
     * Throwable, so errors as well as exceptions from the provider are logged and mapped to 1.
     */
    public static int getBgActivityState(Context context) {
        String packageName = context.getPackageName();
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity");
        String selection = "pkgname = ?";
        String[] selectionArgs = new String[]{packageName};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex("currentstate"));
                    cursor.close();
                    return status;
                }
                cursor.close();
                // A cursor with no matching row returns 1, which isBgActivityAllowed reads as not
                // allowed.
                return 1;
            }
        } catch (Throwable e) {
            if (cursor != null) {
                cursor.close();
            }
            AnalyticsHelper.logException(new Exception("VivoPermissionUtils getVivoBgStatus error:", e));
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Same pattern as getBgActivityState, against the locked-screen action table: it returns the
     * row's value, or 1 when there is no row, no cursor or any Throwable.
     */
    public static int getLockScreenState() {
        Uri lockScreenUri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/control_locked_screen_action");
        String[] selectionArgs = new String[]{App.getApp().getPackageName()};
        Cursor cursor = null;
        try {
            cursor = App.getApp().getContentResolver().query(lockScreenUri, null, "pkgname = ?", selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex("currentstate"));
                    cursor.close();
                    return status;
                }
                cursor.close();
                return 1;
            }
        } catch (Throwable e) {
            if (cursor != null) {
                cursor.close();
            }
            AnalyticsHelper.logException(new Exception("VivoPermissionUtils getVivoLockStatus error:", e));
            e.printStackTrace();
        }
        return 1;
    }

    public static boolean isFloatWindowAllowed() {
        return getFloatWindowStatus() == 0;
    }

    public static boolean isLockScreenAllowed() {
        return getLockScreenState() == 0;
    }

    public static boolean isBgActivityAllowed() {
        return getBgActivityState(App.getApp()) == 0;
    }

    /**
     * Only acts on Vivo devices, and opens the security app through its launcher intent; any
     * failure to start it is printed and logged instead of being thrown.
     */
    public static void redirectToFloatSettings(Activity activity) {
        try {
            if (DeviceBrand.isVivo()) {
                activity.startActivity(
                        activity.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure")
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsHelper.logException(new Exception("VivoPermissionUtils redirectFloatActivity error:", e));
        }
    }
}
