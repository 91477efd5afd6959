/*
 * Checks CallShowSetActivity's switches and what they persist. Each call to open builds a new
 * activity, so a second instance shows what it reads back from storage. Call video and wallpaper
 * volume are stored as booleans in ConfigManager, while lock screen and call alert are stored as
 * strings in CounterStore. Turning call alerts off goes through a confirmation dialog. Turning the
 * default dialer off sends the user to the system's default-apps settings. A hidden settings area
 * appears on the fifth tap.
 */
package com.talvenor.callshow.ui1.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.view.View;

import com.talvenor.callshow.widget.TurnOffCallAlertsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.parse.CounterStore;
import lib.util.ConfigManager;

@RunWith(RobolectricTestRunner.class)
public class CallShowSetActivityTest {

    /**
     * Builds a new instance every time, so assertions on it reflect what was stored, not the state
     * of an earlier instance.
     */
    private CallShowSetActivity open() {
        return Robolectric.buildActivity(CallShowSetActivity.class).setup().get();
    }

    @Test
    public void switchesStartOnAndStoreWhatTheyAreTurnedTo() {
        CallShowSetActivity activity = open();
        // With nothing stored, these three switches start on.
        assertTrue(activity.binding.callVideoSwitch.switchView.isChecked());
        assertTrue(activity.binding.lockScreenSwitch.switchView.isChecked());
        assertTrue(activity.binding.callAlertSwitch.switchView.isChecked());

        activity.binding.callVideoSwitch.switchView.performClick();
        activity.binding.lockScreenSwitch.switchView.performClick();
        activity.binding.wallpaperVolumeSwitch.switchView.performClick();

        // Each default passed to getBoolean is the opposite of the expected value, so a value that
        // was never written fails the check.
        assertFalse(ConfigManager.getInstance().getBoolean("is_call_video_enable", true));
        // The lock-screen setting is stored as the string "0" for off, not as a boolean.
        assertEquals("0", CounterStore.getString("key_is_lock_screen_enable_string"));
        assertTrue(ConfigManager.getInstance().getBoolean("key_is_wallpaper_volume_enable", false));
        // The new instance must show the changed values read back from storage.
        CallShowSetActivity again = open();
        assertFalse(again.binding.callVideoSwitch.switchView.isChecked());
        assertFalse(again.binding.lockScreenSwitch.switchView.isChecked());
        assertTrue(again.binding.wallpaperVolumeSwitch.switchView.isChecked());
    }

    @Test
    public void turningCallAlertsOffAsksFirst() {
        CallShowSetActivity activity = open();
        // The first click does not turn the switch off; it shows TurnOffCallAlertsDialog.
        activity.binding.callAlertSwitch.switchView.performClick();
        TurnOffCallAlertsDialog ask = (TurnOffCallAlertsDialog) ShadowDialog.getLatestDialog();
        // Cancelling and idling runs the dialog's callbacks. The switch must still be on and
        // nothing stored as "0"; a null value also passes this check.
        ask.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.binding.callAlertSwitch.switchView.isChecked());
        assertFalse("0".equals(CounterStore.getString("key_is_call_alert_enable")));

        activity.binding.callAlertSwitch.switchView.performClick();
        ask = (TurnOffCallAlertsDialog) ShadowDialog.getLatestDialog();
        // Confirming stores "0", and a new instance then shows the switch off.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", CounterStore.getString("key_is_call_alert_enable"));
        assertFalse(open().binding.callAlertSwitch.switchView.isChecked());
    }

    @Test
    public void turningTheDefaultDialerOffOpensTheDefaultAppsSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // Making this app the default dialer, with the role available, makes the switch start
        // checked.
        shadowOf((TelecomManager) app.getSystemService(Context.TELECOM_SERVICE)).setDefaultDialerPackage(app.getPackageName());
        shadowOf(app.getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_DIALER);
        CallShowSetActivity activity = open();
        assertTrue(activity.binding.defaultDialerSwitch.switchView.isChecked());

        // After the click and one simulated second, the next started intent must carry the
        // manage-default-apps settings action.
        activity.binding.defaultDialerSwitch.switchView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, next.getAction());
    }

    @Test
    public void fifthTapShowsHiddenSettings() {
        CallShowSetActivity activity = open();
        // Four taps must leave the hidden area GONE and the fifth must show it, so the count has
        // to reach exactly five.
        for (int i = 0; i < 4; i++) {
            activity.binding.tapAreaView.performClick();
        }
        assertEquals(View.GONE, activity.binding.hiddenSettingsView.getVisibility());
        activity.binding.tapAreaView.performClick();
        assertEquals(View.VISIBLE, activity.binding.hiddenSettingsView.getVisibility());
    }
}
