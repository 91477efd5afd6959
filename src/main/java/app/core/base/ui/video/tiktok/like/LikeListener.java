package app.core.base.ui.video.tiktok.like;

/**
 * Told when a like (started) or its removal (stopped) has been stored.
 */
public interface LikeListener {

    void onLikeStarted();

    void onLikeStopped();
}
