package app.ui.video.list;

import app.base.ContextOwner;

import com.talvenor.callshow.data.VideoShowData;

import java.util.List;

/**
 * Screen driven by LocalVideoListPresenter; onVideosDeleted gets the audio paths of deleted rows.
 */
public interface LocalVideoListView extends ContextOwner {
    void showVideos(List<VideoShowData> videoShowData);

    void showEmpty();

    void showLoadError();

    void showDeleteConfirm();

    void showDeleteEmpty();

    void onVideosDeleted(List<String> paths);
}
