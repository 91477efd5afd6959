/*
 * Immutable pair holding a wallpaper video's file path and its Uri.
 */
package app.ui.wallpaper;

import android.net.Uri;

/** A video to show as the live wallpaper; an empty path means none. */
public class WallpaperItem {

    public final String path;
    public final Uri uri;

    public WallpaperItem(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }
}
