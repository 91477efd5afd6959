/*
 * Shows the final permission prompt and hands the grant button's view to the caller's click
 * listener; cancel only closes it.
 */
package com.talvenor.callshow.widget;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talvenor.callshow.R;

public class LastStepPermissionsRequestDialog {

    public static void showDialog(Context context, View.OnClickListener listener) {
        // The dialog's positive button view is looked up and passed on, so the listener receives a
        // View rather than the dialog.
        new AlertDialog.Builder(context)
                .setMessage(R.string.last_step_permissions_message)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.last_step_permissions_grant, (dialog, which) ->
                        listener.onClick(((AlertDialog) dialog).getButton(which)))
                .show();
    }
}
