/*
 * Shows a non-cancelable confirmation dialog built from dialog_global_layout. onCreate sizes the
 * window to the real screen width minus 60dp and centres it. It wires cancel_dfu to a plain
 * dismiss, and confirm_dfu to run confirmClickListener and then dismiss. The listener may be null,
 * in which case confirm just closes the dialog.
 */
package com.talvenor.callshow.ui1.uploadvideo;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.talvenor.callshow.R;

import app.util.ScreenUtils;
import lib.util.DensityUtils;

public class OppoNotificationPermissionTipDialog extends AlertDialog {

    /**
     * Set by the caller before the user taps confirm; it receives the confirm button view.
     */
    public View.OnClickListener confirmClickListener;

    protected OppoNotificationPermissionTipDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_global_layout);


        Window window = getWindow();
        if (window != null) {
            // Width is the real screen width less 60dp; for example, 1080px at density 3 gives
            // 1080 - 180 = 900px.
            window.setLayout(ScreenUtils.getRealScreenWidth() - DensityUtils.dp2px(getContext(), 60), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }

        // Back and outside touches are both blocked, so only the two buttons can close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        findViewById(R.id.cancel_dfu).setOnClickListener(this::onCancel);
        findViewById(R.id.confirm_dfu).setOnClickListener(this::onConfirm);
    }

    private void onCancel(View v) {
        dismiss();
    }

    private void onConfirm(View v) {
        if (confirmClickListener != null) confirmClickListener.onClick(v);
        this.dismiss();
    }

}
