package app.manage.video;

import com.talvenor.callshow.data.VideoShowData;

import app.base.ContextOwner;

import java.util.List;

/**
 * Implemented by the screen that VideoListPresenter drives; each method is called only while a
 * view is attached.
 */
public interface VideoListView extends ContextOwner {

    /** No videos to show: switch to the empty state. */
    void showEmpty();

    /** Show the given videos. */
    void showVideos(List<VideoShowData> videos);

    /** Loading the videos failed. */
    void showError();

    /** At least one item is selected: ask to confirm the delete. */
    void showDeleteConfirm();

    /** No item is selected. */
    void showNoSelection();

    /** The delete has finished: say so. */
    void showDeleted();

}
