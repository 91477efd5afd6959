/*
 * Wraps another IRenderView and passes every call through, except scaling, which it decides itself
 * from each reported video size.
 */
package app.video.tiktokpreview;

import android.graphics.Bitmap;
import android.view.View;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.render.IRenderView;

/**
 * Portrait videos fill the page (center crop), others fit it; the scale type set from outside is
 * ignored.
 */
public class TextureRenderViewWrapper implements IRenderView {

    private final IRenderView renderView;

    public TextureRenderViewWrapper(IRenderView renderView) {
        this.renderView = renderView;
    }

    @Override
    public void attachToPlayer(AbstractPlayer player) {
        renderView.attachToPlayer(player);
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // A size with a zero side is dropped entirely, so the wrapped view keeps its previous size
        // and scale until real dimensions arrive.
        if (videoWidth > 0 && videoHeight > 0) {
            renderView.setVideoSize(videoWidth, videoHeight);
            // 720x1280 is taller than it is wide, so it crops to fill; 1920x1080 and square videos
            // use the default fit.
            renderView.setScaleType(videoHeight > videoWidth
                    ? VideoView.SCREEN_SCALE_CENTER_CROP : VideoView.SCREEN_SCALE_DEFAULT);
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        renderView.setVideoRotation(degree);
    }

    /**
     * Left empty so that a scale type set by the player or by callers cannot undo the choice made
     * in setVideoSize.
     */
    @Override
    public void setScaleType(int scaleType) {
    }

    @Override
    public View getView() {
        return renderView.getView();
    }

    @Override
    public Bitmap doScreenShot() {
        return renderView.doScreenShot();
    }

    @Override
    public void release() {
        renderView.release();
    }
}
