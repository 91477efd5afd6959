/*
 * Callbacks for link extraction: a tap gets onVideoFound and then onRemoveWatermarkRequest, while
 * a retry gets onExtraResultReceived.
 */
package app.callshow.core.ui.onlinevideo;

import app.base.ContextOwner;
import app.callshow.core.model.ExtraResultBean;

public interface OnlineVideoView extends ContextOwner {

    void onExtraResultReceived(ExtraResultBean result);

    /**
     * The video was found; the watermark-free copy waits for the reward ad.
     */
    void onVideoFound();

    /**
     * The link gave no video.
     */
    void onExtractFailed();

    void onRemoveWatermarkRequest();
}
