/*
 * Loads one video by the id given to start, then sets up the player, the TikTokView overlay and
 * the set-helpers once showPreviewVideo delivers the data. One VideoView built in code is shared:
 * the overlay binds to it, a TikTokController drives it, and the activity pauses and resumes it
 * around lifecycle changes and result dialogs. A load error shows a network toast and closes the
 * page.
 */
package com.talvenor.callshow.ui1.tiktokpreviewvideo.singlepreviewvideoactivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BasePreviewVideoActivity;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.databinding.SinglePreviewVideoActivityBinding;
import com.talvenor.callshow.ui1.previewvideo.commonhelper.VideoRingtoneSetHelper;
import com.talvenor.callshow.ui1.previewvideo.commonhelper.VideoShowSetHelper;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity.TikTokController;
import com.talvenor.callshow.widget.CommonSetResultDialog;

import java.io.File;

import app.ui.preview.helper.LockScreenSetHelper;
import app.ui.preview.helper.WallpaperSetHelper;
import app.util.FileUtils;
import app.util.ToastUtils;
import app.util.VideoCache;
import app.util.VideoViewUtils;
import app.video.singlepreview.SinglePreviewPresenter;
import app.video.singlepreview.SinglePreviewView;
import lib.util.Logger;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * One server video opened by id from an H5 page: loads it, then previews it like
 * PreviewVideoActivity with all the set actions.
 */
public class SinglePreviewVideoActivity extends BasePreviewVideoActivity<SinglePreviewPresenter>
        implements SinglePreviewView, CommonSetResultDialog.ResultDialogListener {

    /**
     * Intent key for the int video id; start writes it, and onCreate reads it with 0 as the value
     * when it is absent.
     */
    public static final String EXTRA_VIDEO_ID = "extra_video_id";

    public SinglePreviewVideoActivityBinding binding;
    public VideoView videoView;
    public PreviewVideoData previewVideoData;

    public static void start(Context context, int videoId) {
        Intent intent = new Intent(context, SinglePreviewVideoActivity.class);
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        context.startActivity(intent);
    }

    @Override
    public SinglePreviewPresenter createPresenter() {
        return new SinglePreviewPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SinglePreviewVideoActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // The player is created in code, then inserted at index 0 of the container so the
        // container's other children are drawn above the video.
        videoView = new VideoView(this);
        videoView.setLooping(true);
        binding.container.addView(videoView, 0);
        // Fills an inherited field; the lock-screen helper waits until showPreviewVideo because it
        // needs the loaded data.
        wallpaperSetHelper = new WallpaperSetHelper(this, this);
        getPresenter().loadVideo(getIntent().getIntExtra(EXTRA_VIDEO_ID, 0));
    }

    @Override
    public void showPreviewVideo(PreviewVideoData data) {
        previewVideoData = data;
        lockScreenSetHelper = new LockScreenSetHelper(this, this, data);
        // The overlay gets the same player instance, so its controls act on the video that this
        // activity pauses, resumes and releases.
        binding.tiktokView.bindData(data, videoView, null);
        TikTokController controller = new TikTokController(this);
        controller.addControlComponent(binding.tiktokView, true);
        videoView.setVideoController(controller);
        // Local paths are played through a file URI; remote URLs are played through the proxy URL
        // that VideoCache returns.
        if (FileUtils.isLocalFile(data.getUrl())) {
            videoView.setUrl(Uri.fromFile(new File(data.getUrl())).toString());
        } else {
            videoView.setUrl(VideoCache.getVideoCache().getProxyUrl(data.getUrl()));
        }
        videoView.start();
    }

    @Override
    public void showError(String message) {
        Logger.warn("SinglePreviewVideoActivity", message);
        ToastUtils.showToast(this, R.string.common_text_prompt_network_unavailable);
        finish();
    }

    @Override
    public void onVideoShowAction() {
        // The helpers come from the bound overlay and can be null before showPreviewVideo has run,
        // in which case the action does nothing.
        VideoShowSetHelper helper = binding.tiktokView.getVideoShowSetHelper();
        if (helper != null) {
            helper.setVideoShowFlow();
        }
    }

    @Override
    public void onRingtoneAction() {
        VideoRingtoneSetHelper helper = binding.tiktokView.getVideoRingtoneSetHelper();
        if (helper != null) {
            helper.onRingtoneSetClick();
        }
    }

    @Override
    public void onShow() {
        // Result dialog callbacks: the video pauses while a dialog is shown and resumes when it is
        // dismissed.
        VideoViewUtils.pauseIfPlaying(videoView);
    }

    @Override
    public void onDismiss() {
        VideoViewUtils.resumeIfPaused(videoView);
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoViewUtils.resumeIfPaused(videoView);
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoViewUtils.pauseIfPlaying(videoView);
    }

    @Override
    public void onDestroy() {
        videoView.release();
        super.onDestroy();
    }
}
