/*
 * Configures the Parse SDK once per process with the app id and a server URL built from the HTTP
 * client's base URL.
 */
package app.parse;

import android.content.Context;

import com.litre.baselib.http.RetrofitHelper;
import com.parse.Parse;

/**
 * Points Parse at the app's server (server_url + "parse/"). Called once at start.
 */
public class ParseSetup {

    public static final String APP_ID = "callshow";

    private static boolean initialized;

    /**
     * Synchronized with the flag, so concurrent or repeated calls initialise Parse at most once.
     * The application context is passed so that no activity is retained.
     */
    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        Parse.initialize(new Parse.Configuration.Builder(context.getApplicationContext())
                .applicationId(APP_ID)
                .server(RetrofitHelper.getServerUrl() + "parse/")
                .build());
        initialized = true;
    }
}
