package com.talvenor.callshow.ui1.settings.aboutus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talvenor.callshow.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import lib.app.core.AppInitializer;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        server.StubServer.start();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    @Test
    public void checksTheServerForUpdatesAtStartAndOnTap() throws Exception {
        AppInitializer.init(RuntimeEnvironment.getApplication());
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        settle();
        assertEquals(activity.getString(R.string.update_latest), activity.binding.checkUpdateButton.getText().toString());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        activity.binding.checkUpdateButton.performClick();
        settle();
        assertEquals(activity.getString(R.string.update_latest), ShadowToast.getTextOfLatestToast());
    }
}
