/*
 * Strips a DialogFragment's dialog down to the fragment's own content.
 */
package app.util;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

public final class FragmentHelper {

    /** A dialog without title and window background, so that the fragment's layout draws all of it. */
    public static void setupDialog(DialogFragment fragment) {
        Dialog dialog = fragment.getDialog();
        // getDialog is null when the fragment is not shown as a dialog, or before its dialog
        // exists.
        if (dialog == null) {
            return;
        }
        // Window features can only be requested before the dialog's content is set, so this has to
        // run before that point.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
