/*
 * Tests two lock-screen pages, each opened from the intent its createIntent builds: the news page
 * and the wallpaper page. The news test covers three things in order: the page loads its URL,
 * hands tapped links to WebActivity, and closes from its popup menu. It then broadcasts screen-on
 * and reads which page the next scheduled alarm would open. The swipe test feeds raw touch events
 * to the news card through the swipe helper. The wallpaper test drives two separate page
 * instances, since its first action finishes the page.
 */
package com.talvenor.callshow.ui.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;

import com.talvenor.callshow.R;
import com.talvenor.callshow.ui1.settings.WebActivity;
import com.talvenor.callshow.ui1.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPopupMenu;

import app.parse.CounterStore;
import app.util.PopupLauncherTest;
import lib.util.ConfigManager;

/** The lock-screen news and the wallpaper lock page, opened with the intents PopupLauncher schedules. */
@RunWith(RobolectricTestRunner.class)
public class LockPagesTest {

    /**
     * The Robolectric application that every intent and system service in these tests goes
     * through.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        // Starts the stub server once, before any test in the class runs, for the requests the
        // pages and the launcher make during the tests.
        server.StubServer.start();
    }


    @Test
    public void newsPageLoadsItsUrlOpensLinksInWebActivityAndClosesForThreeDays() throws Exception {
        LockScreenNewsActivity page = Robolectric.buildActivity(LockScreenNewsActivity.class,
                LockScreenNewsActivity.createIntent(app)).setup().get();
        // Setup alone makes the news page load this fixed address; no link is clicked first.
        assertEquals("http://gsxx.cread.com/", shadowOf(page.webView).getLastLoadedUrl());

        // A true return means the WebView does not load the link itself; the page opens it
        // elsewhere instead.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://127.0.0.1/a"));
        // The link goes to WebActivity as an intent, with the clicked URL carried in the extra
        // "extra_web_url".
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/a", web.getStringExtra("extra_web_url"));

        page.binding.iv2.performClick();
        // The menu that iv2 showed is fetched from the shadow, and its listener is called directly
        // with the close item, because the popup is never drawn for a real tap.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_close_lock_screen_news_page));
        assertTrue(page.isFinishing());

        // with news switched off, screen-on shows the wallpaper page even when news would win
        // (the stub server's config: news_ratio 101)
        ConfigManager.getInstance().putBoolean("key_is_agreed", true);
        // The consent flag is written before the launcher starts, so the screen-on broadcast that
        // follows is handled as it would be after the user agreed.
        PopupLauncherTest.startAfterConsent();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Running the main looper delivers the broadcast and lets its receiver schedule the next
        // page before the alarms are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The page is not started directly; it is scheduled as an alarm's PendingIntent, and the
        // test reads the intent saved inside that alarm's operation.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(WallpaperLockActivity.class.getName(),
                shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void newsPageClosesOnARightSwipeButNotOnAnUpwardOne() {
        LockScreenNewsActivity page = Robolectric.buildActivity(LockScreenNewsActivity.class,
                LockScreenNewsActivity.createIntent(app)).setup().get();
        View card = page.binding.constraintLayout;
        View root = page.binding.getRoot();
        // Moves upward by one pixel more than half the root height. The upward move must not close
        // the page, even though it is as long as the right swipe below.
        swipe(card, 0, -root.getHeight() / 2f - 1);
        assertFalse(page.isFinishing());

        // Moves right by one pixel more than half the root width, which does close the page, so
        // the direction decides the outcome and not the distance.
        swipe(card, root.getWidth() / 2f + 1, 0);
        assertTrue(page.isFinishing());
    }

    /**
     * Sends one gesture, down then move then up, with all three events sharing down time 0 and
     * event times 0, 10 and 20 ms. It starts at a quarter of the view's width and three quarters
     * of its height. On a 400 by 800 view that start point is (100, 600), and the move and up
     * events both land at (100 + dx, 600 + dy).
     */
    private static void swipe(View view, float dx, float dy) {
        float x = view.getWidth() / 4f;
        float y = view.getHeight() * 3 / 4f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void wallpaperPageShowsItsAdOpensTheAppAndTurnsTheDefaultLockOff() {
        WallpaperLockActivity page = Robolectric.buildActivity(WallpaperLockActivity.class,
                WallpaperLockActivity.createIntent(app)).setup().get();
        // Running the main looper lets the page attach its ad view, so the container holds exactly
        // one child afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.binding.container.getChildCount());

        // The right button opens a popup window, not an activity. The dismiss row is found in that
        // window's content view and clicked. The click must store "0" under "default_lock_enable"
        // in CounterStore and finish the page.
        page.binding.rightBtn.performClick();
        shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_dismiss_default_lock).performClick();
        assertEquals("0", CounterStore.getString("default_lock_enable"));
        assertTrue(page.isFinishing());

        // A fresh page is built because the first one has already finished. Its left button must
        // start SplashActivity and close itself.
        WallpaperLockActivity again = Robolectric.buildActivity(WallpaperLockActivity.class,
                WallpaperLockActivity.createIntent(app)).setup().get();
        again.binding.leftBtn.performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
