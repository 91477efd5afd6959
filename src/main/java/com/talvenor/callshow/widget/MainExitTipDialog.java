/*
 * Asks before leaving the main screen; only the exit button calls the listener, and cancel simply
 * closes the dialog.
 */
package com.talvenor.callshow.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.talvenor.callshow.R;

public class MainExitTipDialog {

    public interface OnExitListener {
        void onExit();
    }

    public static void show(Context context, OnExitListener listener) {
        // A null negative handler means cancel, back or an outside tap closes the dialog without a
        // callback.
        new AlertDialog.Builder(context)
                .setMessage(R.string.main_exit_tip_message)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.main_exit_tip_exit, (dialog, which) -> listener.onExit())
                .show();
    }
}
