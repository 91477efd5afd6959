/*
 * Tests PermissionsActivity, which shows one item per permission and finishes with RESULT_OK once
 * every item it checks is granted. Each test opens the page through open with chosen extras,
 * grants permissions through the Robolectric shadows, and replays what happens when the user comes
 * back. Coming back is simulated by calling onRequestPermissionsResult or onActivityResult
 * directly, or by pausing and resuming the page. Each item's state is read from the drawable
 * resource its status icon was created from. The extras decide which items appear and whether the
 * page closes itself: optional permission codes narrow the item list, and the value 2 for the
 * come-from extra keeps the page open.
 */
package com.talvenor.callshow.ui1.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talvenor.callshow.Phone;
import com.talvenor.callshow.R;
import com.talvenor.callshow.service.CoolNotifyMonitorService;
import com.talvenor.callshow.widget.PermissionItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.Arrays;

import lib.util.ConfigManager;

@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {

    /**
     * The drawable resource a granted item shows; status compares against it.
     */
    private static final int GRANTED = R.drawable.ic_permission_granted;

    /**
     * Merges the given extras into an explicit intent, runs the full setup, and then runs the main
     * looper so checks posted during setup finish before the test asserts anything.
     */
    private static ActivityController<PermissionsActivity> open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionsActivity.class).putExtras(extras);
        ActivityController<PermissionsActivity> controller = Robolectric.buildActivity(PermissionsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Takes the page's last permission request, which must include READ_PHONE_STATE and
     * READ_CONTACTS, and answers it as if the user allowed all of it.
     */
    private static void grantAsked(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_CONTACTS));
        // The permissions are granted on the shadow application as well as in the result array, so
        // any later self-check by the page also sees them as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // The page's own request code is passed back, so the page recognises the result as the
        // answer to its request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the resource id the item's status drawable was built from, which equals GRANTED only
     * for a granted item.
     */
    private static int status(PermissionItemView item) {
        return shadowOf(item.statusView.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void repairAllAsksRuntimePermissionsAndClosesOnceAllAreGranted() {
        // Overlay permission is allowed up front, so runtime permissions and WRITE_SETTINGS are
        // what the page still waits for.
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<PermissionsActivity> controller = open(new Intent());
        PermissionsActivity wizard = controller.get();
        assertEquals(View.VISIBLE, wizard.binding.deniedView.getVisibility());
        assertFalse(GRANTED == status(wizard.binding.runtimePermissionItem));
        wizard.binding.requestAllButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        grantAsked(wizard);
        assertEquals(GRANTED, status(wizard.binding.runtimePermissionItem));
        // Granting the runtime permissions alone is not enough to close the page while
        // WRITE_SETTINGS is still missing.
        assertFalse(wizard.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        // Pausing and resuming stands in for the user coming back from the system settings screen.
        // The page re-checks everything on resume and finishes with RESULT_OK.
        controller.pause().resume();
        assertTrue(wizard.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
    }

    @Test
    public void optionalRequestShowsAndChecksOnlyTheAskedPermissions() {
        ShadowSettings.setCanDrawOverlays(true);
        // Passing the codes 1 and 3 narrows the page to the items they name. The overlay item
        // shows, while the runtime and default-dialer items stay gone. Because overlay is already
        // allowed, the page finishes during setup without any click.
        PermissionsActivity wizard = open(new Intent().putExtra(PermissionsActivity.EXTRA_KEY_OPTIONAL_PERMISSIONS, new int[]{1, 3})).get();
        assertEquals(View.GONE, wizard.binding.runtimePermissionItem.getVisibility());
        assertEquals(View.VISIBLE, wizard.binding.overlayItem.getVisibility());
        assertEquals(View.GONE, wizard.binding.defaultDialerItem.getVisibility());
        assertTrue(wizard.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());

        // code 0 asks for the runtime permissions alone: the page waits for them, not for the overlay
        ActivityController<PermissionsActivity> controller = open(new Intent().putExtra(PermissionsActivity.EXTRA_KEY_OPTIONAL_PERMISSIONS, new int[]{0}));
        PermissionsActivity runtime = controller.get();
        assertEquals(View.VISIBLE, runtime.binding.runtimePermissionItem.getVisibility());
        assertEquals(View.GONE, runtime.binding.overlayItem.getVisibility());
        assertEquals(View.VISIBLE, runtime.binding.deniedView.getVisibility());
        assertFalse(runtime.isFinishing());
        runtime.binding.requestAllButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        grantAsked(runtime);
        // The runtime grant is picked up on resume, and then the page finishes with RESULT_OK even
        // though overlay was never allowed.
        controller.pause().resume();
        assertTrue(runtime.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(runtime).getResultCode());
    }

    @Test
    public void fromSettingsOffersRepairPerItemAndStaysOpen() {
        // With the come-from extra set to 2, the toolbar shows and every item offers its own
        // repair button instead of a single button for everything.
        ActivityController<PermissionsActivity> controller = open(new Intent().putExtra(PermissionsActivity.EXTRA_KEY_COME_FROM, 2));
        PermissionsActivity wizard = controller.get();
        assertEquals(View.VISIBLE, wizard.binding.toolbarLayout.getVisibility());
        assertEquals(View.VISIBLE, wizard.binding.runtimePermissionItem.repairView.getVisibility());
        wizard.binding.runtimePermissionItem.repairView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        grantAsked(wizard);
        // Once its permissions are granted, the runtime item hides its repair button.
        assertEquals(View.GONE, wizard.binding.runtimePermissionItem.repairView.getVisibility());

        // Making the dialer role available lets the default-dialer repair launch the system role
        // request.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_DIALER);
        wizard.binding.defaultDialerItem.repairView.performClick();
        // The launch is checked only after 300 ms of main-looper time, so it is not started within
        // the click itself. Its request code must be 0x1101, which is 4353.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0x1101, shadowOf(wizard).getNextStartedActivityForResult().requestCode);

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        // With every item granted, resuming shows grantedView. Unlike the wizard-style opens
        // above, this page stays open.
        controller.pause().resume();
        assertEquals(View.VISIBLE, wizard.binding.grantedView.getVisibility());
        assertFalse(wizard.isFinishing());
    }

    @Test
    public void notificationListenerStepRebindsTheListenerOnReturn() {
        PermissionsActivity wizard = open(new Intent().putExtra(PermissionsActivity.EXTRA_KEY_COME_FROM, 2)).get();
        wizard.binding.notificationListenerItem.repairView.performClick();
        // The notification-listener repair opens the system screen for a result, with request code
        // 100.
        assertEquals(100, shadowOf(wizard).getNextStartedActivityForResult().requestCode);
        // Writes the listener's flattened component name into the secure setting, as if the user
        // had switched the listener on, before handing the page its result.
        Settings.Secure.putString(wizard.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(wizard, CoolNotifyMonitorService.class).flattenToString());
        wizard.onActivityResult(100, Activity.RESULT_OK, null);
        // After the result comes back, the listener service component must be explicitly enabled
        // in the package manager, and its item must show as granted.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, wizard.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(wizard, CoolNotifyMonitorService.class)));
        assertEquals(GRANTED, status(wizard.binding.notificationListenerItem));
        assertEquals(View.GONE, wizard.binding.notificationListenerItem.repairView.getVisibility());
    }

    @Test
    public void oppoLockScreenStepIsConfirmedByTheUserAndRemembered() {
        // Setting the manufacturer to OPPO must hide the default-dialer item and offer a
        // lock-screen item that can be repaired.
        ShadowBuild.setManufacturer("OPPO");
        PermissionsActivity wizard = open(new Intent().putExtra(PermissionsActivity.EXTRA_KEY_COME_FROM, 2)).get();
        assertEquals(View.GONE, wizard.binding.defaultDialerItem.getVisibility());
        assertEquals(View.VISIBLE, wizard.binding.lockScreenItem.repairView.getVisibility());
        wizard.binding.lockScreenItem.repairView.performClick();
        // The lock-screen repair opens a screen for a result with request code 273. Its result
        // alone does not grant the item: a confirmation dialog follows.
        assertEquals(273, shadowOf(wizard).getNextStartedActivityForResult().requestCode);
        wizard.onActivityResult(273, Activity.RESULT_OK, null);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog stores true under "oppo_vivo_lock_screen_show_permission" in
        // ConfigManager, and the item then shows as granted with no repair button.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ConfigManager.getInstance().getBoolean("oppo_vivo_lock_screen_show_permission"));
        assertEquals(GRANTED, status(wizard.binding.lockScreenItem));
        assertEquals(View.GONE, wizard.binding.lockScreenItem.repairView.getVisibility());
    }

    @Test
    public void vivoLockScreenStepReadsThisAppsRowsFromThePermissionManager() {
        ShadowBuild.setManufacturer("vivo");
        Robolectric.setupContentProvider(VivoPermissionProvider.class, "com.vivo.permissionmanager.provider.permission");
        PermissionsActivity wizard = open(new Intent().putExtra(PermissionsActivity.EXTRA_KEY_COME_FROM, 2)).get();
        assertEquals(View.VISIBLE, wizard.binding.lockScreenItem.getVisibility());
        // On vivo the lock-screen item is granted at once, from the rows the provider returns,
        // with no user step involved.
        assertEquals(GRANTED, status(wizard.binding.lockScreenItem));
        assertEquals(View.GONE, wizard.binding.lockScreenItem.repairView.getVisibility());
    }

    /** vivo's permission manager with every permission allowed to this app: a row per asked package that is this one. */
    public static class VivoPermissionProvider extends Phone.Provider {
        /**
         * Answers every query with a cursor holding the columns pkgname and currentstate. It adds
         * one row, with currentstate 0, only when the first selection argument equals this app's
         * package name; for any other package the cursor is empty. The first selection argument is
         * expected to be the package being asked about.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"pkgname", "currentstate"});
            if (getContext().getPackageName().equals(selectionArgs[0])) {
                cursor.addRow(new Object[]{selectionArgs[0], 0});
            }
            return cursor;
        }
    }
}
