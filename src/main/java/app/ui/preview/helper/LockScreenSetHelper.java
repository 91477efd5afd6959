/*
 * Saves the preview video's path as the lock-screen video, then takes one of three routes: show
 * the lock-screen dialog, open PermissionsActivity, or open the permission settings followed by a
 * hint page. The route depends on LockScreenUtils support, the device brand, the overlay
 * permission and the stored flag "oppo_vivo_lock_screen_show_permission". setLockScreenWithAd runs
 * setLockScreen from the PreviewRewardUtils.handleEditAction callback. showPermissionConfirm
 * stores that flag on confirm, so later calls on Xiaomi, Vivo or Oppo go straight to the dialog.
 */
package app.ui.preview.helper;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.ui1.call.HintActivity;
import com.talvenor.callshow.ui1.call.PermissionsActivity;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokview.TikTokView;
import com.talvenor.callshow.widget.CommonSetResultDialog;
import com.talvenor.callshow.widget.LockScreenShowPermissionConfirmDialog;
import com.yanzhenjie.permission.AndPermission;

import app.permission.PermissionUtils;
import app.preview.PreviewRewardUtils;
import app.push.AnalyticsHelper;
import app.util.DeviceBrand;
import app.util.DelayedRunner;
import app.util.AppContextHolder;
import app.util.DialogManager;
import app.util.DownloadDirs;
import app.util.ListenerHolder;
import g.k.a.v.lockscreen.LockScreenUtils;
import lib.util.ConfigManager;

import java.util.Map;

public class LockScreenSetHelper {

    public final AppCompatActivity activity;
    /**
     * Null when the three-argument constructor is used; setLockScreenWithAd then hands null to
     * ListenerHolder.
     */
    public TikTokView tikTokView;
    public final CommonSetResultDialog.ResultDialogListener resultListener;
    public final PreviewVideoData videoData;

    public LockScreenSetHelper(AppCompatActivity activity, TikTokView tikTokView,
                               CommonSetResultDialog.ResultDialogListener resultListener, PreviewVideoData videoData) {
        this.activity = activity;
        this.tikTokView = tikTokView;
        this.resultListener = resultListener;
        this.videoData = videoData;
    }

    public LockScreenSetHelper(AppCompatActivity activity,
                               CommonSetResultDialog.ResultDialogListener resultListener, PreviewVideoData videoData) {
        this.activity = activity;
        this.resultListener = resultListener;
        this.videoData = videoData;
    }

    private void openHintPage(Activity activity) {
        // Hint type is 4 on Xiaomi devices and 5 on every other brand.
        startHintActivity(activity, DeviceBrand.isXiaomi() ? 4 : 5);
    }

    public final void startHintActivity(Context context, int hintType) {
        HintActivity.start(context, hintType);
    }

    public final String getVideoPath() {
        // Online videos map to their local download path through DownloadDirs; for other videos
        // getUrl is used unchanged.
        return videoData.isOnline() ? DownloadDirs.getLocalPath(videoData.getUrl()) : videoData.getUrl();
    }

    public final void requestOverlayPermission(Activity activity) {
        // Opens the permission settings page with request code 4097, and 100 ms later starts the
        // hint page.
        AndPermission.with(activity).runtime().setting().start(4097);
        DelayedRunner.postDelayed(() -> openHintPage(activity), 100);
    }

    public void setLockScreen() {
        // Written before any branching, so the path is saved even when this call only leads to a
        // permission screen.
        ConfigManager.getInstance().putString("key_lock_screen_video_path", getVideoPath());
        // With lock-screen support, both the overlay permission and the stored flag are required;
        // if either is missing, PermissionsActivity is started with 1 and 3 instead. The return
        // keeps the brand checks below from running.
        if (LockScreenUtils.isLockScreenSupported()) {
            if (PermissionUtils.hasFloatPermission(AppContextHolder.getContext()) && ConfigManager
                    .getInstance().getBoolean("oppo_vivo_lock_screen_show_permission")) {
                applyLockScreen();
            } else {
                PermissionsActivity.startWithOptional(activity, 1, 3);
            }
            return;
        }

        // Brands other than Xiaomi, Vivo and Oppo get the dialog with no permission check.
        if (!DeviceBrand.isXiaomi() && !DeviceBrand.isVivo() && !DeviceBrand.isOppo()) {
            // 其他机型
            applyLockScreen();
            return;
        }

        // For those three brands only the stored flag is checked here, not the overlay permission
        // itself.
        if (!ConfigManager.getInstance().getBoolean("oppo_vivo_lock_screen_show_permission")) {
            requestOverlayPermission(activity);
        } else {
            applyLockScreen();
        }
    }

    public final void applyLockScreen() {
        DialogManager.getInstance().showLockScreenDialog(activity, resultListener);
    }

    public void setLockScreenWithAd() {
        // The view is registered before the reward flow starts; the callback ignores adPosition
        // and always goes on to setLockScreen.
        ListenerHolder.getInstance().setListener(tikTokView);
        PreviewRewardUtils.handleEditAction(activity, videoData.getSource(), "set_lockscreen", new PreviewRewardUtils.RewardCallback() {
            @Override
            public void onResult(String adPosition) {
                setLockScreen();
            }
        });
    }

    public void showPermissionConfirm() {
        LockScreenShowPermissionConfirmDialog.show(activity, new LockScreenShowPermissionConfirmDialog.Callback() {
            @Override
            public void onCancel(View view) {
                // Cancel only logs LOCK_SCREEN_SHOW=0 and leaves the flag unset.
                Map<String, String> map = new ArrayMap<>();
                map.put("LOCK_SCREEN_SHOW", "0");
                AnalyticsHelper.onEventWithParams("permission", map);
            }

            @Override
            public void onConfirm(View view) {
                // Confirm shows the dialog first, then stores the flag as true and logs
                // LOCK_SCREEN_SHOW=1.
                applyLockScreen();
                ConfigManager.getInstance().putBoolean("oppo_vivo_lock_screen_show_permission", true);
                Map<String, String> map = new ArrayMap<>();
                map.put("LOCK_SCREEN_SHOW", "1");
                AnalyticsHelper.onEventWithParams("permission", map);
            }
        });
    }
}
