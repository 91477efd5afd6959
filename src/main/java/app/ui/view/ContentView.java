package app.ui.view;

import android.graphics.Bitmap;

import app.base.ContextOwner;

/**
 * Screen contract for one item. Title, image and url are each shown by their own call.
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

    // 标题
    void showTitle(String title);

    // 图片
    void showImage(Bitmap bitmap);

    // url
    void showUrl(String url);

    // 内容加载失败
    void showError();
}
