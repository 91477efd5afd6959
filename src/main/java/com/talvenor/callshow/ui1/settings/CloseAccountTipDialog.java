/*
 * Asks the user to confirm closing the account in a standard dialog and, only on confirmation,
 * passes the click on to the caller's listener.
 */
package com.talvenor.callshow.ui1.settings;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talvenor.callshow.R;

public class CloseAccountTipDialog {

    public static void show(Context context, View.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.close_account_tip_message)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.close_account_tip_confirm, (dialog, which) ->
                        listener.onClick(((AlertDialog) dialog).getButton(which)))
                .show();
    }
}
