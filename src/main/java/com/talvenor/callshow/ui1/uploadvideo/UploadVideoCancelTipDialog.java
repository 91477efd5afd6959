/*
 * Confirmation dialog for cancelling an upload, reusing CommConfirmTipDialog's layout. onCreate
 * relabels the confirm and cancel buttons and shows the message text. It also wires confirm to
 * dismiss and then invoke the ConfirmCallback. showDialog creates and shows the dialog, then
 * attaches the callback, which is in place before any click can arrive.
 */
package com.talvenor.callshow.ui1.uploadvideo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talvenor.callshow.R;
import com.talvenor.callshow.widget.CommConfirmTipDialog;

/**
 * <Pre>
 *     确定取消弹窗
 * </Pre>
 */
public class UploadVideoCancelTipDialog extends CommConfirmTipDialog {

    public interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * May stay null; onConfirmClick then only dismisses.
     */
    public ConfirmCallback callback;
    public TextView confirmButton;
    public TextView cancelButton;

    public static UploadVideoCancelTipDialog showDialog(Context context, ConfirmCallback callback) {
        UploadVideoCancelTipDialog dialog = new UploadVideoCancelTipDialog(context);
        // show triggers onCreate, so the buttons are looked up and labelled before this method
        // returns.
        dialog.show();
        dialog.setCallback(callback);
        return dialog;
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    public UploadVideoCancelTipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lookups rely on super.onCreate having set a layout that contains these ids.
        confirmButton = findViewById(R.id.confirm_button);
        cancelButton = findViewById(R.id.cancel_button);
        confirmButton.setText(R.string.upload_video_cancel_tip_confirm);
        cancelButton.setText(R.string.upload_video_cancel_tip_cancel);

        TextView tipContent = findViewById(R.id.message_dfu);
        tipContent.setText(R.string.upload_video_cancel_tip_content);
        tipContent.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void onConfirmClick(View view) {
        // The dialog is dismissed before the callback runs, so the callback can open another
        // screen without this dialog on top.
        dismiss();
        if (callback != null) {
            callback.onConfirm();
        }
    }

}
