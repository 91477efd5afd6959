/*
 * Drives a swipe-style preview list that pages in more videos from the shared VideoRepository
 * singleton. loadMore first checks that the list key names a category. It then asks the repository
 * whether more pages exist and whether a load is already running, and only then subscribes to the
 * next page. Results are converted to PreviewVideoData with a source tag chosen from the list key
 * and handed to the view. Category names come from reflecting over CategoryData once and are
 * cached in categoryNames.
 */
package app.video.tiktokpreview;

import android.text.TextUtils;

import com.talvenor.callshow.data.CategoryData;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.data.VideoListInfo;
import com.talvenor.callshow.parsesvr.bean.VideoShow;

import app.base.ViewHolder;
import app.video.feed.VideoRepository;
import lib.util.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class TikTokPreviewPresenter extends ViewHolder<TikTokPreviewView> {

    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Filled lazily by getCategoryNames on its first call and not cleared by this class.
     */
    public final List<String> categoryNames = new ArrayList<>();

    /**
     * Cancels any load in progress on the shared repository when the presenter is created.
     */
    public TikTokPreviewPresenter() {
        VideoRepository repository = VideoRepository.getInstance();
        repository.cancelLoading();
    }

    @Override
    public void clearView() {
        super.clearView();
        // clear, unlike dispose, leaves the container open, so loadMore can add new subscriptions
        // after the view is reattached.
        disposables.clear();
    }

    public final List<PreviewVideoData> convertToPreviewData(List<VideoShow> list, String listKey) {
        List<PreviewVideoData> previewList = new ArrayList<>();
        // "collect" uses the collect conversion. "my_video" tags each item personal_public when
        // postStatus is 1 and personal_private otherwise. Any key containing "personal_video" is
        // tagged personal_public. Other keys keep whatever source convertFrom set.
        for (VideoShow videoShow : list) {
            boolean fromCollect = "collect".equals(listKey);
            if (fromCollect) {
                previewList.add(PreviewVideoData.convertFromCollect(videoShow));
            } else {
                PreviewVideoData previewVideoData = PreviewVideoData.convertFrom(videoShow);
                boolean fromMyVideo = "my_video".equals(listKey);
                if (fromMyVideo) {
                    if (videoShow.getPostStatus() == 1) {
                        previewVideoData.setSource("personal_public");
                    } else {
                        previewVideoData.setSource("personal_private");
                    }
                } else if (!TextUtils.isEmpty(listKey) && listKey.contains("personal_video")) {
                    previewVideoData.setSource("personal_public");
                }
                previewList.add(previewVideoData);
            }
        }
        return previewList;
    }

    public List<String> getCategoryNames() {
        // The cache is built only while the list is empty, so if CategoryData has no matching
        // fields the reflection runs again on every call.
        if (categoryNames.isEmpty()) {
            // Each public static final field declared on CategoryData is read with a null receiver
            // and cast to String, so such fields are expected to hold String constants.
            for (Field field : CategoryData.class.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                boolean isPublic = Modifier.isPublic(modifiers);
                boolean isStatic = Modifier.isStatic(modifiers);
                boolean isFinal = Modifier.isFinal(modifiers);
                if (isPublic && isStatic && isFinal) {
                    try {
                        String category = (String) field.get(null);
                        categoryNames.add(category);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return categoryNames;
    }

    public boolean isCategory(String listKey) {
        return !isNotCategory(listKey);
    }

    public boolean isLoadingMore() {
        VideoRepository repository = VideoRepository.getInstance();
        return repository.isLoadingMore();
    }

    public boolean isNotCategory(String listKey) {
        String pageName = listKey;
        // A key containing "personal_video" is cut to its first 14 characters, which is the length
        // of that text; for example, "personal_video_42" becomes "personal_video" and is looked up
        // as that category.
        if (!TextUtils.isEmpty(listKey) && listKey.contains("personal_video")) {
            pageName = listKey.substring(0, 14);
        }
        return !getCategoryNames().contains(pageName);
    }

    public void loadMore(String listKey) {
        // A key that is not a category has no pages to fetch, so the view is told at once that
        // there is no more data.
        if (isNotCategory(listKey)) {
            getView().showNoMoreData();
            return;
        }
        VideoRepository repository = VideoRepository.getInstance();
        boolean canLoad = repository.canLoadMore(listKey);
        if (!canLoad) {
            Logger.log("TikTokPreviewVideoPrese", "loadMore: " + listKey + " no more data");
            getView().showNoMoreData();
            return; // no more data
        }
        // While a load is already in flight this call does nothing and does not tell the view, so
        // repeated scroll triggers do not stack requests.
        boolean loadingMore = repository.isLoadingMore();
        if (loadingMore) {
            return;
        }

        Logger.log("TikTokPreviewVideoPrese", "loadMore: " + listKey + " start");
        // 拉取数据
        disposables.add(repository.loadNextPage(listKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> this.handleLoadMoreResult(listKey, result),
                        error -> this.handleLoadMoreError(listKey, error)));
    }

    private void handleLoadMoreResult(String listKey, VideoListInfo result) throws Exception {
        if (!hasView()) {
            return;
        }
        // A failed result, or one without data, leaves the view untouched; only an empty list is
        // reported as a failed load.
        if (result.isSuccess() && result.getData() != null) {
            List<VideoShow> list = result.getData().getList();
            if (list != null && !list.isEmpty()) {
                Logger.log("TikTokPreviewVideoPrese", "loadMore: " + listKey + ", success");
                getView().showVideos(convertToPreviewData(list, listKey));
            } else {
                Logger.log("TikTokPreviewVideoPrese", "loadMore: " + listKey + ", empty");
                getView().onLoadMoreFailed();
            }
        }
    }

    private void handleLoadMoreError(String listKey, Throwable throwable) throws Exception {
        Logger.error("TikTokPreviewVideoPrese", "loadMore: " + listKey + ", error: " + throwable);
        // Cancels the repository's load before the view is told that the load failed.
        VideoRepository.getInstance().cancelLoading();
        getView().onLoadMoreFailed();
    }
}
