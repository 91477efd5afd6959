/*
 * Contract the presenter drives: it reads the rows on screen through getVideoList and pushes full
 * lists, appended pages, single ad rows, previews and empty, error or end states back.
 */
package app.video.feed;

import android.view.View;

import com.talvenor.callshow.parsesvr.bean.VideoShow;

import app.base.ContextOwner;

import java.util.List;

public interface VideoFeedView extends ContextOwner {

    void showFirstPageError();

    void showEmpty();

    void showNoMore();

    void showLoadMoreEnd();

    void showList(List<VideoShow> list);

    void appendList(List<VideoShow> list);

    void openPreview(Integer position, View... views);

    void insertNativeAd(VideoShow readyAdVideoShow);

    void removeNativeAd(VideoShow videoshow);

    List<VideoShow> getVideoList();

    void showRefreshData(List<VideoShow> videos);

    void showRefreshError();

    void showRefreshEmpty();
}
