/*
 * Explains the needed permissions in a dialog that back and outside taps can't close, so one of
 * the two callbacks always runs.
 */
package com.talvenor.callshow.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.talvenor.callshow.R;

/**
 * Explains which permissions the call show needs before they are asked for.
 */
public class SetRuntimePermissionsDialog {

    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    public static void showDialog(Context context, Callback callback) {
        // onConfirm and onCancel each take no arguments; the caller decides what to request next.
        new AlertDialog.Builder(context)
                .setMessage(R.string.runtime_permissions_message)
                .setCancelable(false)
                .setNegativeButton(R.string.dialog_cancel, (dialog, which) -> callback.onCancel())
                .setPositiveButton(R.string.runtime_permissions_allow, (dialog, which) -> callback.onConfirm())
                .show();
    }
}
