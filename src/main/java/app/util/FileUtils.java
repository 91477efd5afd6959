/*
 * Small helpers over java.io.File that tolerate null or empty paths: the checks return false and
 * deleteDir does nothing, instead of throwing.
 */
package app.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isLocalFile(String path) {
        return exists(path) && new File(path).isFile();
    }

    public static boolean delete(String path) {
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    public static void deleteDir(String path) {
        if (!TextUtils.isEmpty(path)) {
            deleteRecursively(new File(path));
        }
    }

    /**
     * Children go first because File.delete fails on a non-empty directory. Failures are ignored,
     * so anything left behind also keeps its parent folders in place.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /** The extension without the dot, "" when there is none. */
    public static String getExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Only the last dot counts, and a leading dot still counts as the separator: "a/b.tar.gz"
        // gives "gz", and ".nomedia" gives "nomedia".
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static boolean copyFile(File from, File to) {
        File parent = to.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // A missing source throws FileNotFoundException, which is an IOException, so it ends in
        // false like any other read or write failure.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean moveFile(File from, File to) {
        File parent = to.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // renameTo fails across file systems. In the copy-then-delete fallback, false from either
        // step makes the method return false, and after a good copy that leaves both files in
        // place.
        if (from.renameTo(to)) {
            return true;
        }
        return copyFile(from, to) && from.delete();
    }
}
