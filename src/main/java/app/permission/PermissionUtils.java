/*
 * Answers whether the app holds the runtime permissions, special access and vendor settings it
 * needs, and launches the system flows for becoming the default dialer. Checks branch on SDK level
 * and on DeviceBrand: Xiaomi goes through AppOpsChecker, Vivo through VivoPermissionUtils'
 * provider queries, and other brands through platform APIs. checkAllPermissions and
 * checkPermissions combine the overlay, runtime-permission, write-settings and lock-screen checks,
 * and report through ReportUtils when all of them pass. request calls the callback at once when
 * the permissions are already held, and otherwise hands off to a PermissionRequestFragment.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.talvenor.callshow.App;

import app.report.ReportUtils;
import app.util.ContactSync;
import app.util.DelayedRunner;
import app.util.DeviceBrand;

import lib.util.ConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PermissionUtils {

    /**
     * This is a substring match on the colon-separated component list in secure settings; if no
     * listener is enabled the setting is null and the result is false.
     */
    public static boolean isNotificationListenerEnabled(Context context) {
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return flat != null && flat.contains(context.getPackageName());
    }

    /**
     * Stops at the first permission not granted, so later entries are never checked, and an empty
     * array returns true. Each time WRITE_CONTACTS is found granted, a ContactSync runs as a side
     * effect of the check, including when it is reached through hasAllPermissions,
     * hasDialerPermissions or checkAllPermissions.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context.getApplicationContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            if (Manifest.permission.WRITE_CONTACTS.equals(permission)) {
                new ContactSync().sync();
            }
        }
        return true;
    }

    @NotNull
    public static String[] getDialerPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_CONTACTS);
        permissions.add(Manifest.permission.WRITE_CONTACTS);
        return permissions.toArray(new String[permissions.size()]);
    }

    /**
     * From Q, returns the system dialer package from TelecomManager, keeping com.android.contacts
     * if the service or package is null. Below Q, Vivo gets com.android.dialer and every other
     * brand gets com.android.contacts.
     */
    public static String getDefaultDialerPackage(Context context) {
        String dialer = "com.android.contacts";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            if (tm != null && tm.getSystemDialerPackage() != null) {
                dialer = tm.getSystemDialerPackage();
            }
        } else if (DeviceBrand.isVivo()) {
            dialer = "com.android.dialer";
        }
        return dialer;
    }

    public static void prepareDialerSettings(Context ctx) {
    }

    /**
     * On M and above, Xiaomi uses the app-op check and every other brand uses
     * Settings.canDrawOverlays. Below M, only Vivo is checked, through its provider, and every
     * other device counts as granted.
     */
    public static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (DeviceBrand.isXiaomi()) {
                return AppOpsChecker.isSystemAlertWindowAllowed();
            } else {
                return Settings.canDrawOverlays(context.getApplicationContext());
            }
        } else if (DeviceBrand.isVivo()) {
            return VivoPermissionUtils.isFloatWindowAllowed();
        }

        return true;
    }

    /**
     * Settings.System.canWrite exists only from M, so earlier versions return true.
     */
    public static boolean hasWriteSettingsPermission(Context c) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Context appCtx = c.getApplicationContext();
            return Settings.System.canWrite(appCtx);
        }
        return true;
    }

    public static void prepareOverlaySettings(Context ctx) {
    }

    /**
     * Compares the default dialer package with this app's package, ignoring case. A null
     * TelecomManager, an empty default or a pre-M device gives false.
     */
    public static boolean isDefaultDialer(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            if (tm == null) {
                return false;
            }

            boolean isDefDialer = false;
            if (!TextUtils.isEmpty(tm.getDefaultDialerPackage())) {
                String defaultDialer = tm.getDefaultDialerPackage();
                isDefDialer = defaultDialer.equalsIgnoreCase(context.getPackageName());
            }

            return isDefDialer;
        }
        return false;
    }


    public static boolean hasAllPermissions(Context context) {
        // There are three permission sets by SDK level: the O set adds ANSWER_PHONE_CALLS to the
        // base set, and the P set adds READ_CALL_LOG on top of that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return hasPermissions(
                    context,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.ANSWER_PHONE_CALLS,
                    Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS
            );
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return hasPermissions(
                    context,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.ANSWER_PHONE_CALLS,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS
            );
        }

        return hasPermissions(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS
        );
    }

    /**
     * Oppo always takes the remote config flag. Xiaomi and Vivo need both lock-screen display and
     * background start allowed, and Vivo falls back to the config flag when either is denied.
     * Other brands pass.
     */
    public static boolean hasLockScreenPermission(Context context) {
        if (DeviceBrand.isOppo()) {
            return ConfigManager.getInstance().getBoolean("oppo_vivo_lock_screen_show_permission");
        }
        if (DeviceBrand.isXiaomi() || DeviceBrand.isVivo()) {
            // Both checks are always evaluated
            boolean allowed = isLockScreenShowAllowed() & isBgStartAllowed();
            if (!allowed && DeviceBrand.isVivo()) {
                return ConfigManager.getInstance().getBoolean("oppo_vivo_lock_screen_show_permission");
            }
            return allowed;
        }
        return true;
    }

    public static boolean hasFloatPermission(Context context) {
        return hasOverlayPermission(context);
    }

    public static boolean hasDialerPermissions(Context context) {
        return hasPermissions(context, getDialerPermissions());
    }

    public static boolean hasWriteSettings(Context context) {
        return hasWriteSettingsPermission(context);
    }

    /**
     * Pre-M devices have no battery optimisation to exempt from, so the result is true; a null
     * PowerManager gives false.
     */
    public static boolean isIgnoringBatteryOptimizations(Context c) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        PowerManager pm = (PowerManager) c.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isIgnoringBatteryOptimizations(c.getPackageName());
    }

    /**
     * The && chain stops at the first failing check, so later checks, including the Vivo provider
     * queries and the contact sync, run only when the earlier ones pass. The grant-all report is
     * sent on every successful call, not just once.
     */
    public static boolean checkAllPermissions(Context context) {
        if (hasOverlayPermission(context)
                && hasAllPermissions(context)
                && hasWriteSettings(context)
                && hasLockScreenPermission(context)) {
            ReportUtils.reportGrantAll();
            return true;
        }
        return false;
    }


    /**
     * Codes in permList pick which checks run: 0 is runtime permissions, 1 overlay, 2 write
     * settings and 3 lock screen. Unlisted checks count as granted, unknown codes are ignored, and
     * a null or empty list falls back to checkAllPermissions. For example, [1, 3] on a device with
     * overlay access but no lock-screen access gives true && true && true && false = false, and
     * nothing is reported.
     */
    public static boolean checkPermissions(Context context, List<Integer> permList) {
        if (permList == null || permList.size() == 0) {
            return checkAllPermissions(context);
        } else {
            boolean overlay = true;
            if (permList.contains(1)) {
                overlay = hasOverlayPermission(context);
            }
            boolean phone = true;
            if (permList.contains(0)) {
                phone = hasAllPermissions(context);
            }
            boolean writePermission = true;
            if (permList.contains(2)) {
                writePermission = hasWriteSettings(context);
            }
            boolean lockScreen = true;
            if (permList.contains(3)) {
                lockScreen = hasLockScreenPermission(context);
            }

            boolean allGranted = overlay && phone && writePermission && lockScreen;
            if (allGranted) {
                ReportUtils.reportGrantAll();
            }
            return allGranted;
        }
    }

    /**
     * Vivo reads its permission provider and Xiaomi checks an app-op; every other brand counts as
     * allowed.
     */
    public static boolean isLockScreenShowAllowed() {
        if (DeviceBrand.isVivo()) {
            return VivoPermissionUtils.isLockScreenAllowed();
        }
        if (DeviceBrand.isXiaomi()) {
            return AppOpsChecker.isLockScreenOpAllowed();
        }
        return true;
    }

    /**
     * Same brand split as isLockScreenShowAllowed, applied to starting activities from the
     * background.
     */
    public static boolean isBgStartAllowed() {
        if (DeviceBrand.isVivo()) {
            return VivoPermissionUtils.isBgActivityAllowed();
        }
        if (DeviceBrand.isXiaomi()) {
            return AppOpsChecker.isBgStartAllowedOp();
        }
        return true;
    }

    /**
     * No request is needed below M; it is also skipped on Vivo at exactly M and on Oppo from Q
     * onward.
     */
    public static boolean needsDefaultDialerRequest() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        if (DeviceBrand.isVivo() && Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            return false;
        }

        if (DeviceBrand.isOppo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return false;
        }

        return true;
    }

    /**
     * From Q, dialerPkgName is not used: the RoleManager intent always asks for the role for the
     * calling app. It is started for result with request code 0x1101 after 200 ms, so context must
     * be an Activity; the cast runs in the posted task, outside this try. Below Q, the
     * change-default-dialer intent for dialerPkgName is launched after 500 ms.
     */
    public static void startDefaultDialerRequest(Context context, String dialerPkgName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                RoleManager roleManager = (RoleManager) context.getSystemService(Context.ROLE_SERVICE);
                if (roleManager != null && roleManager.isRoleAvailable(RoleManager.ROLE_DIALER)) {
                    final Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
                    DelayedRunner.postDelayed(() -> ((Activity) context).startActivityForResult(intent, 0x1101), 200);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
        intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, dialerPkgName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent is launched only if some activity resolves it, so a device without this
        // settings screen skips the launch instead of failing in startActivity.
        if (App.getApp().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            DelayedRunner.postDelayed(() -> context.startActivity(intent), 500);
        }
    }

    /**
     * Does nothing below M or when this app is already the default dialer.
     */
    public static void requestDefaultDialerForSelf(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        boolean isDefDialer = isDefaultDialer(context);
        if (!isDefDialer) {
            startDefaultDialerRequest(context, context.getPackageName());
        }
    }

    public static void requestDefaultDialer(Context context, String dialerPkgName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // From Q on the role request can only ask for this app, so handing the role to another
        // dialer goes through the system's default-apps settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !context.getPackageName().equalsIgnoreCase(dialerPkgName)) {
            context.startActivity(new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        // Reached below Q for any package, and from Q only when the target is this app.
        startDefaultDialerRequest(context, dialerPkgName);
    }

    /**
     * When every permission is already held, onGranted receives the full list synchronously, and
     * hasPermissions may also start a contact sync. Otherwise a PermissionRequestFragment tagged
     * permission_request is added, using commitAllowingStateLoss so the commit does not throw
     * after the activity has saved its state.
     */
    public static void request(FragmentActivity activity, boolean showRationale, PermissionCallback callback,
                               String... permissions) {
        if (hasPermissions(activity, permissions)) {
            callback.onGranted(Arrays.asList(permissions));
            return;
        }
        activity.getSupportFragmentManager().beginTransaction()
                .add(PermissionRequestFragment.create(permissions, callback), "permission_request")
                .commitAllowingStateLoss();
    }
}
