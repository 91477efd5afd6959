/*
 * Sets the preview video as the app's live wallpaper. setWallpaper runs
 * PreviewRewardUtils.handleEditAction, whose callback calls applyWallpaper with style 1;
 * applyWallpaperDirect uses style 3 with no reward step. applyWallpaper checks that the video is
 * ready. If the app's wallpaper is already active, it applies the item and shows success.
 * Otherwise it hands off to WallpaperApplier.trySetWallpaper and, on success, starts a
 * once-a-second loop that on Oppo moves the app's task back to the front. The static resultShown
 * flag and homeKeyReceiver are shared by all instances: a Home key press or showWallpaperSetResult
 * sets the flag and unregisters the receiver, which ends the loop.
 */
package app.ui.preview.helper;

import android.app.ActivityManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import xyz.doikki.videoplayer.player.VideoView;
import com.talvenor.callshow.App;
import com.talvenor.callshow.R;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.ui1.common.WallpaperSuccessDialogFragment;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokview.TikTokView;
import com.talvenor.callshow.widget.CommonSetResultDialog;

import app.preview.PreviewRewardUtils;
import app.preview.VideoShowPresenter;
import app.report.ReportUtils;
import app.util.DeviceBrand;
import app.util.DelayedRunner;
import app.util.DownloadDirs;
import app.util.ListenerHolder;
import app.util.ToastUtils;
import app.util.VideoCache;
import app.ui.wallpaper.WallpaperApplier;
import app.ui.wallpaper.WallpaperItem;
import lib.util.Logger;

import java.util.List;
import java.util.Objects;

public class WallpaperSetHelper {

    /**
     * Static so that the static HomeKeyReceiver and loopRunnable share it; true stops the
     * move-to-front loop.
     */
    public static boolean resultShown;
    /**
     * At most one receiver is registered, because registerHomeKeyReceiver unregisters any previous
     * one first.
     */
    public static HomeKeyReceiver homeKeyReceiver;
    public final AppCompatActivity activity;
    public final CommonSetResultDialog.ResultDialogListener resultListener;
    public VideoView videoView;
    public PreviewVideoData videoData;
    /**
     * online and sourcePath come from the presenter and are set only by the five-argument
     * constructor; canSetWallpaper reads them.
     */
    public boolean online;
    public String sourcePath;

    public WallpaperSetHelper(AppCompatActivity activity, CommonSetResultDialog.ResultDialogListener resultListener) {
        this.activity = activity;
        this.resultListener = resultListener;
    }

    public WallpaperSetHelper(PreviewVideoData videoData,
                              AppCompatActivity activity,
                              VideoShowPresenter presenter,
                              VideoView videoView,
                              CommonSetResultDialog.ResultDialogListener resultListener) {
        this.videoData = videoData;
        this.activity = activity;
        this.videoView = videoView;
        this.resultListener = resultListener;
        this.online = presenter.isOnline();
        this.sourcePath = presenter.getSourcePath();
    }

    private static boolean isResultShown() {
        return resultShown;
    }

    /**
     * Returns the value just stored.
     */
    private static boolean setResultShown(boolean shown) {
        resultShown = shown;
        return resultShown;
    }

    /**
     * 监听 Home 键，按下后标记结果已展示并注销自身，从而停止把 App 移回前台的循环任务。
     */
    public static class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                // A null reason, and any reason other than "homekey", leaves the loop running.
                final String reason = intent.getStringExtra("reason");
                if (reason != null) {
                    if (reason.equals("homekey")) {
                        setResultShown(true);
                        unregisterHomeKeyReceiver();
                    } else if (reason.equals("recentapps")) {
                        // 最近任务键，不做处理
                    }
                }
            }
        }
    }

    public final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            // On brands other than Oppo the runnable returns at once and never reposts itself, so
            // the loop only runs on Oppo.
            if (!DeviceBrand.isOppo()) {
                return;
            }
            // 结果弹窗展示后停止检测
            if (isResultShown()) {
                Logger.debug("WallpaperSetHelper", "stop loop");
                return;
            }

            // Brings the app's task forward, then reposts itself one second later; it ends only
            // when resultShown turns true.
            moveTaskToFront();
            DelayedRunner.postDelayed(loopRunnable, 1000);
        }
    };

    private void onSetWallpaperCallback(String adPosition) {
        // adPosition is ignored; the reward path always uses play style 1.
        applyWallpaper(1);
    }

    public final String getLocalUrl(String url) {
        return DownloadDirs.getLocalPath(url);
    }

    public final void moveTaskToFront() {
        Logger.debug("WallpaperSetHelper", "moveTaskToFront: " + System.currentTimeMillis());
        ActivityManager activityManager = (ActivityManager) App.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        // Scans up to 100 running tasks and moves the first one whose top activity belongs to this
        // package to the front; with no match, nothing happens.
        List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(100);
        if (taskInfoList == null || taskInfoList.isEmpty()) {
            return;
        }
        for (ActivityManager.RunningTaskInfo info : taskInfoList) {
            if (TextUtils.equals(info.topActivity.getPackageName(), App.getApp().getPackageName())) {
                activityManager.moveTaskToFront(info.id, 0);
                return;
            }
        }
    }

    public static void registerHomeKeyReceiver() {
        // Unregistering first avoids registering a second receiver while one is still active.
        unregisterHomeKeyReceiver();

        Logger.debug("WallpaperSetHelper", "registerInnerReceiver");
        homeKeyReceiver = new HomeKeyReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered on the application context for ACTION_CLOSE_SYSTEM_DIALOGS, whose "reason"
        // extra tells a Home press apart from other causes.
        App.getApp().registerReceiver(homeKeyReceiver, intentFilter);
    }

    public static void unregisterHomeKeyReceiver() {
        if (homeKeyReceiver != null) {
            Logger.debug("WallpaperSetHelper", "unregisterInnerReceiver");
            App.getApp().unregisterReceiver(homeKeyReceiver);
            homeKeyReceiver = null;
        }
    }

    public final boolean canSetWallpaper() {
        // Delegates the readiness check to VideoCache, using the presenter's online flag and
        // source path.
        return VideoCache.isVideoReady(online, sourcePath, videoView);
    }

    public void setWallpaper(TikTokView tikTokView) {
        ListenerHolder.getInstance().setListener(tikTokView);
        PreviewRewardUtils.handleEditAction(activity, videoData.getSource(), "set_wallpaper", result -> onSetWallpaperCallback(result));
    }

    public void applyWallpaper(int playStyle) {
        // When the video is not ready, nothing happens, not even the report.
        if (!canSetWallpaper()) {
            return;
        }

        // The report is sent before the wallpaper is applied, so it goes out even if applying
        // later fails.
        ReportUtils.reportPreview("set_wall_paper", videoData);

        // Online videos use their local download path; others use getUrl unchanged.
        String localUrl = videoData.isOnline() ? getLocalUrl(videoData.getUrl()) : videoData.getUrl();
        WallpaperItem wallpaperItem = new WallpaperItem(localUrl, Uri.parse(localUrl));
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();

        // When the app's own live wallpaper is already active, the item is swapped in and success
        // is shown at once, without the system flow or the loop; playStyle is unused here.
        if (wallpaperInfo != null && Objects.equals(wallpaperInfo.getPackageName(), App.getApp().getPackageName())) {
            // 当前已是本应用的动态壁纸
            WallpaperApplier.setWallpaper(activity, wallpaperItem);
            WallpaperSuccessDialogFragment.show(activity, resultListener);
        } else {
            WallpaperApplier.setWallpaper(activity, wallpaperItem);
            // A false result only shows a failure toast and starts no loop.
            if (!WallpaperApplier.trySetWallpaper(activity, playStyle)) {
                ToastUtils.showToast(App.getApp(), R.string.tip_set_failed);
            } else {
                // 启动循环任务，结果展示后停止
                resultShown = false;
                // resultShown was just reset, so a true value left from an earlier run does not
                // stop this loop at its first check; the first move to the front comes one second
                // later.
                registerHomeKeyReceiver();
                DelayedRunner.postDelayed(loopRunnable, 1000);
            }
        }
    }

    public void showWallpaperSetResult() {
        Logger.debug("WallpaperSetHelper", "showWallpaperSetResult");
        // The flag is set and the receiver removed on every call, so the loop stops even when the
        // wallpaper turns out not to be applied.
        resultShown = true;
        unregisterHomeKeyReceiver();
        if (!WallpaperApplier.isWallpaperApplied(activity, activity.getPackageName())) {
            return;
        }
        // The settings are finished and the success dialog shown only when the app's wallpaper is
        // active.
        WallpaperApplier.finishSetting(activity);
        WallpaperSuccessDialogFragment.show(activity, resultListener);
    }

    public void applyWallpaperDirect(TikTokView tikTokView) {
        // tikTokView is unused; this skips the reward step and applies with play style 3.
        applyWallpaper(3);
    }
}
