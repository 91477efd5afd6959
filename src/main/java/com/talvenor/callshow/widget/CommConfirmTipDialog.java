/*
 * Builds a confirm dialog in code and fills it in from a static show call. onCreate creates the
 * views on first show: a vertical root with a hidden message and a right-aligned row holding
 * cancel and confirm. The static show method opens the dialog first, because only then do the
 * views exist. After that it can add an icon, set and reveal the message, and wire confirm; cancel
 * is wired in onCreate. Subclasses can look up the same ids after super.onCreate.
 */
package com.talvenor.callshow.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.talvenor.callshow.R;

/**
 * Confirmation dialog: an optional icon, a message (message_dfu, hidden until set) and the
 * buttons cancel_dfu and confirm_dfu. Subclasses look these views up after super.onCreate.
 */
public class CommConfirmTipDialog extends AppCompatDialog {

    public interface ConfirmListener {
        void onConfirm();
    }

    public CommConfirmTipDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Passes icon 0, so no icon is added.
     */
    public static CommConfirmTipDialog show(Context context, String message, ConfirmListener listener) {
        return show(context, 0, message, listener);
    }

    /**
     * iconRes 0 shows no icon. Confirm dismisses, then calls the listener; cancel only dismisses.
     */
    public static CommConfirmTipDialog show(Context context, int iconRes, String message, ConfirmListener listener) {
        // The dialog builds its views in onCreate, which runs during the first show(), so show()
        // must come before any findViewById below, or those lookups return null.
        CommConfirmTipDialog dialog = new CommConfirmTipDialog(context);
        dialog.show();
        if (iconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            ((LinearLayout) dialog.findViewById(R.id.message_dfu).getParent()).addView(icon, 0);
        }
        TextView messageView = dialog.findViewById(R.id.message_dfu);
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        // The listener is called without a null check, so it must not be null. Dismissing first
        // means the dialog is already closing when onConfirm runs.
        dialog.findViewById(R.id.confirm_dfu).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onConfirm();
        });
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 24dp in pixels: at density 2.0 this is 48px, with the bottom padding halved to 24px.
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding / 2);
        TextView message = new TextView(context);
        message.setId(R.id.message_dfu);
        message.setTextSize(16);
        // Stays GONE unless the static show sets text, so a dialog opened with plain show() has
        // only the buttons.
        message.setVisibility(View.GONE);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, padding, 0, 0);
        buttons.addView(button(context, R.id.cancel_dfu, R.string.dialog_cancel, padding));
        buttons.addView(button(context, R.id.confirm_dfu, R.string.dialog_confirm, padding));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // Must follow setContentView, because findViewById searches the content set there. Cancel
        // only dismisses and reports nothing.
        findViewById(R.id.cancel_dfu).setOnClickListener(v -> dismiss());
    }

    /**
     * Text-style button with half the dialog padding on the sides and a third above and below:
     * 24px and 16px when padding is 48px.
     */
    private static TextView button(Context context, int id, int textRes, int padding) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setText(textRes);
        button.setTextSize(15);
        button.setTextColor(0xFFFF4081);
        button.setPadding(padding / 2, padding / 3, padding / 2, padding / 3);
        return button;
    }
}
