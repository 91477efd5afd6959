/*
 * Owns one looping VideoView and its TikTokController, and moves that player into whichever
 * ViewPager page should play. startPlayAtPosition finds the attached page whose holder matches the
 * position, then releases and detaches the player and points it at a file URI or a cache proxy
 * URL. It then mounts the player in that page and either starts it or, on the initial page, defers
 * the start to the end of the shared-element enter transition. transitionDone is shared between
 * these steps, so the transition is prepared and waited for only until it finishes. Lifecycle
 * events and the result dialog pause and resume the same player, and destroy releases it.
 */
package com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity.helper;

import android.net.Uri;
import android.transition.Transition;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.databinding.TiktokPreviewVideoActivityBinding;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity.TikTokController;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity.TikTokPreviewVideoActivity;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity.TikTokPreviewVideoPageAdapter;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokview.rightlayout.TikTokViewPromoteRightLayoutStrategy;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokview.rightlayout.TikTokViewRightLayoutStrategy;
import com.talvenor.callshow.widget.CommonSetResultDialog;

import app.video.tiktokpreview.TextureRenderViewFactory;
import app.util.AppContextHolder;
import app.util.FileUtils;
import app.util.VideoCache;
import app.util.VideoViewUtils;

import java.io.File;

public class TikTokPreviewVideoViewHelper implements DefaultLifecycleObserver, CommonSetResultDialog.ResultDialogListener {
    public final TikTokPreviewVideoActivity activity;
    public final TiktokPreviewVideoActivityBinding binding;
    /**
     * Receives each page's data once that page's playback is set up.
     */
    public final PreviewDataCallback previewListener;

    /**
     * 共享元素进入动画是否已结束，需要等到动画结束后才开始播放视频。
     */
    public boolean transitionDone = false;

    /**
     * The single player reused for every page. startPlayAtPosition detaches it before adding it to
     * a new page, so it sits in one container at a time.
     */
    public VideoView videoView;
    public TikTokController controller;

    public interface PreviewDataCallback {
        void onPreviewData(PreviewVideoData videoData);
    }

    public TikTokPreviewVideoViewHelper(TikTokPreviewVideoActivity activity, TiktokPreviewVideoActivityBinding binding, PreviewDataCallback previewListener) {
        this.activity = activity;
        this.binding = binding;
        this.previewListener = previewListener;
        activity.getLifecycle().addObserver(this);
        // The player is created here, so the other methods can assume videoView and controller are
        // set.
        initVideoView(activity);
    }

    /**
     * Returns true only when start is deferred to the end of the shared-element enter transition;
     * false tells the caller to start now. A cancelled transition removes the listener without
     * starting playback, but sets transitionDone, so a later start on the initial page plays at once.
     */
    public final boolean playAfterSharedTransition() {
        if (transitionDone) {
            return false;
        }
        // With no transition configured there is nothing to wait for, and returning false makes
        // the caller start at once.
        final Transition transition = activity.getWindow().getSharedElementEnterTransition();
        if (transition != null) {
            transition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    videoView.start();
                    // Removing itself makes the listener fire once, and transitionDone then makes
                    // later calls return false.
                    transition.removeListener(this);
                    transitionDone = true;
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    transition.removeListener(this);
                    transitionDone = true;
                }

                @Override
                public void onTransitionPause(Transition transition) {
                }

                @Override
                public void onTransitionResume(Transition transition) {
                }


            });
            return true;
        }
        return false;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    /**
     * 是否有配置shareElementTransition
     */
    public final boolean hasSharedElementTransition() {
        // Only checks whether a transition is set, not whether it has already run.
        return activity.getWindow().getSharedElementEnterTransition() != null;
    }

    /**
     * 释放播放器
     */
    public void releasePlayer() {
        // Pauses before releasing, unlike onDestroy, which only releases.
        videoView.pause();
        videoView.release();
    }

    public final void initVideoView(TikTokPreviewVideoActivity activity) {
        videoView = new VideoView(activity);
        // Looping keeps the current page's video repeating for as long as it stays mounted.
        videoView.setLooping(true);
        videoView.setRenderViewFactory(TextureRenderViewFactory.create());
        controller = new TikTokController(activity);
        // The controller is attached once here; each page later adds its own view to it as a
        // control component.
        videoView.setVideoController(controller);
    }

    /**
     * 在指定位置的页面中播放视频
     */
    public void startPlayAtPosition(int position) {
        // If no attached child carries a holder for this position, nothing plays and the callback
        // is not called.
        final int childCount = binding.viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = binding.viewPager.getChildAt(i);
            Object tag = itemView.getTag();
            if (tag instanceof TikTokPreviewVideoPageAdapter.VideoViewHolder) {
                TikTokPreviewVideoPageAdapter.VideoViewHolder holder = (TikTokPreviewVideoPageAdapter.VideoViewHolder) tag;
                if (holder != null && holder.position == position) {
                    /*
                     * 释放之前的视频
                     */
                    videoView.release();
                    /*
                     * 把视频View从之前的地方移除
                     */
                    AppContextHolder.detachFromParent(videoView);
                    //根据位置设置准备要用的地址(网络地址或本地地址)
                    PreviewVideoData videoData = activity.getVideoDataList().get(position);
                    // Local paths become file URIs; any other URL is played through the proxy URL
                    // from VideoCache.
                    if (FileUtils.isLocalFile(videoData.getUrl())) {
                        videoView.setUrl(Uri.fromFile(new File(videoData.getUrl())).toString());
                    } else {
                        String proxyUrl = VideoCache.getVideoCache().getProxyUrl(videoData.getUrl());
                        L.i("startPlay: position: " + position + "  url: " + proxyUrl);
                        videoView.setUrl(proxyUrl);
                    }

                    //首次进入且有共享元素动画时，准备过渡动画
                    if (position == activity.getInitialPosition() && !transitionDone && hasSharedElementTransition()) {
                        // Transition names are set on the page's views before the postponed enter
                        // transition is let run, so the shared elements can be matched.
                        holder.tikTokView.applyTransitionName();
                        TikTokViewRightLayoutStrategy layoutStrategy = holder.tikTokView.getViewController().getRightLayout();
                        if (layoutStrategy instanceof TikTokViewPromoteRightLayoutStrategy) {
                            ((TikTokViewPromoteRightLayoutStrategy) layoutStrategy).setupTransitionNames();
                        }
                        activity.supportStartPostponedEnterTransition();
                    }

                    // The TikTok view of the page that starts playing is added to the same
                    // controller.
                    controller.addControlComponent(holder.tikTokView, true);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER;
                    // Index 0 places the player beneath the container's other children, so those
                    // draw above the video.
                    holder.container.addView(videoView, 0, layoutParams);
                    //无需等待共享元素动画时直接播放
                    if (position != activity.getInitialPosition() || !playAfterSharedTransition()) {
                        videoView.start();
                    }
                    // Called only for the matched page, after the player is mounted. The return
                    // ends the scan.
                    previewListener.onPreviewData(videoData);
                    return;
                }
            }
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        //释放视频播放器
        videoView.release();
    }

    @Override
    public void onDismiss() {
        //恢复播放
        VideoViewUtils.resumeIfPaused(videoView);
        // Playback resumes first, then the activity tries to show its interstitial ad.
        activity.tryShowInterstitialAd();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        VideoViewUtils.pauseIfPlaying(videoView);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        VideoViewUtils.resumeIfPaused(videoView);
    }

    @Override
    public void onShow() {
        // Showing the result dialog pauses playback, and onDismiss resumes it.
        VideoViewUtils.pauseIfPlaying(videoView);
    }
}
