// Stand-in for the app's ad SDK (in-house, not published): the placeholder that every ad shows, a
// grey box with the word "Ad", inline or over a whole activity.
package lib.ad.loader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class AdViews {

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final long SHOW_MILLIS = 3000;

    private AdViews() {
    }

    static View placeholder(Context context, int[] size) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        int width = size != null && size.length > 0 && size[0] > 0 ? size[0] : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = size != null && size.length > 1 && size[1] > 0 ? size[1] : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return view;
    }

    /** Shows the placeholder over the activity until it is tapped or SHOW_MILLIS pass. */
    static Dialog showFullScreen(Activity activity, Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = placeholder(activity, null);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Runnable close = dialog::dismiss;
        dialog.setOnDismissListener(d -> {
            MAIN.removeCallbacks(close);
            onClosed.run();
        });
        dialog.show();
        MAIN.postDelayed(close, SHOW_MILLIS);
        return dialog;
    }
}
