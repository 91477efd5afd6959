/*
 * Resolves the app's storage paths and exports videos. Every folder getter goes through dir, which
 * picks the root anew and creates the folder on each call, so a path can move between external and
 * internal storage if the external storage is mounted or unmounted between calls. Video cache
 * names come from VideoFileNamer, so one url maps to one path as long as the root stays the same.
 * saveVideoToAlbum first copies a file into the download folder and then streams it into the
 * shared Movies collection through MediaStore.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The app's folders, under its external files dir when that is mounted, else its internal files dir. */
public final class DownloadDirs {

    public static boolean useExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && AppContextHolder.getContext().getExternalFilesDir(null) != null;
    }

    private static String dir(String name) {
        Context context = AppContextHolder.getContext();
        File root = useExternalStorage() ? context.getExternalFilesDir(null) : context.getFilesDir();
        File dir = new File(root, name);
        // The mkdirs result is ignored: it is also false for a folder that already exists, so
        // callers get the path either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static File getCacheDir() {
        // Always under the internal cache dir, whatever useExternalStorage says.
        File dir = new File(AppContextHolder.getContext().getCacheDir(), "data");
        dir.mkdirs();
        return dir;
    }

    public static String getDownloadDir() {
        return dir("download");
    }

    public static String getPreviewCacheDir() {
        return dir("preview_cache");
    }

    public static String getVideoCacheDir() {
        return dir("video_cache");
    }

    private static String getRingtoneDir() {
        return dir("ringtone");
    }

    /** Where the video cache keeps the whole file of an online video. */
    public static String getLocalPath(String url) {
        return new File(getVideoCacheDir(), new VideoFileNamer().generate(url)).getAbsolutePath();
    }

    /** Where the preview cache keeps a played ringtone. */
    public static String getTempPath(String url) {
        return new File(getPreviewCacheDir(), new AudioFileNamer().generate(url)).getAbsolutePath();
    }

    public static String getRingtonePath(String title, String url) {
        return new File(getRingtoneDir(), new AudioFileNamer(title).generate(url)).getAbsolutePath();
    }

    private static String baseName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // The check dot > 0 keeps a name that starts with a dot whole: "/x/.tone" gives ".tone",
        // while "/x/song.m4a" gives "song".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String createAudioPath(String prefix, String sourcePath) {
        // The timestamp keeps repeated outputs apart: prefix "cut_" and source "/x/song.m4a" give
        // ringtone/cut_song_<millis>.mp3.
        return new File(getRingtoneDir(), prefix + baseName(sourcePath) + "_" + System.currentTimeMillis() + ".mp3")
                .getAbsolutePath();
    }

    public static String createRingtonePath(String sourcePath) {
        // There is no timestamp here, so two sources with the same base name map to the same file.
        return new File(getRingtoneDir(), baseName(sourcePath) + ".mp3").getAbsolutePath();
    }

    /** The file an online video's actions work on: the video cache's whole file of it. */
    public static String getCachedVideoPath(String sourcePath) {
        return getLocalPath(sourcePath);
    }

    /** Saves the video into the app's downloads (Mine → Downloads) and the album's Movies. */
    public static boolean saveVideoToAlbum(File file) throws IOException {
        if (file == null || !file.exists()) {
            return false;
        }
        // A video already in the downloads is left as it is: Files.copy skips the same file.
        Files.copy(file.toPath(), new File(getDownloadDir(), file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        ContentResolver resolver = AppContextHolder.getContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        // The MIME type is always video/mp4, whatever the file holds.
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
        // insert returns null when the provider refuses the row. The file is then already in the
        // downloads, but the method reports false.
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        // try-with-resources closes both streams even when the copy throws, and that IOException
        // reaches the caller.
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return true;
    }
}
