/*
 * Shows a one-option checklist and, on confirm, passes whether the contacts-only option was
 * ticked. Cancel closes the dialog without a callback.
 */
package com.talvenor.callshow.widget;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.talvenor.callshow.R;

/**
 * Asks how the ringtone is set (VideoShowPresenter.startRingtone): for every caller, or only for
 * chosen contacts.
 */
public class SelectRingtoneConfigAlertDialog {

    public interface OnConfirmListener {
        void onConfirm(Dialog dialog, boolean byContact);
    }

    public static void showDialog(Context context, OnConfirmListener listener) {
        // A one-element array so the lambdas can change it. The same array is the list's initial
        // check state and the store the confirm button reads.
        boolean[] checked = {false};
        new AlertDialog.Builder(context)
                .setTitle(R.string.select_ringtone_config_title)
                .setMultiChoiceItems(new CharSequence[]{context.getString(R.string.select_ringtone_config_contacts)},
                        checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.select_ringtone_config_set, (dialog, which) ->
                        listener.onConfirm((Dialog) dialog, checked[0]))
                .show();
    }
}
