/*
 * Robolectric tests that send the app's screen-on and unlock broadcasts and read where the app
 * sent the user: the full-screen intent of notification 4096, the next scheduled alarm, or the
 * next started activity. Each test begins with stored consent, no call and a fresh post-consent
 * start. It then changes stored timestamps, switches, files or open activities to move a case
 * across its limit. alarmTarget and startedActivity consume what they read, so a second read sees
 * only what came after the first.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.talvenor.callshow.App;
import com.talvenor.callshow.ui.clean.CleanRAMActivity;
import com.talvenor.callshow.ui.clean.CoolingCPUActivity;
import com.talvenor.callshow.ui.lockscreen.LockScreenActivity;
import com.talvenor.callshow.ui.lockscreen.LockScreenNewsActivity;
import com.talvenor.callshow.ui.lockscreen.WallpaperLockActivity;
import com.talvenor.callshow.ui1.splash.SplashActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import app.call.LockScreenStatus;
import app.parse.CounterStore;
import app.parse.LockConfig;
import lib.app.core.AppInitializer;
import lib.core.base.SdkManager;
import lib.util.ConfigManager;

/**
 * The lock screen on screen-on, the app opened on unlock, the forced popup and the full-screen
 * intent, from the phone's screen broadcasts, with the config the app fetched from the (stub) Parse
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupLauncherTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Started once for the class, before any setUp, because startAfterConsent waits for config
     * fetched from it.
     */
    @BeforeClass
    public static void server() throws Exception {
        server.StubServer.start();
    }

    @Before
    public void setUp() throws InterruptedException {
        // Stored before the start, since SdkManager.start runs AppInitializer only when
        // key_is_agreed is true; onCallIdle clears any call state left in LockScreenStatus.
        ConfigManager.getInstance().putBoolean("key_is_agreed", true);
        LockScreenStatus.onCallIdle();
        startAfterConsent();
    }

    /** A start after the consent, as App.onCreate runs it; waits for the Parse config that AppInitializer fetches. */
    public static void startAfterConsent() throws InterruptedException {
        // Cleared so that AppInitializer.init does its work again, even where an earlier start in
        // this process already set the flag.
        ReflectionHelpers.setStaticField(AppInitializer.class, "initialized", false);
        SdkManager.start();
        // Polls every 50 ms, at most 100 times (5 s), for the background fetch to fill pop_config,
        // and carries on after that even if it never arrived.
        for (int i = 0; i < 100 && LockConfig.getInstance().getString("pop_config").isEmpty(); i++) {
            Thread.sleep(50);
        }
    }


    /** The phone's broadcasts: the screen goes off before it comes on. */
    private void screen(String action) {
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        }
        app.sendBroadcast(new Intent(action));
        // Idling the main looper runs the receivers, and whatever they post, before a test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String fullScreenTarget() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Gives the class the full-screen intent opens, or null while no notification with this id
        // is posted.
        Notification n = shadowOf(nm).getNotification(4096);
        return n == null ? null : shadowOf(n.fullScreenIntent).getSavedIntent().getComponent().getClassName();
    }

    private String alarmTarget() {
        ShadowAlarmManager am = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // getNextScheduledAlarm removes the alarm it returns, so a later call is null unless a new
        // alarm was set.
        ShadowAlarmManager.ScheduledAlarm alarm = am.getNextScheduledAlarm();
        return alarm == null ? null : shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
    }

    private String startedActivity() {
        // Pops the oldest start the application recorded; null when none is left.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private void lockVideo(byte[] content) throws IOException {
        // The tests vary the file's length: an empty file must not bring up the lock page.
        File file = new File(app.getFilesDir(), "lock.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        ConfigManager.getInstance().putString("key_lock_screen_video_path", file.getPath());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void screenOnShowsTheLockVideoThroughAFullScreenNotification() throws IOException {
        lockVideo(new byte[]{1, 2, 3});
        screen(Intent.ACTION_SCREEN_ON);
        // Consent, a non-empty video file and no call lead to a full-screen notification that
        // opens LockScreenActivity.
        assertEquals(LockScreenActivity.class.getName(), fullScreenTarget());
    }

    /**
     * Each round blocks the lock page with one condition while undoing the earlier ones: an empty
     * file, a ringing caller, withdrawn consent, and the lock-screen switch stored as 0 in
     * CounterStore.
     */
    @Test
    public void lockVideoNeedsAgreementAFileWithContentAndNoCall() throws IOException {
        lockVideo(new byte[0]);
        screen(Intent.ACTION_SCREEN_ON);
        assertNull(fullScreenTarget());

        lockVideo(new byte[]{1});
        LockScreenStatus.showCaller(app, "10086");
        screen(Intent.ACTION_SCREEN_ON);
        assertNull(fullScreenTarget());

        // Ends the call but withdraws consent, so only the consent check can block this round.
        LockScreenStatus.onCallIdle();
        ConfigManager.getInstance().putBoolean("key_is_agreed", false);
        screen(Intent.ACTION_SCREEN_ON);
        assertNull(fullScreenTarget());

        CounterStore.putValue("key_is_lock_screen_enable_string", "0", 60);
        ConfigManager.getInstance().putBoolean("key_is_agreed", true);
        screen(Intent.ACTION_SCREEN_ON);
        assertNull(fullScreenTarget());
    }

    /**
     * An open SplashActivity or WallpaperLockActivity holds back the lock page, which comes once
     * the last of them is destroyed.
     */
    @Test
    public void noLockPageWhileTheSplashOrALockPageIsOpen() throws IOException {
        lockVideo(new byte[]{1});
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        screen(Intent.ACTION_SCREEN_ON);
        assertNull(fullScreenTarget());
        splash.destroy();

        ActivityController<WallpaperLockActivity> lock = Robolectric.buildActivity(WallpaperLockActivity.class).create();
        screen(Intent.ACTION_SCREEN_ON);
        assertNull(fullScreenTarget());
        lock.destroy();
        screen(Intent.ACTION_SCREEN_ON);
        assertEquals(LockScreenActivity.class.getName(), fullScreenTarget());
    }

    /**
     * With no video file, screen-on schedules an alarm for the recommend page. A second screen-on
     * right after schedules none. A last-shown time 1,801,000 ms (30 min 1 s) back lets the page
     * come again.
     */
    @Test
    public void withoutAVideoScreenOnShowsTheRecommendPageOncePerLockDefaultDiff() {
        screen(Intent.ACTION_SCREEN_ON);
        assertEquals(LockScreenNewsActivity.class.getName(), alarmTarget()); // news_ratio 101: news

        screen(Intent.ACTION_SCREEN_ON);
        assertNull(alarmTarget());

        ConfigManager.getInstance().putLong("key_last_lock_screen_recommend_shown_timestamp_in_millis", System.currentTimeMillis() - 1801000);
        screen(Intent.ACTION_SCREEN_ON);
        assertEquals(LockScreenNewsActivity.class.getName(), alarmTarget());
    }

    @Test
    public void defaultLockSwitchedOffShowsNoRecommendPage() {
        // The CounterStore switch default_lock_enable at 0 stops the recommend alarm.
        CounterStore.putValue("default_lock_enable", "0", 259200);
        screen(Intent.ACTION_SCREEN_ON);
        assertNull(alarmTarget());
    }

    /**
     * The first unlock starts SplashActivity and a second one right after does not; a last launch
     * 121 min (7,260,000 ms) back allows it again.
     */
    @Test
    public void unlockOpensTheSplashOncePerUnlockLaunchDiff() {
        screen(Intent.ACTION_USER_PRESENT);
        assertEquals(SplashActivity.class.getName(), startedActivity());

        screen(Intent.ACTION_USER_PRESENT);
        assertNotEquals(SplashActivity.class.getName(), startedActivity());

        ConfigManager.getInstance().putLong("key_last_unlock_launch_time", System.currentTimeMillis() - 121 * 60000);
        screen(Intent.ACTION_USER_PRESENT);
        assertEquals(SplashActivity.class.getName(), startedActivity());
    }

    /** Opens the popup page the app started, as the phone does, and closes it again. */
    private void showPopup() {
        String page = startedActivity();
        // The message names the started page, so a failure shows what was opened instead;
        // startedActivity has already consumed that start.
        assertEquals(page, true, CleanRAMActivity.class.getName().equals(page) || CoolingCPUActivity.class.getName().equals(page));
        Class<? extends android.app.Activity> type = CleanRAMActivity.class.getName().equals(page) ? CleanRAMActivity.class : CoolingCPUActivity.class;
        // Runs the page through its whole lifecycle up to destroy, so the app sees a popup shown
        // and closed before the next unlock.
        Robolectric.buildActivity(type, new Intent().setClassName(app, page)).setup().pause().stop().destroy();
    }

    @Test
    public void unlockOpensCleanOrCoolUpToItsLimitOncePerInterval() {
        // A launch time of now keeps the unlock from opening the splash, so the popup path is the
        // one taken.
        ConfigManager.getInstance().putLong("key_last_unlock_launch_time", System.currentTimeMillis()); // app just opened
        screen(Intent.ACTION_USER_PRESENT);
        showPopup();
        screen(Intent.ACTION_USER_PRESENT);
        assertNull(startedActivity());

        // A last popup time 61 min (3,660,000 ms) back clears the interval, so the next unlock
        // shows the second popup.
        ConfigManager.getInstance().putLong("last_pop_time", System.currentTimeMillis() - 61 * 60000);
        screen(Intent.ACTION_USER_PRESENT);
        showPopup();
        ConfigManager.getInstance().putLong("last_pop_time", System.currentTimeMillis() - 61 * 60000);
        screen(Intent.ACTION_USER_PRESENT);
        assertNull(startedActivity()); // limit 2
    }

    /**
     * Idling the main looper for 1 s lets the dialog's native ad load into its container.
     */
    @Test
    public void coolCpuPopupShowsItsNativeAd() {
        CoolingCPUActivity page = Robolectric.buildActivity(CoolingCPUActivity.class, CoolingCPUActivity.createIntent(app)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, page.cpuDialog.adContainer.getChildCount());
    }

    /**
     * After a recreate, the old activity's dialog must be dismissed with its temperature
     * subscription disposed, while the new activity shows its own dialog and stays open.
     */
    @Test
    public void coolCpuPopupTurnedSidewaysClosesTheOldPagesDialog() {
        ActivityController<CoolingCPUActivity> page = Robolectric.buildActivity(CoolingCPUActivity.class, CoolingCPUActivity.createIntent(app)).setup();
        CoolingCPUActivity.CpuDialog dialog = page.get().cpuDialog;
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(dialog.temperatureDisposable.isDisposed());
        assertTrue(page.get().cpuDialog.isShowing());
        assertFalse(page.get().isFinishing());
    }

    @Test
    public void popupWaitsWakeDiffAfterTheSplashAndNoCall() {
        // A splash entered just now holds back the popup. At 31 s back the splash no longer does,
        // but an off-hook call still does, until the call goes idle.
        ConfigManager.getInstance().putLong("key_last_unlock_launch_time", System.currentTimeMillis());
        ConfigManager.getInstance().putLong("key_enter_splash_time", System.currentTimeMillis());
        screen(Intent.ACTION_USER_PRESENT);
        assertNull(startedActivity());

        ConfigManager.getInstance().putLong("key_enter_splash_time", System.currentTimeMillis() - 31000);
        LockScreenStatus.onCallOffHook("10086");
        screen(Intent.ACTION_USER_PRESENT);
        assertNull(startedActivity());

        LockScreenStatus.onCallIdle();
        screen(Intent.ACTION_USER_PRESENT);
        assertEquals(true, startedActivity() != null);
    }
}
