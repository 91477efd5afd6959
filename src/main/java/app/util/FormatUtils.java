/*
 * Formats byte sizes, counts and durations as short display strings.
 */
package app.util;

public class FormatUtils {

    /**
     * Uses binary units, and values above 100 MB or KB drop the decimal: 1536 gives 1.5KB, 204800
     * gives 200KB, and 1073741824 gives 1.00GB. String.format uses the default locale, so the
     * decimal mark may be a comma.
     */
    public static String formatFileSize(long length) {
        final long GB = 1024 * 1024 * 1024;
        final long MB = 1024 * 1024;
        final long KB = 1024;
        if (length >= GB) {
            float gnum = length / (float) GB;
            return String.format("%.2fGB", gnum);
        } else if (length >= MB) {
            float mnum = length / (float) MB;
            if (mnum > 100) {
                return String.format("%.0fMB", mnum);
            }
            return String.format("%.1fMB", mnum);
        } else if (length >= KB) {
            float knum = length / (float) KB;
            if (knum > 100) {
                return String.format("%.0fKB", knum);
            }
            return String.format("%.1fKB", knum);
        } else {
            return String.format("%dB", length);
        }
    }

    /**
     * 12345 gives 1.2万; anything below 10000 is the plain number.
     */
    public static String formatCountWan(long value) {
        if (value >= 10000) {
            return String.format("%.1f万", value / 10000f);
        }
        return String.valueOf(value);
    }

    /**
     * 1500 gives 1.5k, 25000 gives 2.5w, and 999 stays 999.
     */
    public static String formatCount(long value) {
        if (value >= 10000) {
            return String.format("%.1fw", value / 10000f);
        }
        if (value >= 1000) {
            return String.format("%.1fk", value / 1000f);
        }
        return String.valueOf(value);
    }

    /**
     * Minutes take one prime and seconds two, with no zero padding: 125 gives 2'5'', 120 gives 2',
     * and 45 gives 45''.
     */
    public static String formatDuration(int totalSeconds) {
        int minutes = totalSeconds / 60;
        if (minutes >= 1) {
            int seconds = totalSeconds % 60;
            if (seconds == 0) {
                return String.format("%d'", minutes);
            } else {
                return String.format("%d'%d''", minutes, seconds);
            }
        } else {
            return String.format("%d''", totalSeconds);
        }
    }
}
