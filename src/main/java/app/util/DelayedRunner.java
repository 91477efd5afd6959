/*
 * Posts work from any thread onto the main thread's queue after a delay, through one shared
 * Handler.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

public final class DelayedRunner {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
