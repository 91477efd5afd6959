/*
 * Drives one VideoView for a preview screen. The constructor takes the view from the activity's
 * binding and registers itself as a lifecycle observer, so pause, resume and release follow the
 * activity with no further calls. play() has to be called on its own to attach the controller and
 * start playback. The same pause and resume helpers also run when the result dialog shows and is
 * dismissed, so the video is held while the dialog covers it.
 */
package com.talvenor.callshow.ui1.previewvideo.helper;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.ui1.previewvideo.PreviewVideoActivity;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity.TikTokController;
import com.talvenor.callshow.widget.CommonSetResultDialog;

import java.io.File;

import app.util.FileUtils;
import app.util.VideoCache;
import app.util.VideoViewUtils;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Plays the single preview: local files directly, online videos through the cache proxy, looping,
 * with the TikTokView as the player's control layer. Pauses with the activity and while a result
 * dialog is up.
 */
public class PreviewVideoPlayerHelper implements DefaultLifecycleObserver, CommonSetResultDialog.ResultDialogListener {

    public final PreviewVideoActivity activity;
    public final PreviewVideoData videoData;
    public final VideoView videoView;

    public PreviewVideoPlayerHelper(PreviewVideoActivity activity, PreviewVideoData videoData) {
        this.activity = activity;
        this.videoData = videoData;
        this.videoView = activity.binding.videoView;
        // Registering here means onDestroy releases the player even if play() was never called.
        activity.getLifecycle().addObserver(this);
    }

    public void play() {
        // With null data the view gets no controller or URL, but the lifecycle callbacks still run
        // against it.
        if (videoData == null) {
            return;
        }
        TikTokController controller = new TikTokController(activity);
        controller.addControlComponent(activity.binding.tikTokView, true);
        videoView.setVideoController(controller);
        videoView.setLooping(true);
        if (FileUtils.isLocalFile(videoData.getUrl())) {
            videoView.setUrl(Uri.fromFile(new File(videoData.getUrl())).toString());
        } else {
            videoView.setUrl(VideoCache.getVideoCache().getProxyUrl(videoData.getUrl()));
        }
        videoView.start();
    }

    @Override
    public void onShow() {
        // The video is paused only if it is playing, so a dialog over an already paused video
        // leaves it alone. onDismiss likewise resumes only from a pause.
        VideoViewUtils.pauseIfPlaying(videoView);
    }

    @Override
    public void onDismiss() {
        VideoViewUtils.resumeIfPaused(videoView);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        VideoViewUtils.resumeIfPaused(videoView);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        VideoViewUtils.pauseIfPlaying(videoView);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        videoView.release();
    }
}
