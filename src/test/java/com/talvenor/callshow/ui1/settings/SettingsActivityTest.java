/*
 * Tests the settings screen's rows. The cache row sizes and clears the app's cache folder, and the
 * auto-update row toggles a setting that survives rebuilding the screen. The user-id card copies
 * the Parse installation id to the clipboard, and two more rows open feedback and about.
 * AppInitializer runs before each test so the screen's dependencies are ready. settle() mixes
 * looper time with real sleeps, so work running on other threads can finish and post its results
 * back to the main thread.
 */
package com.talvenor.callshow.ui1.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.parse.ParseInstallation;

import com.talvenor.callshow.ui1.settings.aboutus.AboutUsActivity;
import com.talvenor.callshow.ui1.settings.feedback.FeedbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

import lib.app.core.AppInitializer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void setUp() {
        AppInitializer.init(RuntimeEnvironment.getApplication());
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            // Ten rounds of 100 ms on the main looper and 25 ms of real sleep: one second of
            // looper time for about a quarter of a second of wall time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    @Test
    public void showsCacheSizeAndClearsItAfterConfirming() throws Exception {
        File nested = new File(RuntimeEnvironment.getApplication().getCacheDir(), "glide");
        nested.mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(new File(nested, "blob"), "rw")) {
            // setLength makes the file 3 × 1 048 576 bytes without writing data. The row shows
            // this as "3.0 MB", which means it divides by 1024² and keeps one decimal.
            file.setLength(3 * 1048576);
        }
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settle();
        assertEquals("3.0 MB", activity.binding.settingsItem2.valueView.getText().toString());

        activity.binding.settingsItem2.performClick();
        // Lets the confirmation dialog appear before its positive button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // Clearing empties the whole cache folder, including the nested glide folder itself.
        assertEquals(0, nested.getParentFile().listFiles().length);
        assertEquals("0.0 MB", activity.binding.settingsItem2.valueView.getText().toString());
    }

    @Test
    public void autoUpdateRowTurnsTheSettingOnAndOffAndShowsIt() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SwitchCompat shown = activity.binding.settingsItem4.switchView;
        assertEquals(View.VISIBLE, shown.getVisibility());
        // The setting starts off on a fresh install.
        assertFalse(shown.isChecked());
        activity.binding.settingsItem4.performClick();
        assertTrue(shown.isChecked());

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A new instance of the screen reads the stored value, which shows that the click saved it
        // rather than only changing the switch.
        assertTrue(again.binding.settingsItem4.switchView.isChecked());
        again.binding.settingsItem4.performClick();
        assertFalse(Robolectric.buildActivity(SettingsActivity.class).setup().get().binding.settingsItem4.switchView.isChecked());
    }

    @Test
    public void userIdCardCopiesTheInstallationId() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.binding.cardFirst.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // An empty copy would fail here, before it is compared with the installation id.
        assertFalse(copied.isEmpty());
        assertEquals(ParseInstallation.getCurrentInstallation().getInstallationId(), copied);
    }

    @Test
    public void itemsOpenFeedbackAndAbout() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.binding.settingsItem5.performClick();
        // Each intent is taken from the queue in click order, so the second assertion sees only
        // the about screen.
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.binding.settingsItem1.performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
