/*
 * Static helpers that set the status bar color, the system UI flags and a view's top inset. Each
 * one reads the current flags and adds or clears only its own bits, so calls can be combined.
 * translucent and fitStatusBar go together: the first lets content draw under the bar, and the
 * second moves a view down by the bar's height.
 */
package com.talvenor.callshow.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Makes the status bar transparent and lets the content draw behind it.
 */
public class QMUIStatusBarHelper {

    public static void translucent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        // Darkens the color toward black by alpha, where a is the share of the color kept: red 200
        // with alpha 51 gives a = 0.8 and red 160, and alpha 0 leaves the color unchanged.
        float a = 1 - alpha / 255F;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The color's own alpha is kept; only the red, green and blue channels are darkened.
        window.setStatusBarColor(Color.argb(Color.alpha(color), red, green, blue));
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setStatusBar(Activity activity, int color, boolean light) {
        // Alpha 0 means the color is applied unchanged.
        setStatusBarColor(activity, color, 0);
        setLightStatusBar(activity, light);
    }

    public static void setImmersiveMode(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void fitStatusBar(View view) {
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 0 when the platform dimension is not found, which leaves the view
        // unchanged.
        int height = id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin += height;
            view.setLayoutParams(lp);
        } else {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(),
                    view.getPaddingBottom());
        }
    }
}
