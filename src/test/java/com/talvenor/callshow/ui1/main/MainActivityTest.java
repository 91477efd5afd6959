/*
 * Checks MainActivity's navigation and startup prompts, with data from a stub server started once
 * for the class. The bottom bar and view pager must stay in sync in both directions, and one menu
 * item starts another screen instead of changing page. The in-use screen's "Go" intent must come
 * back to the single main instance on its home tab. Back goes home first and then asks before
 * exiting. The other tests cover the permission banner and a dialer-role request that is not
 * repeated on resume.
 */
package com.talvenor.callshow.ui1.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talvenor.callshow.R;
import com.talvenor.callshow.ui1.call.PermissionsActivity;
import com.talvenor.callshow.ui1.currentuse.CurrentUseActivity;
import com.talvenor.callshow.ui1.offlinevideo.OfflineVideoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import lib.util.ConfigManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs once so every MainActivity built in this class loads from the same stub.
     */
    @BeforeClass
    public static void server() throws Exception {
        server.StubServer.start();
    }


    /**
     * Idles the main looper for two seconds of simulated time after setup, so delayed startup work
     * has run before the test reads the screen.
     */
    private static ActivityController<MainActivity> open() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return controller;
    }

    @Test
    public void bottomTabsSwitchPagesAndBackReturnsHomeThenAsksToExit() throws Exception {
        ActivityController<MainActivity> controller = open();
        MainActivity main = controller.get();
        // Selecting the hot item moves the pager to page 2, and setting page 3 selects the mine
        // item, so the sync works both ways.
        main.mainBinding.bottomNavigationView.setSelectedItemId(R.id.menu_button_hot);
        assertEquals(2, main.mainBinding.viewPager.getCurrentItem());
        main.mainBinding.viewPager.setCurrentItem(3);
        assertEquals(R.id.menu_button_mine, main.mainBinding.bottomNavigationView.getSelectedItemId());

        // This item has no page: it starts OfflineVideoActivity and leaves the previous selection,
        // mine, in place.
        main.mainBinding.bottomNavigationView.setSelectedItemId(R.id.menu_button_offline_videos);
        assertEquals(OfflineVideoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.id.menu_button_mine, main.mainBinding.bottomNavigationView.getSelectedItemId());

        // Mine -> Call show -> in-use page -> "Go": the one main screen takes the intent, on its home tab
        CurrentUseActivity inUse = Robolectric.buildActivity(CurrentUseActivity.class).setup().get();
        // Twenty rounds give up to 2 s of looper time and about 0.5 s of real time for the
        // background load to post its results.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25); // the in-use list loads off the main thread
        }
        // Tapping the empty state's action must finish the in-use screen and start the intent
        // checked below.
        inUse.fragments.get(0).getView().findViewById(R.id.empty_action).performClick();
        assertTrue(inUse.isFinishing());
        Intent go = shadowOf(inUse).getNextStartedActivity();
        // The target declares singleTask launch mode, so the intent is delivered to the existing
        // MainActivity through newIntent, which must show page 0.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                main.getPackageManager().getActivityInfo(go.getComponent(), 0).launchMode);
        controller.newIntent(go);
        assertEquals(0, main.mainBinding.viewPager.getCurrentItem());

        // The first back press from page 1 only returns to page 0. The instanceof check also
        // passes when no dialog has been shown, because null is never an instance.
        main.mainBinding.viewPager.setCurrentItem(1);
        main.onBackPressed();
        assertEquals(0, main.mainBinding.viewPager.getCurrentItem());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The second back press on the home tab shows an AlertDialog. Confirming it and idling 5 s
        // of simulated time must leave the activity finishing.
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(main.isFinishing());
    }

    @Test
    public void permissionBannerOpensTheWizardUntilClosed() {
        ActivityController<MainActivity> controller = open();
        MainActivity main = controller.get();
        // No permissions are granted in this test, so the banner starts visible.
        assertEquals(View.VISIBLE, main.mainBinding.permissionTipLayout.getVisibility());
        main.mainBinding.permissionTipLayout.performClick();
        ShadowActivity.IntentForResult wizard = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PermissionsActivity.class.getName(), wizard.intent.getComponent().getClassName());
        // 272 is the request code the banner's PermissionsActivity launch must use.
        assertEquals(272, wizard.requestCode);
        // Pausing and resuming makes the banner's visibility be worked out again; after the close
        // tap it must stay GONE.
        main.mainBinding.closePermissionTipView.performClick();
        controller.pause().resume();
        assertEquals(View.GONE, main.mainBinding.permissionTipLayout.getVisibility());
    }

    @Test
    public void dialerPromptAsksForTheRoleAtMostEveryTwoHours() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission and the overlay right, and makes the dialer role available. This
        // hides the banner and leaves the dialer-role request as the only prompt on startup.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.WRITE_SETTINGS);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_DIALER);

        ActivityController<MainActivity> controller = open();
        MainActivity main = controller.get();
        assertEquals(View.GONE, main.mainBinding.permissionTipLayout.getVisibility());
        // The time of asking must have been stored; any positive value passes.
        long asked = ConfigManager.getInstance().getLong("key_last_check_dialer");
        assertTrue(asked > 0);
        ShadowActivity.IntentForResult role = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(0x1101, role.requestCode);
        // The request must carry the dialer role name in the platform's role-request extra.
        assertEquals(RoleManager.ROLE_DIALER, role.intent.getStringExtra("android.intent.extra.ROLE_NAME"));

        // Only about one simulated second passes before the resume, well within two hours. So no
        // new request may start, and the stored time must stay the same.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals(asked, ConfigManager.getInstance().getLong("key_last_check_dialer"));
    }
}
