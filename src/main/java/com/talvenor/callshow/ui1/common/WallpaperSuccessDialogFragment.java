/*
 * Shows a one-button success message. show assigns the listener straight to a field before showing
 * the fragment. onCreateDialog forwards the dialog's appearance to listener.onShow, and onDismiss
 * forwards every dismissal. Both callbacks are null-checked because the listener may be passed as
 * null or lost on recreation.
 */
package com.talvenor.callshow.ui1.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.talvenor.callshow.R;
import com.talvenor.callshow.widget.CommonSetResultDialog;

/**
 * Tells that the wallpaper is set. The listener is not kept across recreation.
 */
public class WallpaperSuccessDialogFragment extends DialogFragment {
    /**
     * A plain field rather than an argument, so after the system recreates the fragment it is null
     * and both callbacks stop without error.
     */
    public CommonSetResultDialog.ResultDialogListener listener;

    public static void show(FragmentActivity activity, @Nullable CommonSetResultDialog.ResultDialogListener listener) {
        WallpaperSuccessDialogFragment fragment = new WallpaperSuccessDialogFragment();
        fragment.listener = listener;
        fragment.show(activity.getSupportFragmentManager(), "WallpaperSuccessDialogFragment");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setMessage(R.string.wallpaper_set_success)
                .setPositiveButton(R.string.dialog_ok, null)
                .create();
        // Set on the created dialog; it fires each time the dialog window appears.
        dialog.setOnShowListener(d -> {
            if (listener != null) {
                listener.onShow();
            }
        });
        return dialog;
    }

    /**
     * Runs for OK, back and outside touches alike, since each of them ends in a dismissal.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
