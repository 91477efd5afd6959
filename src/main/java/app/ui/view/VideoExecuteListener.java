/*
 * Serves as the runCommand callback in EditVideoPresenter, where each step overrides only onError
 * and onFinish.
 */
package app.ui.view;

import com.litre.videohandler.IExecuteListener;

/**
 * 视频执行回调，onCancel 与 onProgress 默认不做处理。
 */
public interface VideoExecuteListener extends IExecuteListener {
    @Override
    default void onCancel() {
    }

    @Override
    default void onProgress(int percent) {
    }
}
