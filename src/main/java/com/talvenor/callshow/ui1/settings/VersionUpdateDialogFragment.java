/*
 * Dialog fragment that asks the user to update, with update and cancel buttons. Update passes the
 * host activity to VersionUpdateHelper.startUpdate and dismisses; cancel only dismisses.
 * showDialog builds it through newInstance, which stores the download URL in the arguments bundle,
 * and shows it under TAG. The view binding exists only between onCreateView and onDestroyView.
 */
package com.talvenor.callshow.ui1.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.talvenor.callshow.databinding.VersionUpdateDialogFragmentBinding;

import app.ui.settings.VersionUpdateHelper;
import app.util.FragmentHelper;

public class VersionUpdateDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Tag under which the dialog is added to the activity's fragment manager.
     */
    public static final String TAG = VersionUpdateDialogFragment.class.getSimpleName();
    public VersionUpdateDialogFragmentBinding binding;

    public static void showDialog(AppCompatActivity activity, String url) {
        DialogFragment dialog = newInstance(url);
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

    /**
     * The URL goes into the arguments bundle instead of a constructor parameter because the
     * framework recreates fragments with the no-argument constructor and restores their arguments.
     */
    public static VersionUpdateDialogFragment newInstance(String downloadUrl) {
        Bundle args = new Bundle();
        args.putString("args_version_update_download_url", downloadUrl);
        VersionUpdateDialogFragment fragment = new VersionUpdateDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments().getString("args_version_update_download_url");
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setupDialog is called before the layout is inflated and before the view is returned.
        FragmentHelper.setupDialog(this);
        binding = VersionUpdateDialogFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClickListeners();
    }

    @Override
    public void onDestroyView() {
        // Clearing the binding releases the view hierarchy, because the fragment can outlive its
        // view. onClick depends on binding and must not run after this point.
        binding = null;
        super.onDestroyView();
    }

    public final void bindClickListeners() {
        binding.btnUpdate.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View currentView) {
        // Views are compared by identity with the binding's buttons; any other view is ignored.
        if (currentView == binding.btnUpdate) {
            VersionUpdateHelper.startUpdate(getActivity());
            dismiss();
        } else if (currentView == binding.btnCancel) {
            dismiss();
        }
    }
}
