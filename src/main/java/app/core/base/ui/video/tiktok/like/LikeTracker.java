/*
 * requestLike and requestDislike each build a database write and hand it to store. store runs the
 * write on an I/O thread and reports back on the main thread. The subscription is bound to the
 * owner's lifecycle through AutoDispose, so a write that finishes after that point no longer
 * reaches the listener. attach and detach set the single listener.
 */
package app.core.base.ui.video.tiktok.like;

import androidx.lifecycle.LifecycleOwner;

import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.data.VideoLikesData;
import com.talvenor.callshow.db.ColorShowDb;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import lib.util.Logger;

/**
 * Stores a video's like in the local likes table (the collect list) and tells the listener once
 * it is written.
 */
public class LikeTracker {

    private LikeListener listener;
    private String source;

    public void attach(LikeListener listener) {
        this.listener = listener;
    }

    public void detach() {
        listener = null;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void requestLike(LifecycleOwner owner, PreviewVideoData video, int newCount) {
        // Stores the given count together with the video's id, cover and address.
        store(owner, () -> {
            VideoLikesData data = new VideoLikesData();
            data.setVideoId(video.getVideoId());
            data.setThumbUrl(video.getThumbUrl());
            data.setVideoUrl(video.getUrl());
            data.setLikes(newCount);
            ColorShowDb.getDatabase().getVideoLikesDao().insert(data);
        }, true);
    }

    public void requestDislike(LifecycleOwner owner, PreviewVideoData video, int newCount) {
        // Removes the whole row for the video id rather than lowering a count.
        store(owner, () -> ColorShowDb.getDatabase().getVideoLikesDao().deleteById(video.getVideoId()), false);
    }

    private void store(LifecycleOwner owner, Action write, boolean liked) {
        // source only labels the error log line.
        Completable.fromAction(write)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(() -> {
                    // The listener is read at completion, so detaching while the write runs drops
                    // the callback but not the write.
                    if (listener == null) {
                        return;
                    }
                    if (liked) {
                        listener.onLikeSaved();
                    } else {
                        listener.onLikeRemoved();
                    }
                }, e -> Logger.error("LikeTracker", source + " like failed: " + e));
    }
}
