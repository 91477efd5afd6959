/*
 * A single shared instance owns at most one MediaPlayer. play releases the previous player,
 * prepares the new source asynchronously and starts it once ready. While it plays, a main-looper
 * task reports progress as a percentage to the one registered listener. stop releases the player;
 * release also tells the listener and then drops it.
 */
package app.callshow.core.util.player;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.talvenor.callshow.data.RingtoneInfo;

import java.io.IOException;

import app.util.VideoCache;

/** Plays one ringtone at a time; online ringtones go through the preview cache, which keeps them. */
public final class RingtonePlayer {

    public interface PlayerListener {
        void onPrepared();

        void onProgress(int percent);

        void onError();

        void onReleased();
    }

    private static final RingtonePlayer INSTANCE = new RingtonePlayer();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 500 ms while playing and stops reposting once paused or finished. For
     * example, at 15000 ms of 60000 ms it reports 15000*100/60000 = 25.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                int duration = player.getDuration();
                if (listener != null && duration > 0) {
                    listener.onProgress(player.getCurrentPosition() * 100 / duration);
                }
                handler.postDelayed(this, 500);
            }
        }
    };
    private MediaPlayer player;
    private PlayerListener listener;
    private RingtoneInfo currentRingtone;

    public static RingtonePlayer getInstance() {
        return INSTANCE;
    }

    public void register(PlayerListener listener) {
        this.listener = listener;
    }

    public void setCurrentRingtone(RingtoneInfo ringtone) {
        currentRingtone = ringtone;
    }

    public void play(String path) {
        // Releases any earlier player first, so starting a new ringtone ends the old one.
        stop();
        // Web addresses go through the preview cache proxy; local paths are used directly.
        String source = path != null && path.startsWith("http") ? VideoCache.getPreviewCache().getProxyUrl(path) : path;
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            if (listener != null) {
                listener.onPrepared();
            }
            handler.post(progressTask);
        });
        // Reports 100 at the end; the progress task then stops by itself because the player is no
        // longer playing.
        mediaPlayer.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onProgress(100);
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not call the completion
        // listener afterwards.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            stop();
            if (listener != null) {
                listener.onError();
            }
            return true;
        });
        // Assigned before setDataSource, so a failure below can release this player through stop.
        player = mediaPlayer;
        try {
            mediaPlayer.setDataSource(source);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            stop();
            if (listener != null) {
                listener.onError();
            }
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        // Reposts the progress task, since pausing ended its reposting.
        if (player != null && !player.isPlaying()) {
            player.start();
            handler.post(progressTask);
        }
    }

    public void stop() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Unlike stop, also clears the current ringtone and tells the listener before unregistering
     * it, so that listener gets no further callbacks.
     */
    public void release() {
        stop();
        currentRingtone = null;
        if (listener != null) {
            listener.onReleased();
            listener = null;
        }
    }
}
