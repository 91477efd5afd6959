/*
 * Static checks for the lock screen features. One check decides whether the lock screen video can
 * be used, one whether a lock screen may appear now, and one whether the lock recommendation may
 * be shown. Each check returns false at the first failed condition. resetLockScreenActivities
 * finishes the same three activities whose presence isLockScreenAllowed treats as blocking.
 */
package g.k.a.v.lockscreen;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.talvenor.callshow.ui.lockscreen.LockScreenActivity;
import com.talvenor.callshow.ui.lockscreen.LockScreenNewsActivity;
import com.talvenor.callshow.ui.lockscreen.WallpaperLockActivity;
import com.talvenor.callshow.ui1.splash.SplashActivity;
import com.litre.baselib.utils.NetworkUtils;

import app.call.LockScreenStatus;
import app.parse.CounterStore;
import app.parse.LockConfig;
import app.util.ActivityStack;
import app.util.AppUtils;
import app.util.FileUtils;
import app.permission.PermissionUtils;
import lib.util.ConfigManager;
import lib.util.Logger;
import base.vip.VipStatusManager;

import java.io.File;

public class LockScreenUtils {


    /**
     * Requires all of the following: the remote switch is not "0", both storage permissions are
     * granted, the configured video path exists, and the file is non-empty.
     */
    public static boolean isLockScreenVideoReady(Context context) {
        // Only the exact value "0" disables the feature. A missing value does not equal "0", so it
        // passes.
        if(TextUtils.equals(CounterStore.getString("key_is_lock_screen_enable_string"), "0")){
            return false;
        }

        if (!PermissionUtils.hasPermissions(context, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        })) {
            return false;
        }

        String path = ConfigManager.getInstance().getString("key_lock_screen_video_path");
        if (!FileUtils.exists(path)) {
            return false;
        }
        File file = new File(path);
        if (file.length() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Refuses when any of the three lock activities is alive, or when the lock status is
     * suppressed or deferred.
     */
    public static boolean isLockScreenAllowed() {
        if (ActivityStack.isActivityAlive(LockScreenActivity.class)
                || ActivityStack.isActivityAlive(WallpaperLockActivity.class)
                || ActivityStack.isActivityAlive(LockScreenNewsActivity.class)) {
            Logger.info("LockScreenUtils", "lock screen exists");
            //已经存在锁屏
            return false;
        }
        if (LockScreenStatus.isLockSuppressed()) {
            return false;
        }
        if (LockScreenStatus.isLockDeferred()) {
            return false;
        }
        return true;
    }

    public static boolean isLockRecommendAllowed() {
        if (!NetworkUtils.isConnected()) {
            Logger.info("LockScreenUtils", "isLockRecommendAllowed false, no network");
            return false;
        }
        if (TextUtils.equals(CounterStore.getString("default_lock_enable"), "0")) {
            return false;
        }
        if (ActivityStack.isActivityAlive(SplashActivity.class)) {
            return false;
        }
        //vip no show
        if (VipStatusManager.getInstance().isVip()) {
            return false;
        }
        // The value is a gap in seconds. Zero or below turns the recommendation off.
        int lockConfigDiff = LockConfig.getInstance().getInt("lock_default_diff");
        if (lockConfigDiff <= 0) {
            //若是不大于0，表示关闭此功能
            return false;
        }
        // With no recorded time, the install time is used, so the first recommendation waits the
        // full gap after install. For example, a gap of 3600 shown 30 minutes ago gives 1800 <
        // 3600, so the result is false.
        long lastShownTime = ConfigManager.getInstance().getLong("key_last_lock_screen_recommend_shown_timestamp_in_millis", AppUtils.getInstallTime());
        // abs keeps the gap positive if the clock was moved behind the stored time.
        long intervalSeconds = Math.abs(System.currentTimeMillis() - lastShownTime) / 1000;
        if (intervalSeconds < lockConfigDiff) {
            Logger.info("LockScreenUtils","isLockRecommendAllowed false, intervalSeconds < lockConfigDiff,intervalSeconds="
                    + intervalSeconds + ",lockConfigDiff=" + lockConfigDiff);
            return false;
        }
        Logger.info("LockScreenUtils", "isLockRecommendAllowed true");
        return true;
    }

    /**
     * After this, isLockScreenAllowed no longer refuses because one of these activities is alive.
     */
    public static void resetLockScreenActivities() {
        ActivityStack.finishActivity(LockScreenActivity.class);
        ActivityStack.finishActivity(WallpaperLockActivity.class);
        ActivityStack.finishActivity(LockScreenNewsActivity.class);
    }

    /**
     * Returns false with no condition.
     */
    public static boolean isLockScreenSupported() {
        return false;
    }
}
