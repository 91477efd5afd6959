/*
 * Video lock-screen page. onCreate makes the status bar transparent, inflates the binding, sets up
 * a looping VideoView from the path stored under key_lock_screen_video_path, and wires
 * swipe-to-close, four buttons, the saved mute state and a home-key close helper. onPause pauses
 * the video. onResume resumes it, reapplies the saved mute flag, logs an analytics event, marks
 * the page as shown once per instance and starts playback. The mute flag lives in ConfigManager
 * under key_is_lock_screen_video_mute and defaults to muted; setMuted keeps the player and its
 * icon in step. Each of the three non-mute buttons starts SplashActivity and finishes the page.
 */
package com.talvenor.callshow.ui.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import xyz.doikki.videoplayer.player.VideoView;
import com.talvenor.callshow.R;
import com.talvenor.callshow.databinding.LockScreenActivityBinding;
import com.talvenor.callshow.ui1.feed.NewsActivity;
import com.talvenor.callshow.ui1.feed.VideoFeedActivity;
import com.talvenor.callshow.ui1.splash.SplashActivity;

import app.base.ViewHolder;
import app.push.AnalyticsHelper;
import g.k.a.v.lockscreen.NotificationHelper;
import g.k.a.v.lockscreen.SwipeDismissHelper;
import app.util.ImageLoaderProxy;
import app.util.ScreenUtils;
import app.util.VideoViewUtils;
import lib.util.Logger;
import lib.util.ConfigManager;
import com.talvenor.callshow.utils.QMUIStatusBarHelper;

public class LockScreenActivity extends BaseLockScreenActivity implements View.OnClickListener {
    public static final String TAG = LockScreenActivity.class.getSimpleName();
    /**
     * Assigned in onCreate; the state listener, the pause, resume and destroy paths and every
     * click all dereference it, so they rely on onCreate having run first.
     */
    public LockScreenActivityBinding binding;
    /**
     * Only STATE_PREPARED does work, handing the player to VideoViewUtils; all other states are
     * only logged.
     */
    public VideoView.SimpleOnStateChangeListener playStateListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayStateChanged(int playState) {
            super.onPlayStateChanged(playState);
            switch (playState) {
                case VideoView.STATE_IDLE:
                    /** 播放构造方法 */
                    Logger.d(TAG, "playState=state_idle");
                    break;
                case VideoView.STATE_PLAYING:
                    /** 正在播放视频 */
                    Logger.d(TAG, "playState=state_preparing");
                    break;
                case VideoView.STATE_PAUSED:
                    /** 正在暂停视频 */
                    Logger.d(TAG, "playState=state_paused");
                    break;
                case VideoView.STATE_ERROR:
                    /** 播放错误 */
                    Logger.d(TAG, "playState=state_error");
                    break;
                case VideoView.STATE_BUFFERING:
                    /** 正在缓冲视频 */
                    Logger.d(TAG, "playState=state_buffering");
                    break;
                case VideoView.STATE_BUFFERED:
                    /** 缓冲结束 */
                    Logger.d(TAG, "playState=state_buffered");
                    break;
                case VideoView.STATE_PREPARED:
                    /** 准备播放结束 */
                    Logger.d(TAG, "playState=state_prepared: duration=" + binding.videoView.getDuration());
                    // The layout is adjusted at the prepared state rather than during setup, after
                    // the player has loaded the source.
                    VideoViewUtils.adjustVideoLayout(binding.videoView);
                    break;
                case VideoView.STATE_PLAYBACK_COMPLETED:
                    Logger.d(TAG, "playState=state_playback_completed");
                    break;
                case VideoView.STATE_START_ABORT:
                    Logger.d(TAG, "playState=state_start_abort");
                    break;
            }
        }
    };
    /**
     * A per-instance guard for markLockScreenShown. A new instance starts at false again, but the
     * stored flag stays true once it has been written.
     */
    public boolean shownRecorded = false;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, LockScreenActivity.class);
        // NEW_TASK is required when the activity is started from a context that is not an
        // activity, such as a broadcast receiver.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void start(Context context) {
        NotificationHelper.dispatchIntent(context, createIntent(context));
    }

    @Override
    public int getDialogWidth() {
        // On a 1080-pixel-wide screen the ad width is 1050. The 30 is subtracted as it stands, in
        // whatever unit getScreenWidth returns.
        int paddingHorizontal = 30;
        return ScreenUtils.getScreenWidth() - paddingHorizontal;
    }

    public void finishActivity() {
        finish();
    }

    private void closeActivity() {
        finish();
    }

    private void closeActivityOnHomeKey() {
        finish();
    }

    /**
     * 隐藏 container 区域
     */
    @Override
    public void hideContainer() {
        // The child is removed as well as hidden, so a later setContainerView starts from an empty
        // container.
        binding.container.removeAllViews();
        binding.container.setVisibility(View.GONE);
    }

    /**
     * 显示 container 区域
     */
    @Override
    public void setContainerView(View view) {
        // Replaces rather than appends, so the container holds at most one child, and shows it
        // again after hideContainer.
        binding.container.removeAllViews();
        binding.container.addView(view);
        binding.container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "onCreate");

        // The status bar is made transparent with light-status-bar mode off, so the video shows
        // behind it.
        QMUIStatusBarHelper.setStatusBarColor(this, getResources().getColor(android.R.color.transparent), 0);
        QMUIStatusBarHelper.setLightStatusBar(this, false);

        // The binding must exist before setupVideoPlayer, bindClickListeners and
        // syncMuteFromPrefs, because all three dereference it.
        binding = LockScreenActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //循环播放锁屏视频
        setupVideoPlayer();

        SwipeDismissHelper swipeCloseHelper = new SwipeDismissHelper(binding.swipeLayout);
        // A swipe on swipeLayout finishes the page through closeActivity.
        swipeCloseHelper.enableSwipeDismiss(() -> closeActivity());

        bindClickListeners();
        // Applied after setupVideoPlayer, so the saved mute state covers the player that was just
        // started; onResume applies it again on each return.
        syncMuteFromPrefs();

        // The instance is not stored. It registers itself as an observer on this activity's
        // lifecycle and unregisters its receiver when that lifecycle reaches onDestroy.
        new LockScreenInnerReceiverHelper(this, this::closeActivityOnHomeKey);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.d(TAG, "onDestroy");

        // The listener is removed before release, so state changes during teardown no longer reach
        // playStateListener.
        binding.videoView.removeOnStateChangeListener(playStateListener);
        binding.videoView.release();
    }

    @Override
    public void onPause() {
        super.onPause();

        Logger.d(TAG, "onPause");
        VideoViewUtils.pauseIfPlaying(binding.videoView);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Called on every resume, but only the first call per instance does any work.
        markLockScreenShown();

        Logger.d(TAG, "onResume");
        VideoViewUtils.resumeIfPaused(binding.videoView);
        syncMuteFromPrefs();
        // Fires on each resume, so each return to the page is counted again.
        AnalyticsHelper.onEvent("lock_display");
        //开始播放
        binding.videoView.start();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.left_btn) {
            //关闭
            SplashActivity.start(this);
            finish();
        } else if (id == R.id.right_btn_root) {
            //视频静音
            boolean isMute = !binding.videoView.isMute();
            setMuted(isMute);
            ConfigManager.getInstance().putBoolean("key_is_lock_screen_video_mute", binding.videoView.isMute());
        } else if (id == R.id.settings_btn) {
            //打开视频页面
            SplashActivity.startWithActivity(this, VideoFeedActivity.class.getName());
            finish();
        } else if (id == R.id.btn_news) {
            //打开新闻页面
            SplashActivity.startWithActivity(this, NewsActivity.class.getName());
            finish();
        }
    }

    @Nullable
    @Override
    public ViewHolder createPresenter() {
        // This page runs without a presenter.
        return null;
    }

    /**
     * 同步静音状态
     */
    public final void syncMuteFromPrefs() {
        // The default of true means that, with no saved value, the video starts muted.
        setMuted(ConfigManager.getInstance().getBoolean("key_is_lock_screen_video_mute", true));
    }

    public final void bindClickListeners() {
        binding.leftBtn.setOnClickListener(this);
        binding.rightBtnRoot.setOnClickListener(this);
        binding.settingsBtn.setOnClickListener(this);
        binding.btnNews.setOnClickListener(this);
    }

    /**
     * 设置静音
     */
    public final void setMuted(boolean aIsMute) {
        // The icon below is chosen from isMute() after the call, not from the argument, so it
        // always shows what the player reports.
        binding.videoView.setMute(aIsMute);

        //更新静音图标
        binding.rightBtnRoot.setImageResource(binding.videoView.isMute() ? R.drawable.icon_lock_screen_video_mute : R.drawable.icon_lock_screen_video_open_sound);
    }

    /**
     * 播放视频
     */
    public final void setupVideoPlayer() {

        // The same stored path feeds both the cover image and the player URL.
        String lockScreenVideoPath = ConfigManager.getInstance().getString("key_lock_screen_video_path");

        //设置视频封面
        ImageLoaderProxy.getInstance().loadImage(this, binding.coverImage, lockScreenVideoPath);
        // The cover image loaded from this path sits under coverImage while the video loads.
        binding.videoView.setUrl(lockScreenVideoPath);
        //是否循环播放
        binding.videoView.setLooping(true);
        //设置背景色
        binding.videoView.setPlayerBackgroundColor(getResources().getColor(android.R.color.transparent));
        // Center crop fills the view with the video and cuts off whatever overflows.
        binding.videoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
        //设置状态监听
        binding.videoView.addOnStateChangeListener(playStateListener);
        //开始播放
        binding.videoView.start();
    }

    /**
     * 记录锁屏已展示
     */
    public final void markLockScreenShown() {
        // The guard keeps repeated resumes of one instance from touching ConfigManager again.
        if (!shownRecorded) {

            //只记录一次
            shownRecorded = true;

            //未记录过已展示，则记录
            if (!ConfigManager.getInstance().getBoolean("key_is_lock_screen_shown", false)) {
                // The write happens only while the stored flag is still false, so later instances
                // read the flag and skip the write.
                ConfigManager.getInstance().putBoolean("key_is_lock_screen_shown", true);
            }
        }
    }
}
