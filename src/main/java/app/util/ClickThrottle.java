package app.util;

/**
 * Flags a second click within 1000 ms of the last accepted one. Only accepted clicks update the
 * shared timestamp, so rapid clicks do not extend the window, and a clock that moved backwards
 * counts as accepted.
 */
public class ClickThrottle {
    public static long lastClickTime;

    public static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        if (0 < currentTime - lastClickTime && currentTime - lastClickTime < 1000) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }
}
