package com.talvenor.callshow.ui1.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.talvenor.callshow.ui1.settings.aboutus.AboutUsActivity;
import com.talvenor.callshow.ui1.settings.feedback.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    @Test
    public void showsCacheSizeAndClearsItAfterConfirming() throws Exception {
        File nested = new File(RuntimeEnvironment.getApplication().getCacheDir(), "glide");
        nested.mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(new File(nested, "blob"), "rw")) {
            file.setLength(3 * 1048576);
        }
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settle();
        assertEquals("3.0 MB", activity.binding.settingsItem2.valueView.getText().toString());

        activity.binding.settingsItem2.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertEquals(0, nested.getParentFile().listFiles().length);
        assertEquals("0.0 MB", activity.binding.settingsItem2.valueView.getText().toString());
    }

    @Test
    public void itemsOpenFeedbackAndAbout() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.binding.settingsItem5.performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.binding.settingsItem1.performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
