/*
 * Shows a non-cancelable confirm prompt and passes the tapped button's view to the matching
 * Callback method.
 */
package com.talvenor.callshow.widget;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talvenor.callshow.R;

/**
 * Asks the user to confirm that showing on the lock screen is allowed in the phone's settings.
 */
public class LockScreenShowPermissionConfirmDialog {

    public interface Callback {
        void onCancel(View view);

        void onConfirm(View view);
    }

    public static void show(Context context, Callback callback) {
        // With setCancelable(false), back and outside taps do nothing, so one of the two callbacks
        // always runs when the dialog closes. Each callback receives the button that was pressed.
        new AlertDialog.Builder(context)
                .setMessage(R.string.lock_screen_permission_message)
                .setCancelable(false)
                .setNegativeButton(R.string.dialog_cancel, (dialog, which) ->
                        callback.onCancel(((AlertDialog) dialog).getButton(which)))
                .setPositiveButton(R.string.dialog_confirm, (dialog, which) ->
                        callback.onConfirm(((AlertDialog) dialog).getButton(which)))
                .show();
    }
}
