/*
 * A result dialog for the lock-screen switch, using the shared progress, fail and success texts;
 * create opens it already showing success.
 */
package com.talvenor.callshow.widget;

import android.content.Context;

import androidx.annotation.Nullable;

import com.talvenor.callshow.R;

public class SetLockScreenAlertDialog extends CommonSetResultDialog {

    public SetLockScreenAlertDialog(Context context, int progress, @Nullable ResultDialogListener listener) {
        super(context, R.string.set_lock_screen_progress, R.string.set_lock_screen_fail, R.string.set_lock_screen_success, progress, listener);
    }

    /**
     * The lock screen is switched on before this is called, so the dialog opens as done.
     */
    public static SetLockScreenAlertDialog create(Context context, @Nullable ResultDialogListener listener) {
        // 3 is the success state in CommonSetResultDialog.setProgress, so the success text is
        // shown from the start.
        SetLockScreenAlertDialog dialog = new SetLockScreenAlertDialog(context, 3, listener);
        dialog.show();
        return dialog;
    }
}
