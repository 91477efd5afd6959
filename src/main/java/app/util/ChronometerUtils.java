/*
 * Reads and drives a Chronometer, saving its base and pause moment in ConfigManager so a pause can
 * be resumed later on the same elapsedRealtime clock. startTimer clears both stored values,
 * pauseTimer saves them, and resumeTimer shifts the base by the paused span; stopTimer stores
 * nothing.
 */
package app.util;

import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Chronometer;

import lib.util.ConfigManager;
import lib.util.Logger;

public class ChronometerUtils {

    /**
     * Parses the displayed text as H:MM:SS or MM:SS: 1:02:03 gives 3723 and 02:03 gives 123. Empty
     * text or a non-numeric part yields 0.
     */
    public static int parseElapsedSeconds(Chronometer chronometer) {
        CharSequence chronometerText = chronometer.getText();
        if (TextUtils.isEmpty(chronometerText)) {
            return 0;
        }
        int hours = 0;
        int minutes;
        int seconds;
        String[] elements = chronometerText.toString().split(":");
        try {
            if (elements.length == 3) {
                hours = Integer.parseInt(elements[0]);
                minutes = Integer.parseInt(elements[1]);
                seconds = Integer.parseInt(elements[2]);
            } else {
                minutes = Integer.parseInt(elements[0]);
                seconds = Integer.parseInt(elements[1]);
            }
            return hours * 3600 + minutes * 60 + seconds;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void pauseTimer(Chronometer chronometer) {
        Logger.debug("ChronometerUtils", "timer pause: ");
        chronometer.stop();
        ConfigManager.getInstance().putLong("key_last_pause_timestamp", SystemClock.elapsedRealtime());
        ConfigManager.getInstance().putLong("key_time_base", chronometer.getBase());
    }


    public static void resumeTimer(Chronometer chronometer) {
        Logger.debug("ChronometerUtils", "timer resume: ");
        long lastPauseTimestamp = ConfigManager.getInstance().getLong("key_last_pause_timestamp", 0L);
        long oldTimeBase = ConfigManager.getInstance().getLong("key_time_base", 0L);
        // Moving the base forward by the paused time keeps the display where it stopped. Base
        // 1000, paused at 5000 and resumed at 8000 gives base 4000, so it still reads 4 s. With no
        // pause saved, both values are 0 and the display starts at zero.
        chronometer.setBase(oldTimeBase + (SystemClock.elapsedRealtime() - lastPauseTimestamp));
        chronometer.start();
    }

    public static void startTimer(Chronometer chronometer) {
        Logger.debug("ChronometerUtils", "timer start: ");
        // Counting from the current elapsedRealtime starts the display at 00:00. Clearing the
        // stored values makes a resume with no pause in between also start from zero.
        chronometer.setBase(SystemClock.elapsedRealtime());
        ConfigManager.getInstance().putLong("key_last_pause_timestamp", 0L);
        ConfigManager.getInstance().putLong("key_time_base", 0L);
        chronometer.start();

    }

    public static void stopTimer(Chronometer chronometer) {
        Logger.debug("ChronometerUtils", "timer stop: ");
        chronometer.stop();
        // Resetting the base sets the shown time back to zero for the next start.
        chronometer.setBase(SystemClock.elapsedRealtime());
    }

}
