/*
 * show reads the first clipboard item as text, then builds and shows the dialog in one call and
 * returns it so the caller can dismiss it. The text appears under the tip message and goes to the
 * listener unchanged when the positive button is pressed.
 */
package com.talvenor.callshow.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.talvenor.callshow.R;

/**
 * Offers to extract the link that is on the clipboard; Extract hands its text to the listener.
 */
public class ClipboardTipDialog extends AlertDialog {

    public interface OnExtractListener {
        void onExtract(String text);
    }

    public ClipboardTipDialog(Context context, String text, OnExtractListener listener) {
        super(context);
        setMessage(context.getString(R.string.clipboard_tip_message) + "\n" + text);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.dialog_cancel), (dialog, which) -> dismiss());
        setButton(BUTTON_POSITIVE, context.getString(R.string.clipboard_tip_extract), (dialog, which) -> listener.onExtract(text));
    }

    public static ClipboardTipDialog show(Context context, OnExtractListener listener) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // No clip, or a clip with no items, gives an empty text instead of null, and the dialog is
        // still shown.
        String text = clip == null || clip.getItemCount() == 0 ? "" : String.valueOf(clip.getItemAt(0).coerceToText(context));
        ClipboardTipDialog dialog = new ClipboardTipDialog(context, text, listener);
        dialog.show();
        return dialog;
    }
}
