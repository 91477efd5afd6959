/*
 * Callbacks the single-video presenter uses to show a loaded preview or an error text.
 */
package app.video.singlepreview;

import com.talvenor.callshow.data.PreviewVideoData;

import app.base.ContextOwner;

public interface SinglePreviewView extends ContextOwner {

    void showPreviewVideo(PreviewVideoData video);

    void showError(String message);
}
