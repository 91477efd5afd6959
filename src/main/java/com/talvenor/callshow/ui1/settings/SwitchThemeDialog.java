/*
 * Shows a centered, full-width dialog with a fixed layout under the CustomDarkDialog theme. The
 * static show() builds and displays it in one call and returns it so the caller can dismiss it
 * later.
 */
package com.talvenor.callshow.ui1.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.talvenor.callshow.R;

public class SwitchThemeDialog extends AlertDialog {

    public SwitchThemeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static SwitchThemeDialog show(Context context) {
        // The theme is fixed here; the public constructor lets callers pick another theme.
        SwitchThemeDialog dialog = new SwitchThemeDialog(context, R.style.CustomDarkDialog);
        dialog.show();
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.switch_theme_dialog);

        Window window = getWindow();
        if (window != null) {
            // Width matches the screen and height wraps the layout, centered over the
            // window_transparent color.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(R.color.window_transparent);
        }

        initViews();
    }

    public final void initViews() {
    }
}
