/*
 * Lets the user enter or receive a video share link, checks it with AppJumpHelper.parseVideoUrl,
 * and hands it to OnlineVideoPresenter for extraction, then opens PreviewVideoActivity with the
 * result. onCreate binds the views, reads the link from the intent, pre-fills it and may start
 * extraction by clicking the extract card. onResume schedules a delayed clipboard check that
 * offers each new recognized link once, remembering it in parseUrl and in a ConfigManager cache. A
 * shared extract dialog from DialogManager is shown before each request, and the presenter
 * callbacks advance or dismiss it. A watermark-removal request loads a rewarded ad through a
 * command listener, and a granted reward runs extraction again.
 */
package com.talvenor.callshow.ui1.onlinevideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseAppCompatActivity;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.databinding.OnlineVideoActivityBinding;
import com.talvenor.callshow.ui1.common.SelectUnlockMethodDialogFragment;
import com.talvenor.callshow.ui1.main.MainActivity;
import com.talvenor.callshow.ui1.previewvideo.PreviewVideoActivity;
import com.talvenor.callshow.ui1.settings.WebActivity;
import com.talvenor.callshow.widget.ClipboardTipDialog;

import app.callshow.core.model.ExtraResultBean;
import app.push.AnalyticsHelper;
import app.callshow.core.ui.onlinevideo.OnlineVideoPresenter;
import app.callshow.core.ui.onlinevideo.OnlineVideoView;
import app.util.ActivityStack;
import app.util.AppJumpHelper;
import app.util.DialogManager;
import app.util.ListenerHolder;
import app.util.ToastUtils;
import app.widget.LoadingDialog;
import lib.util.ConfigManager;
import lib.util.Logger;
import base.vip.VipStatusManager;

import java.util.Map;

/**
 * 在线视频提取页。
 *
 * 页面维护两类状态：
 * 1. 当前输入框里的待提取链接
 * 2. 最近一次剪贴板候选链接
 *
 * 视频提取交给 presenter 处理。
 */
public class OnlineVideoActivity extends BaseAppCompatActivity<OnlineVideoPresenter>
        implements OnlineVideoView {
    public OnlineVideoActivityBinding binding;
    public ClipboardTipDialog tipDialog;
    /**
     * Link carried by the intent; it is used only to pre-fill the input in fillPendingUrl.
     */
    public String pendingUrl;
    /**
     * Last link seen by the clipboard prompt. It starts as the intent link or, if that is empty,
     * the cached value, so a link that was already offered is not offered again on a later launch.
     */
    public String parseUrl;
    /**
     * When true, fillPendingUrl clicks the extract card right after pre-filling.
     */
    public boolean autoExtract;
    /**
     * Created on first use in showLoadingDialog and reused for every later rewarded-ad wait.
     */
    public LoadingDialog rewardLoadingDialog;

    /**
     * 普通入口不携带待解析链接。
     */
    public static void launch(Context context) {
        // An empty link makes readIntentArgs fall back to the cached parse link, and
        // fillPendingUrl then does nothing.
        launchWithUrl(context, "", false);
    }

    /**
     * 带着视频链接打开提取页。
     *
     * @param context 启动用的 Context
     * @param link 视频分享链接
     * @param autoExtract 是否需要进页后自动触发一次提取
     */
    public static void launchWithUrl(Context context, String link, boolean autoExtract) {
        Intent intent = new Intent(context, OnlineVideoActivity.class);
        // These extra keys must match the ones read in readIntentArgs.
        intent.putExtra("extra_key_video_url", link);
        intent.putExtra("extra_key_auto_extra_video_url", autoExtract);
        context.startActivity(intent);
    }

    /**
     * 从 Intent 中读取带进来的链接；没有时使用上次缓存的解析链接。
     */
    public final void readIntentArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("extra_key_video_url");
            pendingUrl = url;
            parseUrl = url;
            if (TextUtils.isEmpty(url)) {
                // This cache is written by checkClipboardUrl each time it offers a new clipboard
                // link.
                parseUrl = ConfigManager.getInstance().getString("key_video_parse_url_cache");
            }
            // A missing extra means no automatic extraction.
            autoExtract = intent.getBooleanExtra("extra_key_auto_extra_video_url", false);
        }
    }

    /**
     * 把外部给出的待解析链接预填到输入框，需要时自动触发提取。
     */
    public final void fillPendingUrl() {
        // A null or empty pendingUrl skips both the pre-fill and the auto extraction.
        if (!TextUtils.isEmpty(pendingUrl)) {
            AppJumpHelper.saveUrl(pendingUrl);
            binding.editText.setText(pendingUrl);
            if (autoExtract) {
                // Going through the card's click listener sends auto extraction through the same
                // validation in extractVideo. This needs setupViews to have bound the listener,
                // which onCreate ensures by calling init first.
                binding.cardView.callOnClick();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If no MainActivity is alive, it is started before finishing, so going back lands on the
        // main screen.
        if (!ActivityStack.isActivityAlive(MainActivity.class)) {
            MainActivity.start(this);
        }
        super.onBackPressed();
    }

    @Override
    public OnlineVideoPresenter createPresenter() {
        return new OnlineVideoPresenter();
    }

    @Override
    public void onExtraResultReceived(ExtraResultBean result) {
        Logger.log("extra result:" + result.toString());

        PreviewVideoData data = new PreviewVideoData();
        data.setUrl(result.getUrl());
        data.setThumbUrl(result.getThumbUrl());
        // The preview is marked as an online, cacheable item with an empty title and the source
        // "extra".
        data.setOnline(true);
        data.setTitle("");
        data.setShowInCache(true);
        data.setSource("extra");
        PreviewVideoActivity.start(this, data);
        // The extract dialog is closed only after the preview screen has been started.
        DialogManager.getInstance().dismissExtractDialogIfShowing();
    }

    /**
     * 页头只关心导航、历史、提取、提示四个动作。
     */
    public final void setupViews() {
        // The tip icon is picked once, at setup, from the current VIP status.
        if (VipStatusManager.getInstance().isVip()) {
            binding.imageView.setImageResource(R.drawable.ic_online_tips_vip);
        } else {
            binding.imageView.setImageResource(R.drawable.ic_online_tips);
        }
        binding.toolbar.setNavigationOnClickListener(v -> onNavBackClick(v));
        binding.textView.setOnClickListener(v -> onHistoryClick(v));

        // This listener is also fired by callOnClick in fillPendingUrl and onClipboardUrlAccepted.
        binding.cardView.setOnClickListener(v -> onExtractClick(v));
        binding.imageView.setOnClickListener(v -> onTipsClick(v));

        initEmptyHook();

    }

    /**
     * 当前没有额外的初始化逻辑。
     */
    public final void initEmptyHook() {
    }

    /**
     * 初始化标题栏与页内视图。
     */
    public final void init() {
        // The toolbar becomes the action bar with an empty title.
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }
        setupViews();

    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OnlineVideoActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The order matters: init binds the listeners, and readIntentArgs fills the fields, before
        // fillPendingUrl may click the extract card.
        init();
        readIntentArgs();
        fillPendingUrl();
        // onInterstitialLoaded shows this ad as soon as it has loaded.
        loadInterstitialAd("inter_news");
    }

    @Override
    public void onInterstitialLoaded() {
        super.onInterstitialLoaded();
        showInterstitialAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the extract dialog held by the DialogManager singleton once this page is
        // destroyed.
        DialogManager.getInstance().releaseExtractDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 回到页面时检查一次剪贴板里的候选链接。
        scheduleClipboardCheck();
    }

    @Override
    public void onVideoFound() {
        // The extract dialog shown in extractVideo stays open while its progress moves here.
        DialogManager.getInstance().updateExtractDialogProgress(2);
    }

    /**
     * 用户接受剪贴板里的视频链接后，填入输入框并立即发起提取。
     *
     * @param url 候选视频链接
     */
    private void onClipboardUrlAccepted(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Guards against the prompt callback arriving before the views are bound.
            if (binding != null) {
                binding.editText.setText(url);
                binding.cardView.callOnClick();
            }
        }
    }

    /**
     * 读取剪贴板并判断是否适合弹确认提示。
     *
     * 这里做了两层去重：
     * 1. 只接受能被 {@link AppJumpHelper#parseVideoUrl(String)} 识别的链接
     * 2. 已经提示过的链接不会再次弹出来打扰用户
     */
    private void checkClipboardUrl() {
        String url = AppJumpHelper.getClipboardText(this);
        String parsedUrl = AppJumpHelper.parseVideoUrl(url);
        // A prompt needs non-empty clipboard text that parseVideoUrl recognizes and that differs
        // from parseUrl without regard to case. For example, a clipboard link that matches the
        // cached one except in letter case is not offered again.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(parsedUrl) && !url.equalsIgnoreCase(parseUrl)) {
            parseUrl = url;
            // The link is cached before the dialog is shown, so a link the user declines is still
            // not offered again.
            ConfigManager.getInstance().putString("key_video_parse_url_cache", parseUrl);
            tipDialog = ClipboardTipDialog.show(this, text -> onClipboardUrlAccepted(text));
        }
    }


    /**
     * 校验输入框里的链接，有效时记录点击事件并发起解析请求。
     */
    public final void extractVideo(boolean forceShowedDialog) {
        // The text is trimmed, so input made only of whitespace counts as empty and gets the
        // invalid-link toast.
        String link = binding.editText.getText().toString().trim();
        if (TextUtils.isEmpty(link) || TextUtils.isEmpty(AppJumpHelper.parseVideoUrl(link))) {
            Toast toast = Toast.makeText(this, R.string.online_video_invalid_link, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setText(R.string.online_video_invalid_link);
            toast.show();
            return;
        }
        Map<String, String> logParams = new ArrayMap<>();
        logParams.put("button", "click");
        // The analytics event is logged only after the link passes validation.
        AnalyticsHelper.onEventWithParams("extract_video", logParams);
        // This dialog stays up until a result arrives or a watermark unlock is requested.
        // onVideoFound moves its progress in between.
        DialogManager.getInstance().showVideoExtractDialog(this);
        // A click on the extract card passes true, and the rerun after a granted reward passes
        // false.
        getPresenter().extract(this, link, forceShowedDialog);
    }

    private void onNavBackClick(View view) {
        onBackPressed();
    }



    private void onHistoryClick(View view) {
        OnlineVideoHistoryActivity.launch(this);
    }

    private void onExtractClick(View view) {
        extractVideo(true);
    }

    private void onTipsClick(View view) {
        WebActivity.start(this, getString(R.string.online_video_tips_title),
                "https://app.example/help/tips.html");
    }



    /**
     * 剪贴板提示未在显示时，延迟 500ms 检查剪贴板。
     */
    public final void scheduleClipboardCheck() {
        // While the prompt is still showing, no second check is scheduled, so returning to the
        // page does not stack prompts.
        if (tipDialog != null && tipDialog.isShowing()) {
            return;
        }
        // The clipboard is read only after a 500 ms delay posted on the input view.
        binding.editText.postDelayed(() -> {
            checkClipboardUrl();
        }, 500);
    }

    @Override
    public void onExtractFailed() {
        ToastUtils.showToast(this, R.string.online_video_extract_failed);
    }

    /**
     * 等待激励广告期间展示加载弹窗。
     */
    public final void showLoadingDialog() {
        if (rewardLoadingDialog == null) {
            rewardLoadingDialog = new LoadingDialog(this);
            rewardLoadingDialog.setMessage(getString(R.string.loading_text));
        }
        rewardLoadingDialog.show();
    }

    /**
     * 收起加载弹窗。
     */
    public final void dismissLoadingDialog() {
        if (rewardLoadingDialog == null) {
            return;
        }
        // The dialog is dismissed only while the activity is still alive and the dialog is
        // showing.
        if (!isDestroyed()
                && !isFinishing()
                && rewardLoadingDialog != null
                && rewardLoadingDialog.isShowing()) {
            rewardLoadingDialog.dismiss();
        }
    }

    @Override
    public void onRewardVideoLoaded() {
        super.onRewardVideoLoaded();
        dismissLoadingDialog();
        // 页面已结束时不再展示广告。
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // rewardVideoAd is inherited from the base activity and may still be null here.
        if (rewardVideoAd != null) {
            rewardVideoAd.show(this);
        }
    }


    @Override
    public void onRewardVideoShown() {
        super.onRewardVideoShown();
        dismissLoadingDialog();
        // The same tip toast is shown whether the ad appears or fails to load, and the loading
        // dialog is closed in both cases.
        ToastUtils.showToast(this, R.string.reward_video_tip);
    }

    @Override
    public void onRewardVideoError() {
        super.onRewardVideoError();
        dismissLoadingDialog();
        ToastUtils.showToast(this, R.string.reward_video_tip);
    }

    @Override
    public void onRewardVideoClosed() {
        super.onRewardVideoClosed();
        // Only a granted reward runs extraction again; closing the ad without the reward does
        // nothing.
        if (rewardGranted) {
            extractVideo(false);
        }
    }

    @Override
    public void onRemoveWatermarkRequest() {
        DialogManager.getInstance().dismissExtractDialogIfShowing();
        // The listener is stored in the ListenerHolder singleton and reacts only to the
        // "remove_watermark" command. It shows the loading dialog and then loads the rewarded ad,
        // whose callbacks above dismiss it.
        ListenerHolder.getInstance().setListener(new ListenerHolder.CommandListener() {

            @Override
            public void onCommand(String requestCode) {
                if ("remove_watermark".equals(requestCode)) {
                    OnlineVideoActivity.this.showLoadingDialog();
                    OnlineVideoActivity.this.loadRewardVideoAd("reward_extra");
                }
            }
        });

        // The request code passed here must equal the string checked in onCommand.
        SelectUnlockMethodDialogFragment.showDialog(getSupportFragmentManager(),
                    R.string.remove_watermark_title,
                    R.string.remove_watermark_task,
                    "remove_watermark");
    }
}
