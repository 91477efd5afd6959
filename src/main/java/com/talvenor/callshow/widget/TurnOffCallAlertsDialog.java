/*
 * A cancel/confirm dialog whose outcome goes to an optional listener. Confirm reports onConfirm.
 * The cancel button, back and outside taps all go through the cancel listener and report onCancel.
 */
package com.talvenor.callshow.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.talvenor.callshow.R;

/**
 * Asks before call alerts are turned off. Back or a tap outside counts as cancel.
 */
public class TurnOffCallAlertsDialog extends AlertDialog {

    public interface OnActionListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * May be null; every callback checks it. It can be set after show as long as it is set before
     * a tap.
     */
    public OnActionListener listener;

    public TurnOffCallAlertsDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.turn_off_call_alerts_message));
        // Calls cancel() rather than dismiss(), so the cancel button reaches onCancel by the same
        // path as back.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.dialog_cancel), (dialog, which) -> cancel());
        // After this handler, AlertDialog closes the dialog as usual; that close does not go
        // through the cancel listener.
        setButton(BUTTON_POSITIVE, context.getString(R.string.turn_off_call_alerts_confirm), (dialog, which) -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
        setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public static TurnOffCallAlertsDialog show(Context context) {
        TurnOffCallAlertsDialog dialog = new TurnOffCallAlertsDialog(context);
        dialog.show();
        return dialog;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }
}
