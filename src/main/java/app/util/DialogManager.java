/*
 * Keeps the ringtone, video-show and video-extract progress dialogs in fields of one lazily
 * created shared instance, so code that starts a long task can create a dialog and other code can
 * later push progress into it or close it without passing it around. Each create method stores its
 * dialog in the matching field, each update method forwards progress only while that dialog is
 * showing, and each release method dismisses it and clears the field. Only the ringtone path calls
 * show() itself. Lock-screen and plain message dialogs are not stored.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.talvenor.callshow.widget.CommonSetResultDialog;
import com.talvenor.callshow.widget.SetLockScreenAlertDialog;
import com.talvenor.callshow.widget.SetRingtoneAlertDialog;
import com.talvenor.callshow.widget.SetVideoShowAlertDialog;
import com.talvenor.callshow.widget.VideoExtractAlertDialog;

public class DialogManager {

    public static DialogManager instance;
    public SetRingtoneAlertDialog ringtoneDialog;
    public VideoExtractAlertDialog videoExtractDialog;
    public SetVideoShowAlertDialog videoShowDialog;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static DialogManager getInstance() {
        if (null == instance) {
            synchronized (DialogManager.class) {
                if (null == instance) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    public void releaseRingtoneDialog() {
        if (null != ringtoneDialog) {
            // A dialog whose window is gone or detached is neither dismissed nor cleared here, so
            // the field keeps it until the next create call overwrites it.
            if (isDialogDetached(ringtoneDialog)) return;

            if (ringtoneDialog.isShowing()) {
                ringtoneDialog.dismiss();
            }
            // With the field cleared, the update methods for this dialog do nothing until a new
            // one is created.
            ringtoneDialog = null;
        }
    }

    public void releaseVideoShowDialog() {
        if (null != videoShowDialog) {
            if (isDialogDetached(videoShowDialog)) return;

            if (videoShowDialog.isShowing()) {
                videoShowDialog.dismiss();
            }
            videoShowDialog = null;
        }
    }

    public void releaseExtractDialog() {
        if (null != videoExtractDialog) {
            if (isDialogDetached(videoExtractDialog)) return;

            if (videoExtractDialog.isShowing()) {
                videoExtractDialog.dismiss();
            }
            videoExtractDialog = null;
        }
    }

    /**
     * Unlike releaseExtractDialog, the field is kept, so the same dialog can be shown again later.
     */
    public void dismissExtractDialogIfShowing() {
        if (videoExtractDialog != null && videoExtractDialog.isShowing()) {
            videoExtractDialog.dismiss();
        }
    }

    public SetLockScreenAlertDialog showLockScreenDialog(Context context, @Nullable CommonSetResultDialog.ResultDialogListener listener) {
        return SetLockScreenAlertDialog.create(context, listener);
    }

    public SetRingtoneAlertDialog showRingtoneDialog(Context context, @Nullable CommonSetResultDialog.ResultDialogListener listener) {
        return showRingtoneDialogForMode(context, true, listener);
    }

    public SetRingtoneAlertDialog showRingtoneDialogForMode(Context context, boolean isFullScreen, @Nullable CommonSetResultDialog.ResultDialogListener listener) {
        // An earlier ringtone dialog that is still showing is not dismissed; its reference is
        // simply replaced.
        ringtoneDialog = SetRingtoneAlertDialog.create(context, isFullScreen, 1, listener);
        ringtoneDialog.show();
        return ringtoneDialog;
    }

    public SetVideoShowAlertDialog showVideoShowDialog(Context context, @Nullable CommonSetResultDialog.ResultDialogListener listener) {
        // Not shown here: until the caller shows it, isShowing is false and
        // updateVideoShowDialogProgress drops every value.
        videoShowDialog = SetVideoShowAlertDialog.create(context, 1, listener);
        return videoShowDialog;
    }

    public VideoExtractAlertDialog showVideoExtractDialog(Context context) {
        videoExtractDialog = VideoExtractAlertDialog.create(context, 1);
        return videoExtractDialog;
    }

    public final boolean isDialogDetached(Dialog dialog) {
        // getWindow can return null, which counts as detached; otherwise the decor view's
        // attachment decides.
        return dialog.getWindow() == null || !dialog.getWindow().getDecorView().isAttachedToWindow();
    }

    public void updateRingtoneDialogProgress(int progress) {
        if (ringtoneDialog != null && ringtoneDialog.isShowing()) {
            ringtoneDialog.setProgress(progress);
        }
    }

    public void updateVideoShowDialogProgress(int progress) {
        if (videoShowDialog != null && videoShowDialog.isShowing()) {
            videoShowDialog.setProgress(progress);
        }
    }

    public void updateExtractDialogProgress(int progress) {
        if (videoExtractDialog != null && videoExtractDialog.isShowing()) {
            videoExtractDialog.setProgress(progress);
        }
    }

    /**
     * A null click listener still lets the OK button close the dialog, since AlertDialog buttons
     * dismiss it by default.
     */
    public void showContentDialog(Context context, String title, String content) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
