// Stand-in for the in-house FFmpeg wrapper com.litre.videohandler (not published): reads a video's
// duration and size with Debian's ffprobe.
package com.litre.videohandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AudioVideoUtils {

    /** Whole seconds, 0 when the file cannot be read. */
    public static int getVideoDuration(String path) {
        String value = probe(path, "-show_entries", "format=duration");
        return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
    }

    public static int getVideoWidth(String path) {
        return parseInt(probe(path, "-select_streams", "v:0", "-show_entries", "stream=width"));
    }

    public static int getVideoHeight(String path) {
        return parseInt(probe(path, "-select_streams", "v:0", "-show_entries", "stream=height"));
    }

    static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The first value ffprobe prints for the given selection, "" on failure. */
    static String probe(String path, String... selection) {
        List<String> command = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error"));
        command.addAll(Arrays.asList(selection));
        command.addAll(Arrays.asList("-of", "default=noprint_wrappers=1:nokey=1", path));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (process.waitFor() != 0) {
                return "";
            }
            String[] lines = out.toString(StandardCharsets.UTF_8.name()).trim().split("\\s+");
            return "N/A".equals(lines[0]) ? "" : lines[0];
        } catch (IOException e) {
            return "";
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "";
        }
    }
}
