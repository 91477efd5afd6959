/*
 * Base for the "set as" result dialogs: a subclass passes three string ids, and setProgress swaps
 * the message among them by state. The constructor stores the ids, adds an OK button that
 * dismisses, and links the optional listener to show and dismiss. Only then does it sets the first
 * message, because setProgress reads those fields.
 */
package com.talvenor.callshow.widget;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.talvenor.callshow.R;

/**
 * Shows the progress of a "set as" action: 1 while it runs, 2 when it failed, 3 when it is done.
 * The listener hears when the dialog shows and when it goes away.
 */
public class CommonSetResultDialog extends AlertDialog {

    public interface ResultDialogListener {
        void onShow();

        void onDismiss();
    }

    /**
     * String ids that setProgress picks between, fixed for the dialog's life.
     */
    public final int progressRes;
    public final int failRes;
    public final int successRes;

    public CommonSetResultDialog(Context context, int progressRes, int failRes, int successRes, int progress,
                                 @Nullable ResultDialogListener listener) {
        super(context);
        this.progressRes = progressRes;
        this.failRes = failRes;
        this.successRes = successRes;
        setButton(BUTTON_POSITIVE, context.getString(R.string.dialog_ok), (dialog, which) -> dismiss());
        // With a null listener no show or dismiss callbacks are installed.
        if (listener != null) {
            setOnShowListener(dialog -> listener.onShow());
            setOnDismissListener(dialog -> listener.onDismiss());
        }
        // Called last, after the three ids are assigned, since it reads them.
        setProgress(progress);
    }

    public void setProgress(int progress) {
        // 3 picks successRes and 2 picks failRes; any other value, such as 0 or 1, shows
        // progressRes.
        setMessage(getContext().getString(progress == 3 ? successRes : progress == 2 ? failRes : progressRes));
    }
}
