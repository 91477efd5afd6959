/*
 * Checks the warm-start ad. After the main screen has been shown once, leaving the app and coming
 * back must start HotLaunchActivity. That screen shows one ad view, closes itself after a few
 * seconds and starts nothing else. A rotation, or a page the app opens while in the background,
 * must not count as a return. Each test first launches through the splash with consent already
 * stored.
 */
package com.talvenor.callshow.ui1.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.talvenor.callshow.App;
import com.talvenor.callshow.ui.lockscreen.WallpaperLockActivity;
import com.talvenor.callshow.ui1.main.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import lib.util.ConfigManager;

/** The warm-start ad when the user comes back to the app. */
@RunWith(RobolectricTestRunner.class)
public class HotLaunchActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        server.StubServer.start();
    }

    @Before
    public void agreedWithNothingOnScreen() {
        // Consent is stored before any activity starts, so the splash routes onward instead of
        // showing the policy dialog.
        ConfigManager.getInstance().putBoolean("key_is_agreed", true);
    }

    /**
     * Pops one intent from the application's queue of started activities, and returns null when
     * the queue is empty. Each call consumes the intent it returns.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Launcher: the splash routes to the main screen, which covers it. */
    private static ActivityController<MainActivity> launch() {
        // Eight simulated seconds cover the splash's timed wait, so it has started the main screen
        // by the time nextStarted() is read.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        // The splash is torn down only after the main screen is set up, as happens when the new
        // screen covers the old one.
        splash.pause().stop().destroy();
        // The extra idle runs anything the teardown posted, before the tests begin checking for
        // started activities.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return main;
    }

    @Test
    public void backFromHomeShowsTheAdOverTheMainScreenThenCloses() {
        ActivityController<MainActivity> main = launch();
        // The cold launch itself must not trigger the warm-start ad.
        assertNull(nextStarted());

        main.pause().stop(); // Home
        main.restart().resume(); // back to the app
        Intent intent = nextStarted();
        assertEquals(HotLaunchActivity.class.getName(), intent.getComponent().getClassName());
        // The ad screen is built from the exact intent that was started, so it sees the same
        // extras.
        ActivityController<HotLaunchActivity> hot = Robolectric.buildActivity(HotLaunchActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, hot.get().binding.adContainer.getChildCount());
        assertFalse(hot.get().isFinishing());
        // Four more seconds pass the ad's display time, and isFinishing turning true shows that
        // the ad closes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(hot.get().isFinishing());
        hot.pause().stop().destroy();
        // Closing the ad must not route anywhere, because the main screen is still underneath.
        assertNull(nextStarted());

        // Recreating the screen runs a full stop and start, as a configuration change does, and
        // this must not count as leaving the app.
        main.recreate(); // turned sideways: the app never left
        assertNull(nextStarted());
    }

    @Test
    public void pageTheAppOpensFromTheBackgroundShowsNoAd() {
        ActivityController<MainActivity> main = launch();
        main.pause().stop(); // Home, then the screen goes off and on
        // A screen the app starts while the main screen is stopped must not be taken as the user
        // coming back.
        Robolectric.buildActivity(WallpaperLockActivity.class, WallpaperLockActivity.createIntent(App.getApp())).setup();
        assertNull(nextStarted());
    }
}
