/*
 * A result dialog for setting a call show video; create shows it at the given progress, and
 * callers update it later through setProgress.
 */
package com.talvenor.callshow.widget;

import android.content.Context;

import androidx.annotation.Nullable;

import com.talvenor.callshow.R;

public class SetVideoShowAlertDialog extends CommonSetResultDialog {

    public SetVideoShowAlertDialog(Context context, int progress, @Nullable ResultDialogListener listener) {
        super(context, R.string.set_video_show_progress, R.string.set_video_show_fail, R.string.set_video_show_success, progress, listener);
    }

    /**
     * progress follows CommonSetResultDialog: 2 fail, 3 success, anything else progress.
     */
    public static SetVideoShowAlertDialog create(Context context, int progress, @Nullable ResultDialogListener listener) {
        SetVideoShowAlertDialog dialog = new SetVideoShowAlertDialog(context, progress, listener);
        dialog.show();
        return dialog;
    }
}
