/*
 * A result dialog for setting a ringtone. create opens it at the given progress, and the caller
 * updates it later through setProgress.
 */
package com.talvenor.callshow.widget;

import android.content.Context;

import androidx.annotation.Nullable;

import com.talvenor.callshow.R;

public class SetRingtoneAlertDialog extends CommonSetResultDialog {

    public SetRingtoneAlertDialog(Context context, int progress, @Nullable ResultDialogListener listener) {
        super(context, R.string.set_ringtone_progress, R.string.set_ringtone_fail, R.string.set_ringtone_success, progress, listener);
    }

    /**
     * isFullScreen tells the full-screen preview from the list; both show the same dialog.
     */
    public static SetRingtoneAlertDialog create(Context context, boolean isFullScreen, int progress, @Nullable ResultDialogListener listener) {
        // isFullScreen is not passed on, so both callers get an identical dialog at the given
        // progress.
        SetRingtoneAlertDialog dialog = new SetRingtoneAlertDialog(context, progress, listener);
        dialog.show();
        return dialog;
    }
}
