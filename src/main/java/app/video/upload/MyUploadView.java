/*
 * Callbacks through which the upload list screen receives loaded video lists, error messages and
 * load completion.
 */
package app.video.upload;

import com.talvenor.callshow.data.VideoUploadData;

import java.util.List;

import app.base.ContextOwner;

public interface MyUploadView extends ContextOwner {

    void onVideoListLoaded(boolean refresh, List<VideoUploadData> list);

    void onLoadError(String msg);

    void onLoadComplete();
}
