/*
 * show creates the dialog once, reuses it on later calls and does nothing for a finishing
 * activity. dismiss hides the dialog if it is showing and always shows a success or failure toast.
 */
package app.core.base.ui.preview.loading;

import androidx.appcompat.app.AppCompatActivity;

import com.talvenor.callshow.R;

import app.util.ToastUtils;
import app.widget.LoadingDialog;

/**
 * The progress dialog while a previewed video is saved to the album, then the result toast.
 */
public class PreviewLoadingController {

    private final AppCompatActivity activity;
    private LoadingDialog dialog;

    public PreviewLoadingController(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new LoadingDialog(activity);
            dialog.setMessage(activity.getString(R.string.edit_video_saving));
        }
        dialog.show();
    }

    public void dismiss(boolean success) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The toast appears even if the dialog was never shown.
        ToastUtils.showToast(activity, success ? R.string.preview_video_saved : R.string.preview_video_save_failed);
    }
}
