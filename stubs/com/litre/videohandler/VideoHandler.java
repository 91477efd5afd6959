// Stand-in for the in-house FFmpeg wrapper com.litre.videohandler (not published): runs Debian's
// ffmpeg with the command it is given, on the calling thread, and reports progress and the result
// to the listener.
package com.litre.videohandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoHandler {

    private static final VideoHandler INSTANCE = new VideoHandler();
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+\\.?\\d*)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.?\\d*)");

    public static VideoHandler get() {
        return INSTANCE;
    }

    /** Returns after ffmpeg has ended and the listener has been told. */
    public void runCommand(String[] command, IExecuteListener listener) {
        List<String> args = new ArrayList<>(Arrays.asList(command));
        if (args.isEmpty() || !"ffmpeg".equals(args.get(0))) {
            args.add(0, "ffmpeg");
        }
        Process process;
        try {
            process = new ProcessBuilder(args).redirectErrorStream(true).start();
        } catch (IOException e) {
            listener.onError(e.getMessage());
            return;
        }
        StringBuilder lastLine = new StringBuilder();
        String tail = "";
        double duration = 0;
        try (InputStream stream = process.getInputStream()) {
            process.getOutputStream().close();
            Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
            int c;
            while ((c = reader.read()) != -1) {
                if (c != '\r' && c != '\n') {
                    lastLine.append((char) c);
                    continue;
                }
                String line = lastLine.toString();
                lastLine.setLength(0);
                if (line.isEmpty()) {
                    continue;
                }
                tail = line;
                Matcher matcher = DURATION.matcher(line);
                if (duration == 0 && matcher.find()) {
                    duration = seconds(matcher);
                }
                matcher = TIME.matcher(line);
                if (duration > 0 && matcher.find()) {
                    listener.onProgress((int) Math.min(100, seconds(matcher) * 100 / duration));
                }
            }
            int exit = process.waitFor();
            if (exit == 0) {
                listener.onProgress(100);
                listener.onFinish();
            } else {
                listener.onError("ffmpeg exited with " + exit + ": " + tail);
            }
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            listener.onCancel();
        } catch (IOException e) {
            process.destroy();
            listener.onError(e.getMessage());
        }
    }

    /** {frames per second, bit rate in kbit/s} of the first video stream, or null. */
    public int[] getVideoRate(String path) {
        String frameRate = AudioVideoUtils.probe(path, "-select_streams", "v:0", "-show_entries", "stream=avg_frame_rate");
        String bitRate = AudioVideoUtils.probe(path, "-select_streams", "v:0", "-show_entries", "stream=bit_rate");
        if (bitRate.isEmpty()) {
            bitRate = AudioVideoUtils.probe(path, "-show_entries", "format=bit_rate");
        }
        String[] fraction = frameRate.split("/");
        int denominator = fraction.length == 2 ? AudioVideoUtils.parseInt(fraction[1]) : 1;
        if (frameRate.isEmpty() || bitRate.isEmpty() || denominator == 0) {
            return null;
        }
        int fps = Math.round((float) AudioVideoUtils.parseInt(fraction[0]) / denominator);
        return new int[]{fps, AudioVideoUtils.parseInt(bitRate) / 1000};
    }

    private static double seconds(Matcher matcher) {
        return Integer.parseInt(matcher.group(1)) * 3600 + Integer.parseInt(matcher.group(2)) * 60
                + Double.parseDouble(matcher.group(3));
    }
}
