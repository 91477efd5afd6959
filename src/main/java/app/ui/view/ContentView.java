package app.ui.view;

import android.graphics.Bitmap;

import app.base.ContextOwner;

/**
 * Screen contract for the video editor: loading, thumbnails, the edited video and failures.
 */
public interface ContentView extends ContextOwner {
    /**
     * show loading view
     */
    void showLoading();

    /**
     * hide loading view
     */
    void hideLoading();

    // 编辑失败
    void showEditFailed(String message);

    // 缩略图
    void showThumbnail(Bitmap bitmap);

    // 编辑好的视频
    void showEditedVideo(String path);

    // 内容加载失败
    void showError();
}
