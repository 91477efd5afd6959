/*
 * Keeps the loading, cover and progress views of the TikTok view in step with the player's state,
 * and pauses or resumes playback around a result dialog. onPlayStateChanged maps each player state
 * to a view change. Prepared and playing start a self-repeating handler loop that redraws the
 * progress bar, while paused, error and idle stop that loop by clearing the handler's messages.
 * Idle resets the views to the loading look, and error shows a failure toast and hides the loading
 * views. As a dialog listener, onShow pauses a playing video, and onDismiss resumes it and, in a
 * TikTokPreviewVideoActivity, asks for an interstitial ad.
 */
package app.tiktok.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import xyz.doikki.videoplayer.player.VideoView;
import com.talvenor.callshow.R;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.databinding.TiktokViewBinding;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity.TikTokPreviewVideoActivity;
import com.talvenor.callshow.utils.WeakHandler;
import com.talvenor.callshow.widget.CommonSetResultDialog;

import app.util.AppContextHolder;
import app.util.ToastUtils;
import app.util.VideoViewUtils;
import lib.util.Logger;

public class TikTokViewPlayStateHelper implements CommonSetResultDialog.ResultDialogListener {
    public final WeakHandler handler = new WeakHandler(new Handler.Callback() {
        public boolean handleMessage(@NonNull Message msg) {
            // Message 1 drives the progress loop; each run sends message 1 again right away, so it
            // repeats until removeCallbacksAndMessages clears the queue.
            if (msg.what == 1 && videoView != null) {
                showProgressBar();
                // The secondary progress tracks how much of the video the player has buffered, as
                // a percentage.
                binding.playProgressBar.setSecondaryProgress(videoView.getBufferedPercentage());
                // Multiplying by 1.0f forces float division; with integers any position below the
                // duration would give 0. For example, 15000 ms of 60000 ms gives 25.
                binding.playProgressBar.setProgress((int) (1.0f * videoView.getCurrentPosition() / videoView.getDuration() * 100.0f));
                handler.sendEmptyMessage(1);
            }
            return false;
        }
    });
    public final AppCompatActivity activity;
    public final TiktokViewBinding binding;
    public final VideoView videoView;
    public final PreviewVideoData video;

    public TikTokViewPlayStateHelper(AppCompatActivity activity,
                                     TiktokViewBinding binding,
                                     VideoView videoView,
                                     PreviewVideoData video) {
        this.activity = activity;
        this.binding = binding;
        this.videoView = videoView;
        this.video = video;
    }

    public void onPlayStateChanged(int playState) {
        switch (playState) {
            // After prepare, the layout is fitted to the video and the progress loop starts before
            // playback is reported.
            case VideoView.STATE_PREPARED -> {
                VideoViewUtils.adjustVideoLayout(videoView);
                showVideoPlayProgress();
                Logger.log("TikTokViewPlayStateHelp", "onPlayStateChanged, state_prepared " + video.getUrl());
            }
            case VideoView.STATE_PLAYING -> {
                Logger.log("TikTokViewPlayStateHelp", "onPlayStateChanged, state_playing " + video.getUrl());
                // The cover is hidden only once playing is reported, so it stays over the view
                // while the video loads.
                binding.coverView.setVisibility(View.GONE);
                showVideoPlayProgress();
            }
            case VideoView.STATE_PAUSED -> {
                // Pausing stops the progress loop, so the bar freezes at its last value.
                handler.removeCallbacksAndMessages(null);
                Logger.log("TikTokViewPlayStateHelp", "onPlayStateChanged, state_paused " + video.getUrl());
                binding.coverView.setVisibility(View.GONE);
            }
            case VideoView.STATE_BUFFERING ->
                    Logger.log("TikTokViewPlayStateHelp", "onPlayStateChanged, state_buffering " + video.getUrl());
            case VideoView.STATE_BUFFERED ->
                    Logger.log("TikTokViewPlayStateHelp", "onPlayStateChanged, state_buffered " + video.getUrl());
            case VideoView.STATE_PLAYBACK_COMPLETED ->
                    Logger.log("TikTokViewPlayStateHelp", "onPlayStateChanged, state_playback_completed " + video.getUrl());
            case VideoView.STATE_START_ABORT ->
                    Logger.log("TikTokViewPlayStateHelp", "onPlayStateChanged, state_start_abort " + video.getUrl());
            case VideoView.STATE_ERROR -> {
                // The loop is stopped before the failure UI, so the progress bar no longer updates
                // after an error.
                handler.removeCallbacksAndMessages(null);
                showVideoFailed();
                Logger.log("TikTokViewPlayStateHelp", "onPlayStateChanged, state_error " + video.getUrl());
            }
            case VideoView.STATE_IDLE -> {
                // Idle clears the loop and restores the loading look, so the view starts from a
                // clean state before the next load.
                handler.removeCallbacksAndMessages(null);
                Logger.log("TikTokViewPlayStateHelp", "onPlayStateChanged, state_idle " + video.getUrl());
                resetViewState();
            }
            default -> {
            }
        }
    }

    public final void resetViewState() {
        Logger.log("TikTokViewPlayStateHelp", "initViewState: ");
        binding.loadingAnimView.setVisibility(View.VISIBLE);
        binding.loadingAnimView.playAnimation();
        binding.coverView.setVisibility(View.VISIBLE);
        binding.bufferingView.setVisibility(View.VISIBLE);
        // Progress is zeroed before hiding, so the previous values do not flash when the bar is
        // shown again.
        binding.playProgressBar.setProgress(0);
        binding.playProgressBar.setSecondaryProgress(0);
        binding.playProgressBar.setVisibility(View.GONE);
    }

    public final void showVideoFailed() {
        Logger.log("TikTokViewPlayStateHelp", "onVideoFailed: ");
        ToastUtils.showToastWithIcon(AppContextHolder.getAppContext(), R.string.video_play_failed, R.drawable.ic_toast_error);
        binding.bufferingView.setVisibility(View.GONE);
        binding.bufferingView.stopAnimation();
        binding.loadingAnimView.pauseAnimation();
        binding.loadingAnimView.setVisibility(View.GONE);
    }

    public final void showVideoPlayProgress() {
        Logger.log("TikTokViewPlayStateHelp", "showVideoPlayProgress: ");
        // The bar is made visible first and then the loop starts; its values come from the
        // handler.
        showProgressBar();
        handler.sendEmptyMessage(1);
    }

    /**
     * Switches from the loading views to the progress bar. The bar's values are set in the
     * handler.
     */
    public final void showProgressBar() {
        binding.loadingAnimView.cancelAnimation();
        binding.loadingAnimView.setVisibility(View.GONE);
        binding.bufferingView.setVisibility(View.GONE);
        binding.bufferingView.stopAnimation();
        binding.playProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDismiss() {
        // Both dialog callbacks do nothing when no video view was supplied.
        if (videoView == null) {
            return;
        }
        VideoViewUtils.resumeIfPaused(videoView);
        if (activity instanceof TikTokPreviewVideoActivity) {
            ((TikTokPreviewVideoActivity) activity).tryShowInterstitialAd();
        }
    }

    @Override
    public void onShow() {
        if (videoView == null) {
            return;
        }

        // Pauses only when playing, pairing with the resume-if-paused on dismiss.
        VideoViewUtils.pauseIfPlaying(videoView);
    }
}
