/*
 * Gives a 30 ms one-shot vibration at the default amplitude as a touch response.
 */
package lib.app.core.util;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

import app.util.AppContextHolder;

public final class FeedbackHelper {

    public static void vibrate() {
        Vibrator vibrator = (Vibrator) AppContextHolder.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without a vibrator get nothing.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
}
