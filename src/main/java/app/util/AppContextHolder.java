/*
 * Static access point to the App instance, with small app-wide helpers for the clipboard, sharing,
 * store rating and view handling. Helpers that start activities from the application context add
 * FLAG_ACTIVITY_NEW_TASK.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.talvenor.callshow.App;

import lib.util.ConfigManager;

public final class AppContextHolder {

    private static final String CHANNEL = "official";
    private static final String PRIVACY_POLICY_URL = "https://app.example/privacy.html";

    public static Context getContext() {
        return App.getApp();
    }

    /**
     * Returns the same object as getContext.
     */
    public static Context getAppContext() {
        return App.getApp();
    }

    public static String getChannel() {
        return CHANNEL;
    }

    public static String getPrivacyPolicyUrl() {
        return PRIVACY_POLICY_URL;
    }

    public static boolean isFeatureEnabled() {
        // Always true; no condition is checked.
        return true;
    }

    public static void saveAdShowTime(long time) {
        ConfigManager.getInstance().putLong("key_last_ad_show_time", time);
    }

    public static void detachFromParent(View view) {
        // Does nothing when the view has no ViewGroup parent. Removing the view first lets it be
        // added to another parent, which Android refuses while it still has one.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void copyText(String text) {
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // A null service is skipped, so nothing is copied and no error is raised.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void shareVideo(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // A null chooser title leaves the system's default title.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void openMarketRating() {
        Context context = getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app that handles market links, the exception is only logged and the user
            // sees nothing.
            e.printStackTrace();
        }
    }
}
