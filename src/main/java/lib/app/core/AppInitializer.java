/*
 * Runs the post-consent start at most once per process. onPrivacyAgreed reports the granted policy
 * to UMConfigure through AppContextHolder's context. init sets up Parse, fetches LockConfig and
 * starts AnalyticsHelper, in that order, all on the application context.
 */
package lib.app.core;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import app.parse.LockConfig;
import app.parse.ParseSetup;
import app.push.AnalyticsHelper;
import app.util.AppContextHolder;

/** Starts what the app may only run once the user has agreed to the privacy policy. */
public final class AppInitializer {

    private static boolean initialized;

    public static void onPrivacyAgreed() {
        UMConfigure.submitPolicyGrantResult(AppContextHolder.getContext(), true);
    }

    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        // Set before any of the SDK calls, so a repeated or concurrent init, serialised by
        // synchronized, returns at once.
        initialized = true;
        Context app = context.getApplicationContext();
        ParseSetup.init(app);
        LockConfig.getInstance().fetch();
        AnalyticsHelper.init(app, AppContextHolder.getChannel(), null, null);
    }
}
