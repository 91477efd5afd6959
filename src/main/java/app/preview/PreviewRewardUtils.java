/*
 * Gates preview actions behind a rewarded video: it either opens an unlock-method dialog or loads
 * a rewarded ad, then reports back through RewardCallback. All state is held in static fields, so
 * only one ad flow is tracked at a time, and each new load replaces the previous ad. showReward
 * shows a loading dialog, maps the action to an ad position and starts the load. The listener
 * shows the ad once it has loaded. When the ad closes, it calls back with the action only if a
 * reward arrived first.
 */
package app.preview;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.talvenor.callshow.R;
import com.talvenor.callshow.ui1.common.SelectUnlockMethodDialogFragment;

import app.ad.AdSwitch;
import app.util.ToastUtils;
import app.widget.LoadingDialog;
import lib.ad.listener.reward.RewardVideoAdListener;
import lib.ad.model.AdError;
import lib.ad.model.RewardAdRequest;
import lib.ad.loader.RewardAd;
import app.util.ScreenUtils;
import lib.util.Logger;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 预览页激励广告处理工具
 */
public class PreviewRewardUtils {

    /**
     * Held statically so hideLoading can dismiss the dialog created by the latest
     * showLoadingDialog call; each call replaces the reference.
     */
    public static LoadingDialog loadingDialog;
    /**
     * The ad of the current flow; loadRewardAd destroys the previous one before replacing it.
     */
    public static RewardAd rewardAd;
    /**
     * Set by onReward and read in onAdClosed; the callback fires only when this is true at close.
     */
    public static boolean rewarded;
    /**
     * True once the loading dialog's dismiss listener has run; while true, onAdLoaded does not
     * show the ad.
     */
    public static boolean dialogDismissed;
    // 为true时进入编辑页跳过激励广告检查
    public static boolean skipFlag;

    /**
     * 激励广告回调接口
     */
    public interface RewardCallback {
        /**
         * Receives the action given to showReward, or the edit ad position when called from
         * handleEditAction.
         */
        void onResult(String action);
    }

    /**
     * 显示等待对话框
     */
    public static void showLoadingDialog(Activity activity) {
        try {
            // A new dialog is built on each call, and its dismiss listener records the dismissal
            // so that a later onAdLoaded skips showing the ad.
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setMessage(activity.getString(R.string.ad_loading_text));
            loadingDialog.setOnDismissListener(dialog -> setDialogDismissed(true));
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏等待对话框
     */
    public static void hideLoading() {
        try {
            if (null == loadingDialog) {
                return;
            }
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据操作类型获取广告位
     */
    @NotNull
    public static String getAdPosition(String action) {
        String adPosition;
        // TextUtils.equals accepts null, so a null or unknown action such as "edit" falls through
        // to "reward_local_create"; for example, "preview_set_ringtone" gives "reward_videoring".
        if (TextUtils.equals(action, "download")) {
            adPosition = "reward_save_video";
        } else if (TextUtils.equals(action, "set_ringtone")) {
            adPosition = "reward_ring";
        } else if (TextUtils.equals(action, "preview_set_ringtone")) {
            adPosition = "reward_videoring";
        } else if (TextUtils.equals(action, "tiktok_set_callshow")) {
            adPosition = "reward_callshow";
        } else if (TextUtils.equals(action, "tiktok_set_wallpaper")) {
            adPosition = "reward_wallpaper";
        } else {
            adPosition = "reward_local_create";
        }
        return adPosition;
    }

    /**
     * 加载并显示激励视频广告
     */
    public static void loadRewardAd(Activity activity, String action, String adPosition, RewardCallback callback) {
        // Both flags are reset before the new ad exists, so a reward or dismissal from an earlier
        // flow cannot leak into this one.
        dialogDismissed = false;
        rewarded = false;
        destroyRewardAd();
        RewardAdRequest.AdRequestBuilder builder = new RewardAdRequest.AdRequestBuilder();
        builder.setContext(activity);
        builder.setPosId(adPosition);
        builder.setSize(new int[]{ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()});
        RewardAdRequest request = builder.build();
        rewardAd = new RewardAd(request);
        rewardAd.setAdListener(new RewardVideoAdListener() {
            @Override
            public void onError(AdError adError) {
                // Load failures only hide the loading dialog and show a toast; the callback is not
                // called on this path.
                super.onError(adError);
                dismissLoading();
                ToastUtils.showToast(activity, R.string.ad_failed_tip);
            }

            @Override
            public void onFailed(String adError) {
                super.onFailed(adError);
                dismissLoading();
                ToastUtils.showToast(activity, R.string.ad_failed_tip);
            }

            @Override
            public void onAdLoaded() {
                dismissLoading();
                // The ad is shown only while the activity is alive, a current ad exists and the
                // dismissed flag is still false.
                if (!activity.isFinishing() && !activity.isDestroyed()
                        && PreviewRewardUtils.getRewardAd() != null && !isDialogDismissed()) {
                    PreviewRewardUtils.getRewardAd().show(activity);
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing without a prior onReward ends the flow silently; with a reward, the
                // callback gets the original action, such as "download".
                if (PreviewRewardUtils.isRewarded() && callback != null) {
                    callback.onResult(action);
                }
            }

            @Override
            public void onReward(Map<String, Object> reward) {
                setRewarded(true);
            }
        });
        rewardAd.load();
    }

    // ==================== Getters / Setters ====================

    public static boolean isDialogDismissed() { return dialogDismissed; }
    public static boolean setDialogDismissed(boolean dismissed) { dialogDismissed = dismissed; return dialogDismissed; }
    public static void dismissLoading() { hideLoading(); }
    public static RewardAd getRewardAd() { return rewardAd; }
    public static boolean isRewarded() { return rewarded; }
    public static boolean setRewarded(boolean r) { rewarded = r; return rewarded; }

    // ==================== Public API ====================

    /**
     * 进入编辑页前的激励广告检查
     *
     * @param activity Activity（FragmentActivity）
     * @param type 操作类型
     * @param editAdPosition 编辑页广告位
     * @param callback 回调，无需解锁时立即回调
     */
    public static void handleEditAction(FragmentActivity activity, String type, String editAdPosition, RewardCallback callback) {
        // Any type other than "edit" skips unlocking and calls back at once, passing the edit ad
        // position rather than the type.
        if (!TextUtils.equals(type, "edit")) {
            callback.onResult(editAdPosition);
            return;
        }
        // Set by markSkipped and never reset in this class, so once it is marked, every later edit
        // check passes straight through.
        if (skipFlag) {
            callback.onResult(editAdPosition);
            return;
        }
        // With the local-create reward switched off, the edit proceeds at once; otherwise the
        // unlock dialog opens and the callback is not invoked here.
        if (!AdSwitch.isEnabled("reward_local_create")) {
            callback.onResult(editAdPosition);
        } else {
            SelectUnlockMethodDialogFragment.showDialog(activity.getSupportFragmentManager(), R.string.ad_reward_title, R.string.ad_open_task, editAdPosition);
        }
    }

    /**
     * 直接显示激励广告
     *
     * @param activity Activity
     * @param action 触发来源（download/set_ringtone/preview_set_ringtone/tiktok_set_callshow/tiktok_set_wallpaper）
     * @param callback 结果回调
     */
    public static void showReward(Activity activity, String action, RewardCallback callback) {
        // The dialog is shown first; loadRewardAd then resets the dismissed flag for this new
        // flow.
        showLoadingDialog(activity);
        String adPosition = getAdPosition(action);
        Logger.i("PreviewHandleUtils", "showReward, action=" + action + ",adPosition=" + adPosition);
        loadRewardAd(activity, action, adPosition, callback);
    }

    /**
     * 标记进入编辑页时跳过激励广告检查
     */
    public static void markSkipped() {
        skipFlag = true;
    }

    /**
     * 显示保存视频的激励广告检查
     */
    public static void showSaveVideoUnlock(FragmentActivity activity, VideoShowPresenter presenter) {
        // "download" is the action that getAdPosition maps to "reward_save_video", which is the
        // same switch checked here; with it off, the presenter saves immediately.
        if (!AdSwitch.isEnabled("reward_save_video")) {
            presenter.saveVideo();
        } else {
            SelectUnlockMethodDialogFragment.showDialog(activity.getSupportFragmentManager(), R.string.ad_save_video_title, R.string.ad_save_open_task, "download");
        }
    }

    public static void destroyRewardAd() {
        if (rewardAd != null) {
            // Exceptions from destroy are printed and swallowed so that the following load can
            // still proceed.
            try {
                rewardAd.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
