/*
 * Callbacks that LikeTracker fires on the main thread after its write completes.
 */
package app.core.base.ui.video.tiktok.like;

/**
 * Told when a like has been stored or removed.
 */
public interface LikeListener {

    void onLikeSaved();

    void onLikeRemoved();
}
