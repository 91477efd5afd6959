/*
 * Drives the about-us screen end to end against the local test server. The button must show that a
 * newer version exists. The dialog's update button must download a file that matches the server's
 * update.apk byte for byte. The update screen must then hand that file to the installer. The
 * server is started once for the class, and settle() lets main-looper tasks and background work
 * make progress between steps.
 */
package com.talvenor.callshow.ui1.settings.aboutus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.talvenor.callshow.R;
import com.talvenor.callshow.ui1.settings.UpdateActivity;
import com.talvenor.callshow.ui1.settings.VersionUpdateDialogFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import lib.app.core.AppInitializer;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        server.StubServer.start();
    }

    /**
     * Runs 30 rounds of 100 ms of looper time and 30 ms of real sleep, about 3 s simulated and 0.9
     * s real. Results that background threads post late still get run, which a single idle would
     * miss.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    @Test
    public void offersTheServersNewerVersionAndDownloadsItForInstalling() throws Exception {
        AppInitializer.init(RuntimeEnvironment.getApplication());
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        settle();
        // The label switches to the new-version text only after the version check against the
        // server has finished during the first settle.
        assertEquals(activity.getString(R.string.update_new_version), activity.binding.checkUpdateButton.getText().toString());

        activity.binding.checkUpdateButton.performClick();
        settle();
        // The dialog is found by its tag. If the click did not show it, this is null and the next
        // line fails.
        VersionUpdateDialogFragment dialog = (VersionUpdateDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(VersionUpdateDialogFragment.TAG);
        dialog.binding.btnUpdate.performClick();
        settle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), started.getComponent().getClassName());
        // The extra is read as a local file path, and its contents are compared with the server's
        // package.
        File apk = new File(started.getStringExtra("extra_update_downloaded_url"));
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/media/update.apk").toPath()), Files.readAllBytes(apk.toPath()));

        // Allowing install requests lets the update screen start the installer straight away, so
        // the next intent it starts is the install intent.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, started).setup().get();
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The content scheme shows the package is handed over through a content URI, not a raw
        // file path.
        assertEquals("content", install.getData().getScheme());
    }
}
