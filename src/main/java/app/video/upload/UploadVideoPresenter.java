/*
 * Presenter for the upload screen; it supplies the tag choices.
 */
package app.video.upload;

import com.talvenor.callshow.App;
import com.talvenor.callshow.R;

import java.util.Arrays;
import java.util.List;

import app.base.ViewHolder;

public class UploadVideoPresenter extends ViewHolder<UploadVideoView> {

    /**
     * The tags a user can give an upload: the video categories.
     */
    public List<String> getTags() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove tags. The
        // resources are read again on every call.
        return Arrays.asList(App.getApp().getResources().getStringArray(R.array.upload_video_tags));
    }
}
