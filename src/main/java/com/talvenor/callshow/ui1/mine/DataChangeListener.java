package com.talvenor.callshow.ui1.mine;

import app.util.VideoListDispatcher;

import com.talvenor.callshow.parsesvr.bean.VideoShow;

import io.reactivex.ObservableEmitter;

import java.util.List;

/**
 * Turns both video-list callbacks into a fresh like-count query. This means a count is emitted on
 * each load and on each unlike.
 */
public class DataChangeListener implements VideoListDispatcher.VideoListListener {

    private final ObsLikeCountLoader loader;
    private final ObservableEmitter<Integer> emitter;

    public DataChangeListener(ObsLikeCountLoader loader,
                       ObservableEmitter<Integer> observableEmitter) {
        this.loader = loader;
        this.emitter = observableEmitter;
    }

    @Override
    public void onVideosLoaded(List<VideoShow> videoShows) {
        loader.queryLikeCount(emitter);
    }

    @Override
    public void onVideoUnliked(int videoId) {
        loader.queryLikeCount(emitter);
    }
}
