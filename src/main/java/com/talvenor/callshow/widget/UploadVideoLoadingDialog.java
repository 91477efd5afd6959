/*
 * A non-cancelable upload progress dialog that reports its outcome as a state number. updateState
 * sets the message for each state, and state 3 also closes the dialog and reports at once. The
 * negative button's handler, set after show, closes the dialog and reports based on the last
 * stored state.
 */
package com.talvenor.callshow.widget;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talvenor.callshow.R;

/**
 * Upload progress. States: 4 compressing and 1 uploading (text = percent), 2 failed (text =
 * reason), 3 done. Cancel while working reports 4, closing after a failure reports 1, and done
 * reports 3 at once.
 */
public class UploadVideoLoadingDialog extends AlertDialog {

    public interface OnStateListener {
        void onStateChanged(int state);
    }

    public final OnStateListener listener;
    /**
     * The last state set; onButtonClick reads it to pick what to report.
     */
    public int state = 1;

    public UploadVideoLoadingDialog(Context context, OnStateListener listener) {
        super(context);
        this.listener = listener;
        // Back and outside taps are ignored, so the button and state 3 are the only ways out.
        setCancelable(false);
        setMessage(context.getString(R.string.upload_loading_uploading, "0"));
        // The empty handler only makes AlertDialog create the button; show() then replaces the
        // button's click listener so the dialog no longer closes on its own.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.dialog_cancel), (dialog, which) -> { });
    }

    /**
     * maxProgress is the top of the percentage the worker reports (100).
     */
    public static UploadVideoLoadingDialog show(Context context, int maxProgress, OnStateListener listener) {
        UploadVideoLoadingDialog dialog = new UploadVideoLoadingDialog(context, listener);
        dialog.show();
        // getButton returns the button only after show(). A direct click listener lets
        // onButtonClick decide what happens when the dialog closes.
        dialog.getButton(BUTTON_NEGATIVE).setOnClickListener(dialog::onButtonClick);
        return dialog;
    }

    public void setState(int state) {
        // "0" fills the percent slot, so a switch to 1 or 4 starts at 0%.
        updateState(state, "0");
    }

    public void updateState(int state, String text) {
        this.state = state;
        Context context = getContext();
        if (state == 3) {
            setMessage(context.getString(R.string.upload_loading_done));
            // Closes the dialog before reporting 3; the button never gets the chance to report
            // anything for this state.
            dismiss();
            listener.onStateChanged(3);
        } else if (state == 2) {
            setMessage(text);
            // After a failure the button reads OK, and a click then reports 1 instead of 4.
            getButton(BUTTON_NEGATIVE).setText(R.string.dialog_ok);
        } else {
            // Any state other than 2, 3 and 4 (e.g. 1) shows the uploading text with the given
            // percent.
            setMessage(context.getString(state == 4 ? R.string.upload_loading_compressing : R.string.upload_loading_uploading, text));
        }
    }

    private void onButtonClick(View view) {
        dismiss();
        // State 2 reports 1; any other state still showing, such as 1 or 4, reports 4.
        listener.onStateChanged(state == 2 ? 1 : 4);
    }
}
