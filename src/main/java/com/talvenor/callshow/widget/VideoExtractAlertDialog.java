/*
 * A result dialog for video extraction; create shows it at the given progress with no listener
 * attached.
 */
package com.talvenor.callshow.widget;

import android.content.Context;

import androidx.annotation.Nullable;

import com.talvenor.callshow.R;

public class VideoExtractAlertDialog extends CommonSetResultDialog {

    public VideoExtractAlertDialog(Context context, int progress, @Nullable ResultDialogListener listener) {
        super(context, R.string.video_extract_progress, R.string.video_extract_fail, R.string.video_extract_success, progress, listener);
    }

    public static VideoExtractAlertDialog create(Context context, int progress) {
        // A null listener means no show or dismiss callbacks are installed.
        VideoExtractAlertDialog dialog = new VideoExtractAlertDialog(context, progress, null);
        dialog.show();
        return dialog;
    }
}
