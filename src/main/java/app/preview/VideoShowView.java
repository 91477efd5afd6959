/*
 * Callbacks a preview screen implements to receive save, delete, ringtone and call-show results.
 */
package app.preview;

import app.base.ContextOwner;

public interface VideoShowView extends ContextOwner {
    void showLoading();

    void onCallShowSet();

    void onCallShowFailed();

    void onRingtoneSet();

    void onRingtoneFailed();

    void onDeleteSuccess();

    void onSaveResult(boolean success);
}
