/*
 * A delete confirmation dialog. show packs the message resource into the arguments, onCreateDialog
 * builds an AlertDialog from them, and the positive button calls onDeleteClick, which finds the
 * receiver by casting the host activity at click time. Because the message lives in the arguments
 * and the receiver is looked up only on click, both survive recreation of the dialog.
 */
package com.talvenor.callshow.ui1.common;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.talvenor.callshow.R;

/**
 * Asks before deleting. Delete is reported to the host activity through whichever of the two
 * listeners it implements.
 */
public class CommonCallShowDeleteDialogFragment extends DialogFragment {
    private static final String ARG_MESSAGE = "arg_message";

    public interface OnDeleteListener {
        void onDeleteSelected();
    }

    public interface DeleteConfirmListener {
        void onDeleteConfirm();
    }

    /**
     * messageRes must be a string resource id, because onCreateDialog reads it back with getInt
     * and passes it to setMessage.
     */
    public static void show(FragmentActivity activity, int messageRes) {
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE, messageRes);
        CommonCallShowDeleteDialogFragment fragment = new CommonCallShowDeleteDialogFragment();
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), "CommonCallShowDeleteDialogFragment");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The cancel button has no listener, so it only dismisses the dialog.
        return new AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getInt(ARG_MESSAGE))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete, (dialog, which) -> onDeleteClick())
                .create();
    }

    /**
     * The two interfaces are checked independently. An activity implementing both gets
     * onDeleteSelected and then onDeleteConfirm; one implementing neither gets nothing. A detached
     * fragment has a null activity, which fails both instanceof checks.
     */
    private void onDeleteClick() {
        FragmentActivity activity = getActivity();
        if (activity instanceof OnDeleteListener) {
            ((OnDeleteListener) activity).onDeleteSelected();
        }
        if (activity instanceof DeleteConfirmListener) {
            ((DeleteConfirmListener) activity).onDeleteConfirm();
        }
    }
}
