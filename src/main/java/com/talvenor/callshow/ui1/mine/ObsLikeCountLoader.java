package com.talvenor.callshow.ui1.mine;

import android.util.Log;

import app.util.VideoListDispatcher;

import com.talvenor.callshow.db.ColorShowDb;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

/**
 * Emits the number of rows in the video-likes table: once on subscribe, then again on every
 * video-list event.
 */
public class ObsLikeCountLoader implements ObservableOnSubscribe<Integer> {

    private final MinePresenter presenter;

    public ObsLikeCountLoader(MinePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NotNull ObservableEmitter<Integer> observableEmitter) throws Exception {
        queryLikeCount(observableEmitter);
        VideoListDispatcher dispatcher = VideoListDispatcher.getInstance();
        // Re-count whenever the video list changes
        DataChangeListener listener = new DataChangeListener(this, observableEmitter);
        // Stored on the presenter so that removeDataListener can unregister it later.
        presenter.dataListener = listener;
        dispatcher.addListener(listener);
    }

    public final void queryLikeCount(ObservableEmitter<Integer> emitter) {
        if (emitter.isDisposed()) {
            return;
        }
        // Every call starts a new thread; the threads count and emit one at a time, so onNext is
        // never called concurrently and a count is never emitted after a newer one.
        new Thread() {
            @Override
            public void run() {
                if (emitter.isDisposed()) {
                    return;
                }
                synchronized (emitter) {
                    // Counts by loading every row and taking the size of the list.
                    int count = ColorShowDb.getDatabase().getVideoLikesDao().getAll().size();
                    Log.d("MinePresenter", "obsLikeCount: " + count);
                    emitter.onNext(count);
                }
            }
        }.start();
    }
}
