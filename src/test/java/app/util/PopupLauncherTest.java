package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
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

import org.junit.After;
import org.junit.Before;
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

import app.call.LockScreenStatus;
import app.parse.CounterStore;
import lib.util.ConfigManager;

/** G1 lock screen on screen-on, G4 unlock opens the app, G5 forced popup, G7 full-screen intent. */
@RunWith(RobolectricTestRunner.class)
public class PopupLauncherTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(ConfigManager.class, "instance", null);
        ConfigManager.getInstance().putBoolean("key_is_agreed", true);
        LockScreenStatus.onCallIdle();
    }

    @After
    public void tearDown() {
        ActivityStack.activities.clear();
        App.activeCount = 0;
        ReflectionHelpers.setStaticField(ConfigManager.class, "instance", null); // no consent left for later tests
    }

    private void screen(String action) {
        PopupLauncher.onScreenEvent(app, action);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String fullScreenTarget() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(4096);
        return n == null ? null : shadowOf(n.fullScreenIntent).getSavedIntent().getComponent().getClassName();
    }

    private String alarmTarget() {
        ShadowAlarmManager am = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = am.getNextScheduledAlarm();
        return alarm == null ? null : shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
    }

    private String startedActivity() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private void lockVideo(byte[] content) throws IOException {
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
        assertEquals(LockScreenActivity.class.getName(), fullScreenTarget());
    }

    @Test
    public void lockVideoNeedsAgreementAFileWithContentAndNoCall() throws IOException {
        lockVideo(new byte[0]);
        screen(Intent.ACTION_SCREEN_ON);
        assertNull(fullScreenTarget());

        lockVideo(new byte[]{1});
        LockScreenStatus.showCaller(app, "10086");
        screen(Intent.ACTION_SCREEN_ON);
        assertNull(fullScreenTarget());

        LockScreenStatus.onCallIdle();
        ConfigManager.getInstance().putBoolean("key_is_agreed", false);
        screen(Intent.ACTION_SCREEN_ON);
        assertNull(fullScreenTarget());

        CounterStore.putValue("key_is_lock_screen_enable_string", "0", 60);
        ConfigManager.getInstance().putBoolean("key_is_agreed", true);
        screen(Intent.ACTION_SCREEN_ON);
        assertNull(fullScreenTarget());
    }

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

    @Test
    public void withoutAVideoTheRecommendPageFollowsNewsRatioAndLockDefaultDiff() {
        CounterStore.setInt("lock_default_diff", 600);
        CounterStore.setInt("news_ratio", 101);
        screen(Intent.ACTION_SCREEN_ON);
        assertEquals(LockScreenNewsActivity.class.getName(), alarmTarget());

        CounterStore.setInt("news_ratio", 0);
        screen(Intent.ACTION_SCREEN_ON);
        assertEquals(WallpaperLockActivity.class.getName(), alarmTarget());

        ConfigManager.getInstance().putLong("key_last_lock_screen_recommend_shown_timestamp_in_millis", System.currentTimeMillis());
        screen(Intent.ACTION_SCREEN_ON);
        assertNull(alarmTarget());
    }

    @Test
    public void defaultLockSwitchedOffOrDiffZeroShowsNoRecommendPage() {
        CounterStore.setInt("news_ratio", 0);
        screen(Intent.ACTION_SCREEN_ON);
        assertNull(alarmTarget());

        CounterStore.setInt("lock_default_diff", 600);
        CounterStore.putValue("default_lock_enable", "0", 259200);
        screen(Intent.ACTION_SCREEN_ON);
        assertNull(alarmTarget());
    }

    @Test
    public void unlockOpensTheSplashOncePerUnlockLaunchDiff() {
        CounterStore.setInt("unlock_launch_diff", 30);
        screen(Intent.ACTION_USER_PRESENT);
        assertEquals(SplashActivity.class.getName(), startedActivity());

        screen(Intent.ACTION_USER_PRESENT);
        assertNull(startedActivity());

        ConfigManager.getInstance().putLong("key_last_unlock_launch_time", System.currentTimeMillis() - 31 * 60000);
        screen(Intent.ACTION_USER_PRESENT);
        assertEquals(SplashActivity.class.getName(), startedActivity());
    }

    @Test
    public void popupOpensCleanOrCoolUpToItsLimitOncePerInterval() {
        CounterStore.putValue("pop_config", "{\"limit\":1,\"interval\":10}", 0);
        screen(Intent.ACTION_USER_PRESENT);
        String page = startedActivity();
        assertEquals(true, CleanRAMActivity.class.getName().equals(page) || CoolingCPUActivity.class.getName().equals(page));
        PopupLauncher.recordPopupShown();
        screen(Intent.ACTION_USER_PRESENT);
        assertNull(startedActivity());

        ConfigManager.getInstance().putLong("last_pop_time", System.currentTimeMillis() - 11 * 60000);
        screen(Intent.ACTION_USER_PRESENT);
        assertNull(startedActivity());
    }

    @Test
    public void popupWaitsWakeDiffAfterTheSplashAndNeedsAConfig() {
        screen(Intent.ACTION_USER_PRESENT);
        assertNull(startedActivity());

        CounterStore.putValue("pop_config", "{\"limit\":3,\"interval\":1}", 0);
        CounterStore.setInt("wake_diff", 30);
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
