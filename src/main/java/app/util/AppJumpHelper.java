/*
 * Reads link text from the clipboard, extracts the first web URL, remembers it, and launches other
 * installed apps by package name.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.util.ConfigManager;

public final class AppJumpHelper {

    private static final Pattern URL = Pattern.compile("https?://[\\w.-]+(:\\d+)?(/[\\w./?%&=+#~:@!$,;*-]*)?");

    public static String getClipboardText(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm == null ? null : cm.getPrimaryClip();
        // An empty clipboard, or no clipboard service, gives "" rather than null.
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // Only the first clip item is read. coerceToText also turns non-text items, such as URIs,
        // into text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static String parseVideoUrl(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = URL.matcher(text);
        return matcher.find() ? matcher.group() : null;
    }

    public static void saveUrl(String url) {
        ConfigManager.getInstance().putString("key_video_parse_url_cache", url);
    }

    public static void openDouyin() {
        open("com.ss.android.ugc.aweme");
    }

    public static void openDouyinLite() {
        open("com.ss.android.ugc.aweme.lite");
    }

    public static void openKuaishou() {
        open("com.smile.gifmaker");
    }

    public static void openKuaishouLite() {
        open("com.kuaishou.nebula");
    }

    private static void open(String packageName) {
        Context context = AppContextHolder.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage is null when the package is not installed or has no launcher
        // activity, and then nothing happens.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
