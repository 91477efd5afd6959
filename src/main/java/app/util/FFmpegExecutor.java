/*
 * Turns VideoHandler's listener-based ffmpeg call into a method that either returns normally or
 * throws.
 */
package app.util;

import com.litre.videohandler.IExecuteListener;
import com.litre.videohandler.VideoHandler;

public final class FFmpegExecutor {

    /** Runs the command on the calling thread; throws when ffmpeg fails or is cancelled. */
    public static void execute(String[] command) throws Exception {
        // A one-slot array, because the anonymous listener can only capture effectively final
        // locals. It stays null unless onError or onCancel ran before runCommand returned.
        String[] error = new String[1];
        VideoHandler.get().runCommand(command, new IExecuteListener() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String msg) {
                error[0] = "ffmpeg failed: " + msg;
            }

            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onCancel() {
                error[0] = "ffmpeg cancelled";
            }
        });
        if (error[0] != null) {
            throw new Exception(error[0]);
        }
    }
}
