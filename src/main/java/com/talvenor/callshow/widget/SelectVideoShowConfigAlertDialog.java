/*
 * Shows a two-option checklist and passes both ticks on confirm. Item 0 becomes byContact and item
 * 1 becomes useDefaultRingtone. Cancel closes the dialog without a callback.
 */
package com.talvenor.callshow.widget;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.talvenor.callshow.R;

/**
 * Asks how the call show is set (VideoShowPresenter.startCallShow): only for chosen contacts, and
 * whether the default ringtone stays instead of the video's sound.
 */
public class SelectVideoShowConfigAlertDialog {

    public interface OnConfirmListener {
        void onConfirm(Dialog dialog, boolean byContact, boolean useDefaultRingtone);
    }

    public static void showDialog(Context context, OnConfirmListener listener) {
        // Both options start unticked. The item order below must match these indexes and the order
        // of onConfirm's arguments.
        boolean[] checked = {false, false};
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
