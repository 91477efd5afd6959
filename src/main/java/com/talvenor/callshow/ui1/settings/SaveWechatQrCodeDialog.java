/*
 * Shows a full-width dialog pinned to the bottom of the screen with a close button and a save
 * button. Both buttons dismiss it, and save then passes the click on to an optional listener set
 * by the caller. The layout is inflated in onCreate, so the binding field stays null until the
 * dialog is first shown.
 */
package com.talvenor.callshow.ui1.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.talvenor.callshow.databinding.SaveWechatQrCodeDialogLayoutBinding;

public class SaveWechatQrCodeDialog extends AlertDialog {

    /**
     * Optional callback run when the save button is tapped. If it is left null, save only closes
     * the dialog.
     */
    public View.OnClickListener confirmListener;

    public SaveWechatQrCodeDialogLayoutBinding binding;

    protected SaveWechatQrCodeDialog(Context context) {
        super(context);
    }

    private void onCloseClicked(View currentView) {
        dismiss();
    }

    /**
     * Dismisses first and then calls the listener with the tapped view, so the listener runs while
     * the dialog is already closing.
     */
    private void onConfirmClicked(View currentView) {
        dismiss();

        if (confirmListener != null) {
            confirmListener.onClick(currentView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = SaveWechatQrCodeDialogLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Window window = getWindow();
        if (window != null) {
            // Width fills the screen and height wraps the content. With bottom gravity and a
            // transparent window background, the layout's own shape is all that shows.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        binding.btnClose.setOnClickListener(this::onCloseClicked);
        binding.btnSave.setOnClickListener(this::onConfirmClicked);
    }
}
