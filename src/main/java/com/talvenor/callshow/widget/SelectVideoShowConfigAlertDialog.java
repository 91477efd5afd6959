package com.talvenor.callshow.widget;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.talvenor.callshow.R;

/**
 * Asks how the call show is set: full screen in the app, and whether the system's call screen
 * is hidden.
 */
public class SelectVideoShowConfigAlertDialog {

    public interface OnConfirmListener {
        void onConfirm(Dialog dialog, boolean openMainImmersion, boolean openSystemImmersion);
    }

    public static void showDialog(Context context, OnConfirmListener listener) {
        boolean[] checked = {true, false};
        new AlertDialog.Builder(context)
                .setTitle(R.string.select_video_show_config_title)
                .setMultiChoiceItems(new CharSequence[]{context.getString(R.string.select_video_show_config_main),
                                context.getString(R.string.select_video_show_config_system)},
                        checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.select_video_show_config_set, (dialog, which) ->
                        listener.onConfirm((Dialog) dialog, checked[0], checked[1]))
                .show();
    }
}
