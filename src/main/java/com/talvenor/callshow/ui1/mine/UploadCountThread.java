/*
 * Counts uploaded videos from ColorShowDb on a separate thread and passes the number to an RxJava
 * emitter.
 */
package com.talvenor.callshow.ui1.mine;

import com.talvenor.callshow.db.ColorShowDb;

import io.reactivex.ObservableEmitter;

/**
 * Runs one upload-count query on its own thread and emits it, unless the subscriber has already
 * disposed.
 */
public class UploadCountThread extends Thread{

    private final ObservableEmitter<Integer> emitter;

    public UploadCountThread(ObservableEmitter<Integer> emitter) {
        this.emitter = emitter;
    }

    @Override
    public void run() {
        // Disposal is checked only before the query. onNext is then called once and onComplete
        // never is, so the stream stays open.
        if (emitter.isDisposed()) {
            return;
        }
        int count = ColorShowDb.getDatabase().getVideoUploadDao().count();
        emitter.onNext(count);
    }
}
