/*
 * Keeps the path of the video that the live wallpaper plays and drives the system flow that
 * installs GLWallpaperService as the wallpaper. A path must be stored with setWallpaper before
 * trySetWallpaper will open the system screen. finishSetting and isWallpaperApplied serve the
 * return from that screen.
 */
package app.ui.wallpaper;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talvenor.callshow.ui1.wallpaper.GLWallpaperService;

import java.io.IOException;

import app.util.AppContextHolder;
import lib.util.ConfigManager;

/** The video live wallpaper: which video GLWallpaperService plays, and setting the service as wallpaper. */
public final class WallpaperApplier {

    private static final String KEY_PATH = "key_wallpaper_video_path";

    public static void setWallpaper(Context context, WallpaperItem item) {
        // Only the path is stored; the service reads it back through getWallpaperPath.
        ConfigManager.getInstance().putString(KEY_PATH, item.path);
    }

    public static String getWallpaperPath() {
        return ConfigManager.getInstance().getString(KEY_PATH);
    }

    /**
     * Opens the system screen that sets the app's live wallpaper, for request 3, whose result
     * BasePreviewVideoActivity shows; false when it cannot be opened.
     */
    public static boolean trySetWallpaper(Activity activity, int playStyle) {
        // Without a stored video path the system screen is not opened.
        if (TextUtils.isEmpty(getWallpaperPath())) {
            return false;
        }
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // Naming the component makes the system open the preview of this service directly, instead
        // of the general wallpaper picker.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity, GLWallpaperService.class));
        try {
            activity.startActivityForResult(intent, 3);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean isWallpaperApplied(Activity activity, String packageName) {
        // getWallpaperInfo is null while a static image is the wallpaper, and that case counts as
        // not applied.
        WallpaperInfo info = WallpaperManager.getInstance(activity).getWallpaperInfo();
        return info != null && TextUtils.equals(info.getPackageName(), packageName);
    }

    /** Brings the activity back in front of the system wallpaper screen. */
    public static void finishSetting(Activity activity) {
        Intent intent = new Intent(activity, activity.getClass());
        // Reorders an existing instance of this activity to the front rather than creating a
        // second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /**
     * Resets to the system default wallpaper and returns false when the system reports an
     * IOException.
     */
    public static boolean clearWallpaper() {
        try {
            WallpaperManager.getInstance(AppContextHolder.getContext()).clear();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
