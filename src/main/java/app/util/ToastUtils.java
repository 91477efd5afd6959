/*
 * Shows toasts through ToastCompat, some centered, one with an icon, one with a listener for
 * bad-token errors. Message text comes from a string resource except in showSafeToast, which takes
 * a plain string.
 */
package app.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import lib.util.Logger;
import me.drakeet.support.toast.BadTokenListener;
import me.drakeet.support.toast.ToastCompat;

public class ToastUtils {

    public static void showCenterToast(Context context, @StringRes int msgResId) {
        // Gravity.CENTER with zero offsets places the toast mid-screen instead of in its default
        // position.
        Toast toast = ToastCompat.makeText(context, msgResId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    public static void showToastWithIcon(Context context, @StringRes int msgResId, @DrawableRes int iconResId) {
        Toast toast = ToastCompat.makeText(context, msgResId, Toast.LENGTH_LONG);
        // The default toast view is cast to a LinearLayout so an icon can be inserted; a null view
        // skips the icon but still shows the text.
        LinearLayout toastView = (LinearLayout) toast.getView();
        ImageView iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iconView.setImageResource(iconResId);
        // Index 0 places the icon before the message text.
        if (toastView != null) toastView.addView(iconView, 0);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToast(Context context, @StringRes int msgResId) {
        ToastCompat.makeText(context, msgResId, Toast.LENGTH_SHORT)
                .show();
    }


    /**
     * Takes a plain string rather than a resource id.
     */
    public static void showSafeToast(Context context, String msg) {
        ToastCompat safeToast = ToastCompat.makeText(context, msg, Toast.LENGTH_SHORT);

        // Log bad token exceptions caught by the toast instead of crashing.
        safeToast.setBadTokenListener(new BadTokenListener() {
            @Override
            public void onBadTokenCaught(@NonNull Toast toast) {
                Logger.debug("ToastUtils", "onBadTokenCaught");
            }
        });

        safeToast.show();
    }
}
