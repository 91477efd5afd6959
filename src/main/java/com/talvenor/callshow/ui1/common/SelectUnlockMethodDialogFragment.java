/*
 * An unlock prompt. showDialog stores the title, subtitle and request code in the arguments, and
 * onCreateView binds them into the layout and wires the two cards. The unlock path goes through
 * the process-wide ListenerHolder rather than the host, so whichever listener is registered there
 * receives the request code. When none is registered, the tap only dismisses the dialog.
 */
package com.talvenor.callshow.ui1.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.talvenor.callshow.databinding.SelectUnlockMethodDialogFragmentBinding;

import app.util.ListenerHolder;

/**
 * Offers to unlock a feature. The first card (watch a video) hands requestCode to the listener
 * in ListenerHolder, which runs the reward ad; the second card only closes the dialog.
 */
public class SelectUnlockMethodDialogFragment extends DialogFragment {
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_SUBTITLE = "arg_subtitle";
    private static final String ARG_REQUEST_CODE = "arg_request_code";

    /**
     * titleRes and subtitleRes are string resource ids. requestCode is handed to the listener
     * unchanged and may be null.
     */
    public static void showDialog(FragmentManager manager, int titleRes, int subtitleRes, String requestCode) {
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, titleRes);
        args.putInt(ARG_SUBTITLE, subtitleRes);
        args.putString(ARG_REQUEST_CODE, requestCode);
        SelectUnlockMethodDialogFragment fragment = new SelectUnlockMethodDialogFragment();
        fragment.setArguments(args);
        fragment.show(manager, "SelectUnlockMethodDialogFragment");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        SelectUnlockMethodDialogFragmentBinding binding = SelectUnlockMethodDialogFragmentBinding.inflate(inflater, container, false);
        binding.titleText.setText(args.getInt(ARG_TITLE));
        binding.subtitleText.setText(args.getInt(ARG_SUBTITLE));
        // The request code is read from the captured arguments bundle at tap time, so it is the
        // value passed to showDialog even after recreation.
        binding.cardFirst.setOnClickListener(v -> onUnlockClick(args.getString(ARG_REQUEST_CODE)));
        binding.cardSecond.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    private void onUnlockClick(String requestCode) {
        // Dismisses first, so the dialog is already closing when the listener starts its command.
        dismiss();
        // The listener is fetched when the card is tapped, not when the dialog is created, so it
        // is whichever listener is registered at that moment.
        ListenerHolder.CommandListener listener = ListenerHolder.getInstance().getListener();
        if (listener != null) {
            listener.onCommand(requestCode);
        }
    }
}
