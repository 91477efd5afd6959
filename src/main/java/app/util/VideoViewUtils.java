/*
 * Helpers for a player VideoView: they stop its children keeping the screen on, pause or resume
 * only when needed, and size the view to the real screen from the video's own dimensions.
 */
package app.util;

import android.view.ViewGroup;

import xyz.doikki.videoplayer.player.VideoView;

import lib.util.Logger;

public class VideoViewUtils {
    private static final String TAG = "VideoViewUtils";

    public static void disableKeepScreenOn(VideoView videoView) {
        // Clears keep-screen-on on each direct child, so the screen may sleep during playback.
        for (int i = 0, n = videoView.getChildCount(); i < n; i++) {
            videoView.getChildAt(i).setKeepScreenOn(false);
        }
    }

    public static void pauseIfPlaying(VideoView videoView) {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public static void resumeIfPaused(VideoView videoView) {
        if (!videoView.isPlaying()) {
            videoView.resume();
        }
    }

    public static void adjustVideoLayout(VideoView videoView) {
        // 视频原始尺寸宽高
        int currentVideoWidth = videoView.getVideoSize()[0];
        int currentVideoHeight = videoView.getVideoSize()[1];
        Logger.debug(TAG, "currentVideoWidth=" + currentVideoWidth + ",currentVideoHeight=" + currentVideoHeight);
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        int screenWidth = ScreenUtils.getRealScreenWidth();
        // A portrait video fills the screen in both directions, while a square or landscape one
        // takes the screen width with its height scaled by the video's aspect. Example: 1920x1080
        // on a 1080-wide screen gives 1080 * 0.5625 = 607.
        if (currentVideoHeight > currentVideoWidth) {//竖屏视频
            layoutParams.width = ScreenUtils.getRealScreenWidth();//全屏宽
            layoutParams.height = ScreenUtils.getRealScreenHeight();//视频高=全屏高
        } else {
            layoutParams.width = screenWidth;
            // Before the size is known, 0x0 gives 0/0 = NaN, and casting NaN to int gives a height
            // of 0.
            float ratio = currentVideoHeight * 1.0f / currentVideoWidth;
            layoutParams.height = (int) (screenWidth * ratio);//视频高=全屏宽*视频高宽比
        }
        videoView.setLayoutParams(layoutParams);
    }
}
