/*
 * Extracts a lowercase extension from a URL or path, ignoring the query, the fragment and any dots
 * in folder names.
 */
package base.util;

import android.net.Uri;
import android.text.TextUtils;

public final class FileExtensions {

    /** The extension of a path or URL with its dot (".mp3"), "" when there is none. */
    public static String getExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot).toLowerCase() : "";
    }
}
