/*
 * Loads one category's video list through the shared VideoRepository on an io thread and hands
 * each result to the attached VideoFeedView on the main thread, splicing a ready native ad into
 * every page it delivers. Each load first asks VideoNativeAdHelper to start an ad load sized to
 * the list. The ad then arrives either before the page, and is picked up by insertRecommendAd, or
 * after it, through onAdReady, which decides whether the list has grown far enough to take it.
 * Feeds other than collect, download and my_video register with VideoListDispatcher, so like
 * changes broadcast by the collect feed are copied into their rows. All subscriptions share one
 * CompositeDisposable.
 */
package app.video.feed;

import android.util.ArrayMap;
import android.util.Pair;
import android.view.View;

import app.base.ViewHolder;
import app.preview.cache.PreviewVideoBuffer;
import app.preview.cache.PreviewVideoCache;
import app.push.AnalyticsHelper;
import app.util.AppContextHolder;
import app.util.SchedulerUtils;
import app.util.VideoListDispatcher;

import com.talvenor.callshow.api.ApiHelper;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.data.VideoListInfo;
import com.talvenor.callshow.parsesvr.bean.VideoShow;

import lib.ad.loader.NativeAd;
import lib.util.Logger;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class VideoFeedPresenter extends ViewHolder<VideoFeedView> implements VideoListDispatcher.VideoListListener, VideoNativeAdHelper.NativeAdCallback {
    public static final String TAG = "c0";
    /**
     * Key for every repository call; the literal values "collect", "download" and "my_video"
     * switch to local sources, skip ad insertion and skip dispatcher registration.
     */
    public final String category;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final VideoRepository repository;
    /**
     * Pairs of (index in the view list, ad row), filled in ascending index order by
     * recordNativeAdPositions and replayed in that order by insertNativeAds, so each ad goes back
     * to its original index.
     */
    public final List<Pair<Integer, VideoShow>> nativeAdPositions = new ArrayList<>(); // 原生广告的位置
    /**
     * Set only after a non-empty page has been handed to the view, so onAdReady can tell a last
     * page that has reached the list from one still in flight.
     */
    public boolean lastPage = false; // 当前分页是否是最后一页

    /**
     * The repository is a process-wide singleton, so paging state for a category is shared by
     * every presenter built with that same category.
     */
    public VideoFeedPresenter(String category) {
        super();
        this.category = category;
        this.repository = VideoRepository.getInstance();
    }

    /**
     * A non-empty page is appended after its flag, ad and broadcast steps. An empty list ends
     * load-more; a response that is not a success, or has null data, changes nothing on screen.
     */
    private void onLoadMoreSuccess(VideoListInfo result) throws Exception {
        if (!hasView()) {
            return;
        }

        if (result.isSuccess() && result.getData() != null) {
            final List<VideoShow> videos = result.getData().getList();
            if (videos != null && !videos.isEmpty()) {
                Logger.d(TAG, "loadMore: data loaded");
                // The repository has already advanced its page index while processing this
                // response, so the flag reads the state after this page. With 3 total pages it
                // becomes true once the index reaches 3, after the second page.
                updateLastPageFlag();
                // Mutates the page in place before the view sees it, so the ad row is appended
                // together with the videos.
                insertRecommendAd(videos);
                getView().appendList(videos);
                dispatchCollectList(videos, category);
            } else {
                // 加载完了，没有数据了
                getView().showLoadMoreEnd();
            }
        }
    }

    private void onLoadMoreError(Throwable error) throws Exception {
        getView().showLoadMoreEnd();
    }

    /**
     * Same checks as the first-page path but routed to the refresh views, and it does not
     * broadcast to other feeds.
     */
    private void onRefreshResult(VideoListInfo result) throws Exception {
        if (!hasView()) {
            return;
        }

        if (result.isSuccess() && result.getData() != null) {
            final List<VideoShow> videos = result.getData().getList();
            if (videos != null && !videos.isEmpty()) {
                Logger.d(TAG, "loadRefresh: data loaded");
                updateLastPageFlag();
                insertRecommendAd(videos);
                getView().showRefreshData(videos);
            } else {
                getView().showRefreshEmpty();
            }
        } else {
            // 刷新到一半，异常
            Logger.d(TAG, "loadRefresh fail: code=" + result.getCode() + ", data=" + result.getData());
            getView().showRefreshError();
        }
    }

    private void onRefreshError(Throwable error) throws Exception {
        if (hasView()) {
            Logger.d(TAG, "loadRefresh fail:" + error);
            // A NoDataException, directly or inside a CompositeException, counts as an empty feed
            // rather than a failure.
            if (isNoDataError(error)) {
                getView().showRefreshEmpty();
            } else {
                getView().showRefreshError();
            }
        }
    }

    private void onCategoryListLoaded(List<VideoShow> list) throws Exception {
        Logger.d(TAG, "updateCategoryList success");
        getView().showList(list);
    }

    /**
     * Rebuilds the list from PreviewVideoBuffer, keeping only video entries, then puts back the
     * ads recorded by recordNativeAdPositions. Example: ads recorded at 3 and 8 with 10 videos;
     * inserting at 3 gives 11 rows, inserting at 8 gives 12, matching the old layout. A recorded
     * index beyond the current size throws, and updateCategoryList only logs that error.
     */
    private List<VideoShow> buildCategoryList() throws Exception {
        final List<PreviewVideoData> list = PreviewVideoBuffer.getInstance().getVideoList();
        List<VideoShow> videos = new ArrayList<>();

        // 移除原生广告
        for (PreviewVideoData data : list) {
            if (data.getType() == PreviewVideoData.TYPE_VIDEO_RESOURCES) {
                videos.add(data.convert2VideoShow());
            }
        }
        insertNativeAds(videos);
        return videos;
    }

    private void onCollectListLoaded(List<VideoShow> result) throws Exception {
        if (result.isEmpty()) {
            Logger.d(TAG, "updateCollectList empty");
            getView().showEmpty();
        } else {
            Logger.d(TAG, "updateCollectList success");
            getView().showList(result);
        }
    }

    /**
     * Ads are dropped first, so the returned index counts videos only. Example: rows [v1, v2, v3,
     * ad, v4] with v4 tapped become [v1, v2, v3, v4] and return 3. If no id matches the result is
     * 0; with duplicate ids the last match wins. The collect feed uses its own converter.
     */
    private Integer savePreviewList(List<VideoShow> videoShowList, VideoShow videoShow) throws Exception {
        // 列表数据，需要过滤原生广告
        videoShowList = filterVideos(videoShowList);
        final List<PreviewVideoData> list = new ArrayList<>();
        int updatedIndex = 0;
        for (int i = 0; i <= videoShowList.size() - 1; i++) {
            final VideoShow vs = videoShowList.get(i);
            final PreviewVideoData previewVideoData;
            if (isCollectCategory()) {
                previewVideoData = PreviewVideoData.convertFromCollect(vs);
            } else {
                previewVideoData = PreviewVideoData.convertFrom(vs);
            }
            list.add(previewVideoData);
            // 记录当前更新视频的位置
            if (vs.getVideoId() == videoShow.getVideoId()) {
                updatedIndex = i;
            }
        }
        PreviewVideoCache.getInstance().setVideoList(list);
        // Sends the analytics event on the io thread, once for each preview opened.
        reportVideoEvent();
        return updatedIndex;
    }

    private void openPreview(VideoShow videoShow, Integer index) throws Exception {
        if (!hasView()) {
            return;
        }
        // Besides the index, passes three views taken from the tapped item.
        getView().openPreview(index, videoShow.videoImage, videoShow.ivLike, videoShow.tvLikeNums);
    }

    private void onFirstPageResult(VideoListInfo result) throws Exception {
        if (!hasView()) {
            return;
        }

        if (result.isSuccess() && result.getData() != null) {
            final List<VideoShow> videos = result.getData().getList();
            if (videos != null && !videos.isEmpty()) {
                Logger.d(TAG, "loadFirstPage: data loaded");
                updateLastPageFlag();
                insertRecommendAd(videos);
                getView().showList(videos);
                dispatchCollectList(videos, category);
            } else {
                getView().showEmpty();
            }
        } else {
            getView().showFirstPageError();
        }
    }

    /**
     * The ad load and the page request run in parallel. The ad size is the current row count plus
     * 3.
     */
    public void loadFirstPage() {
        Logger.d(TAG, "loadFirstPage: ");
        VideoNativeAdHelper.getInstance().tryLoadNativeAd(category, getRequestSize(false), VideoFeedPresenter.this);
        disposables.add(repository.loadFirstPage(category).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onFirstPageResult(result), throwable -> onFirstPageError(throwable)));
    }

    public void loadMore() {
        // Skips the request when the next page index exceeds the stored total; with no first page
        // yet the total is 0, so this always shows no-more.
        if (!repository.canLoadMore(category)) {
            getView().showNoMore();
            return;
        }

        Logger.d(TAG, "loadMore: ");
        VideoNativeAdHelper.getInstance().tryLoadNativeAd(category, getRequestSize(false), VideoFeedPresenter.this);
        // The repository advances its page index only after a non-empty response, so a failed or
        // empty load-more leaves the same page to be requested again.
        disposables.add(repository.loadNextPage(category).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onLoadMoreSuccess(result), throwable -> onLoadMoreError(throwable)));
    }

    public void refresh() {
        Logger.d(TAG, "loadRefresh: ");
        // A refresh replaces the whole list, so the ad is sized as for an empty list;
        // loadFirstPage resets the page index to 1.
        VideoNativeAdHelper.getInstance().tryLoadNativeAd(category, getRequestSize(true), VideoFeedPresenter.this);
        disposables.add(repository.loadFirstPage(category).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onRefreshResult(result), throwable -> onRefreshError(throwable)));
    }

    /**
     * Only the collect feed broadcasts; every other registered feed receives the list in
     * onVideosLoaded.
     */
    public void dispatchCollectList(List<VideoShow> videos, String category) {
        if ("collect".equals(category)) {
            VideoListDispatcher.getInstance().notifyVideosLoaded(videos);
        }
    }

    /**
     * For every ad row currently shown, detaches its view and destroys its NativeAd. The rows stay
     * in the view's list; ad rows without a NativeAd are skipped.
     */
    public final void releaseNativeAds() {
        if (!hasView()) return;
        Logger.d(TAG, "releaseNativeAds()");
        List<VideoShow> videoshowList = filterNativeAds(getView().getVideoList());
        for (VideoShow videoshow : videoshowList) {
            NativeAd litreNative = videoshow.getLitreNative();
            if (litreNative != null) {
                Logger.d(TAG, "releaseNativeAds(): adView=" + videoshow.getNativeAdView() + ", litreNative=" + litreNative);
                // Release resources
                AppContextHolder.detachFromParent(videoshow.getNativeAdView());
                litreNative.destroy();
            }
        }
    }

    public final void reportVideoEvent() {
        Map<String, String> params = new ArrayMap<>();
        params.put("tab_index", category);
        AnalyticsHelper.onEventWithParams("video_event", params);
    }

    @Override
    public void onAdClosed(View view) {
        // Matches by view identity and removes only the first row holding that exact view.
        if (!hasView()) return;
        List<VideoShow> nativeAdVideoShows = getView().getVideoList();
        for (VideoShow videoshow : nativeAdVideoShows) {
            if (videoshow.getNativeAdView() == view) {
                getView().removeNativeAd(videoshow);
                break;
            }
        }
    }

    /**
     * Must run before updateCategoryList, whose rebuild replays these positions; earlier positions
     * are discarded.
     */
    public void recordNativeAdPositions() {
        if (!hasView()) return;
        List<VideoShow> videos = getView().getVideoList();
        nativeAdPositions.clear();
        for (int i = 0; i < videos.size(); i++) {
            VideoShow videoShow = videos.get(i);
            // item type 1 is a native ad
            if (videoShow.getItemType() == 1) {
                nativeAdPositions.add(new Pair<>(i, videoShow));
            }
        }
    }

    @Override
    public void onAdReady(VideoShow readyAdVideoShow) {
        if (!hasView()) {
            return;
        }

        if (readyAdVideoShow.getExpectedNativeAdInsertedIndex() >= getView().getVideoList().size()) {
            Logger.d(TAG, "onAdReady: category=" + category + ", 插入的位置大于等于列表的大小");
            if (!repository.isLastPage(category)) {
                Logger.d(TAG, "onAdReady: " + "category=" + category + ", 不是最后一页，说明此时列表数据还没有加载好，不能插入");
                // clearReadyAdVideoShow is not called on these early returns.
                return;
            } else {
                Logger.d(TAG, "onAdReady: category=" + category + ", 是最后一页了");
                if (!lastPage) {
                    Logger.d(TAG, "onAdReady: " + "category=" + category + ", 最后一页数据还没有加载好，不能插入");
                    return;
                } else {
                    Logger.d(TAG, "onAdReady: category=" + category + ", 最后一页的数据已经加载好了，则调整一下插入位置");
                    readyAdVideoShow.setExpectedNativeAdInsertedIndex(getView().getVideoList().size());
                }
            }
        } else {
            Logger.d(TAG, "onAdReady: category=" + category + ", 插入的位置比列表的大小小，说明列表数据已经加载好，可以直接插入");
        }
        Logger.d(TAG, "onAdReady: onInsertNativeAd: category=" + category + ", position=" + readyAdVideoShow.getExpectedNativeAdInsertedIndex());
        getView().insertNativeAd(readyAdVideoShow);
        VideoNativeAdHelper.getInstance().clearReadyAdVideoShow();
    }

    private void onFirstPageError(Throwable error) throws Exception {
        if (hasView()) {
            Logger.d(TAG, "loadFirstPage fail: " + error);
            if (isNoDataError(error)) {
                getView().showEmpty();
            } else {
                getView().showFirstPageError();
            }
        }
    }

    public final void updateLastPageFlag() {
        lastPage = repository.isLastPage(category);
    }

    @Override
    public void onVideosLoaded(List<VideoShow> videos) {
        // 收藏列表：观察收藏列表的变化，主要实现：观察者 –> 除了收藏列表本身之外的其它列表
        if (!hasView() || videos == null || videos.isEmpty()) {
            return;
        }
        final List<VideoShow> originalList = getView().getVideoList();
        boolean listUpdated = false;
        final List<VideoShow> newList = new ArrayList<>();
        for (VideoShow vs : originalList) {
            final VideoShow vs2 = findVideoById(vs.getVideoId(), videos);
            if (vs2 == null) {
                newList.add(vs);
            } else {
                final VideoShow vsCopy = vs.copy();
                vsCopy.setLocalLike(true);
                vsCopy.setLikes(vs2.getLikes());
                newList.add(vsCopy);
                listUpdated = true;
            }
        }
        if (listUpdated) {
            getView().showList(newList);
        }
    }

    public final void updateCategoryList() {
        Logger.d(TAG, "updateCategoryList");
        // Builds on an io thread; a failure is only logged and the list stays as it was.
        disposables.add(Single.fromCallable(() -> buildCategoryList()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onCategoryListLoaded(result), throwable -> Logger.e(TAG, "updateCategoryList error: " + throwable)));
    }

    @Override
    public void onVideoUnliked(int videoId) {
        if (!hasView()) {
            return;
        }
        final List<VideoShow> originalList = getView().getVideoList();
        boolean listUpdated = false;
        final List<VideoShow> newList = new ArrayList<>();
        for (VideoShow vs : originalList) {
            // 视频
            if (vs.getItemType() == 0 && vs.getVideoId() == videoId) {
                final VideoShow vsCopy = vs.copy();
                vsCopy.setLikes(Math.max(0, vsCopy.getLikes() - 1));
                vsCopy.setLocalLike(false);
                newList.add(vsCopy);
                listUpdated = true;
            } else {
                newList.add(vs);
            }
        }
        if (listUpdated) {
            getView().showList(newList);
        }
    }

    public final void updateCollectList() {
        Logger.d(TAG, "updateCollectList");
        // The collect feed is rebuilt from PreviewVideoBuffer rather than the network: only video
        // entries flagged as locally liked are kept.
        disposables.add(Single.fromCallable(() -> {
            final List<PreviewVideoData> list = PreviewVideoBuffer.getInstance().getVideoList();
            final List<VideoShow> videos = new ArrayList<>();

            for (PreviewVideoData data : list) {
                if (data.getType() == PreviewVideoData.TYPE_VIDEO_RESOURCES && data.isLocalLike()) {
                    videos.add(data.convert2VideoShow());
                }
            }
            return videos;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onCollectListLoaded(result), throwable -> Logger.e(TAG, "updateCollectList error: " + throwable)));
    }

    /**
     * The collect feed rebuilds its liked list; every other feed rebuilds from the buffer with its
     * ads restored.
     */
    public void refreshCollectList() {
        if (isCollectCategory()) {
            updateCollectList();
        } else {
            updateCategoryList();
        }
    }

    /**
     * Order matters: ads are released while the view is still attached, and subscriptions are
     * disposed afterwards. A disposed CompositeDisposable disposes anything added later, so loads
     * started after this never deliver. The listener check mirrors the one in setView.
     */
    @Override
    public void clearView() {
        this.releaseNativeAds();
        super.clearView();
        disposables.dispose();
        if (!(isCollectCategory() || isMyVideoCategory() || isDownloadCategory())) {
            VideoListDispatcher.getInstance().removeListener(this);
        }
    }

    @Override
    public void setView(VideoFeedView videoFeedView) {
        super.setView(videoFeedView);
        // The three local categories do not listen; collect is the feed that broadcasts.
        if (!"collect".equals(category) && !"download".equals(category) && !"my_video".equals(category)) {
            // 主列表订阅，监视 收藏页面的变化
            VideoListDispatcher.getInstance().addListener(this);
        }
    }

    /**
     * The list is read here, before savePreviewList runs through
     * SchedulerUtils.ioToMainTransformer. The index it returns is passed to openPreview.
     */
    public void previewVideo(VideoShow videoShow) {
        if (!hasView()) {
            return;
        }
        final List<VideoShow> list = getView().getVideoList();
        // A failure while converting or caching is logged and no preview opens.
        disposables.add(Observable.fromCallable(() -> savePreviewList(list, videoShow)).compose(SchedulerUtils.ioToMainTransformer()).subscribe((index) -> {
            openPreview(videoShow, index);
        }, throwable -> Logger.e(TAG, "convertVideoShowList2PreviewVideoBeanList fail: " + throwable)));
    }

    /**
     * Only video rows (item type 0) can match; it returns the first match, or null.
     */
    public final VideoShow findVideoById(int videoId, List<VideoShow> videos) {
        for (VideoShow vs : videos) {
            if (vs.getItemType() == 0 && vs.getVideoId() == videoId) {
                return vs;
            }
        }
        return null;
    }

    /**
     * Example: 20 rows on screen give 23; a refresh always gives 3.
     */
    public int getRequestSize(boolean refresh) {
        if (refresh) {
            return 3;
        }
        final List<VideoShow> videoShows = getView().getVideoList();
        return videoShows.size() + 3;
    }

    @NotNull
    public final List<VideoShow> filterNativeAds(List<VideoShow> list) {
        final List<VideoShow> videos = new ArrayList<>();
        for (int i = 0; i <= list.size() - 1; i++) {
            VideoShow vs = list.get(i);
            if (vs.getItemType() == 1) {
                videos.add(vs);
            }
        }
        return videos;
    }

    @NotNull
    public final List<VideoShow> filterVideos(List<VideoShow> list) {
        final List<VideoShow> videos = new ArrayList<>();
        for (int i = 0; i <= list.size() - 1; i++) {
            VideoShow vs = list.get(i);
            if (vs.getItemType() == 0) {
                videos.add(vs);
            }
        }
        return videos;
    }

    /**
     * Looks only one level into a CompositeException; a NoDataException nested deeper is not
     * found.
     */
    public final boolean isNoDataError(Throwable error) {
        if (error instanceof ApiHelper.NoDataException) {
            return true;
        }
        if (error instanceof CompositeException) {
            final List<Throwable> throwableList = ((CompositeException) error).getExceptions();
            for (Throwable item : throwableList) {
                if (item instanceof ApiHelper.NoDataException) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The indices must be ascending and each no larger than the list size at the moment of
     * insertion.
     */
    public final void insertNativeAds(List<VideoShow> videos) {
        for (Pair<Integer, VideoShow> pair : nativeAdPositions) {
            videos.add(pair.first, pair.second);
        }
    }

    /**
     * Example: a 10-row page gets the ad at index 3; a 2-row page gets it appended at index 2.
     */
    public final void insertRecommendAd(List<VideoShow> videos) {
        if (isCollectCategory() || isMyVideoCategory() || isDownloadCategory()) {
            return;
        }
        VideoShow readyAdVideoShow = VideoNativeAdHelper.getInstance().getReadyAdVideoShow();
        if (readyAdVideoShow != null) {
            videos.add(3 > videos.size() ? videos.size() : 3, readyAdVideoShow);
            VideoNativeAdHelper.getInstance().clearReadyAdVideoShow();
        }
    }

    public boolean isCollectCategory() {
        return "collect".equals(category);
    }

    public boolean isDownloadCategory() {
        return "download".equals(category);
    }

    public boolean isMyVideoCategory() {
        return "my_video".equals(category);
    }

}
