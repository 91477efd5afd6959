/*
 * Exposes ExoMediaPlayer's inherited mMediaSource field, so a caller can hand it an already
 * prepared ExoPlayer MediaSource directly.
 */
package app.ui.view;

import android.content.Context;

import xyz.doikki.videoplayer.exo.ExoMediaPlayer;
import com.google.android.exoplayer2.source.MediaSource;

public class ExoSourceMediaPlayer extends ExoMediaPlayer {

    public ExoSourceMediaPlayer(Context context) {
        super(context);
    }

    public void setMediaSource(MediaSource mediaSource) {
        mMediaSource = mediaSource;
    }
}
