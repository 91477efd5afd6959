/*
 * init stores the server URL and the listener in static fields, replacing any earlier pair; the
 * Application is not stored.
 */
package lib.net.base;

import android.app.Application;

/** Reports the HTTP error codes of calls to the app's server to the listener. */
public final class ErrorReporter {

    private static String serverUrl;
    private static ErrorListener listener;

    public static void init(Application application, String serverUrl, ErrorListener listener) {
        ErrorReporter.serverUrl = serverUrl;
        ErrorReporter.listener = listener;
    }
}
