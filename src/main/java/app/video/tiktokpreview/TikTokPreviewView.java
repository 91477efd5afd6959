/*
 * Callbacks the preview-list presenter uses to append a converted page, report a failed or empty
 * page load, or signal that paging has ended.
 */
package app.video.tiktokpreview;

import com.talvenor.callshow.data.PreviewVideoData;

import app.base.ContextOwner;

import java.util.List;

public interface TikTokPreviewView extends ContextOwner {

    void showVideos(List<PreviewVideoData> videoData);

    void onLoadMoreFailed();

    void showNoMoreData();
}
