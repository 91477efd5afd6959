/*
 * Places ad pages into the shared preview video list a short way ahead of the selected page and
 * keeps track of them. Slots come from findFirstValidAdPosition: it starts two pages past the
 * selection for the first ad, or seven past the last ad after that, and steps by seven until a
 * slot holds no ad, lies after the selection and is within the pager's offscreen limit. Ads enter
 * either through insertPreloadedAd or when FeedVideoAdManager reports a rendered view through
 * onRenderSuccess, and both paths update lastAdPosition and adInsertCount. Impression
 * notifications mark ads as shown, and on destroy the unshown ad views are handed back to the
 * manager and both listeners are removed.
 */
package com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity.helper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity.FeedVideoAdManager;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity.TikTokPreviewVideoActivity;

import app.util.AppContextHolder;
import lib.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Serves both as the ad manager's render callback and as an Observer of its impression
 * notifications, and the constructor ties its lifetime to the activity lifecycle.
 */
public class TikTokPreviewAdHelper extends FeedVideoAdManager.FeedVideoAdCallback implements Observer, DefaultLifecycleObserver {

    public final TikTokPreviewVideoActivity activity;

    /**
     * The list the activity pages over; ads are inserted into it in place, shifting every later
     * video one index down.
     */
    public final List<PreviewVideoData> videoList;

    /**
     * Number of ads inserted so far. Zero selects the first-ad spacing in computeStartPosition and
     * the wider safe distance in insertPreloadedAd.
     */
    public int adInsertCount = 0;
    /**
     * Index of the most recent insertion, read only once adInsertCount is above zero.
     */
    public int lastAdPosition;

    public TikTokPreviewAdHelper(TikTokPreviewVideoActivity activity, List<PreviewVideoData> videoList) {
        this.activity = activity;
        this.videoList = videoList;
        activity.getLifecycle().addObserver(this);
//            注册广告观察者
        registerAdListeners();
    }

    //            插入广告视频
    public boolean insertPreloadedAd() {
        int currSelectedPosition = activity.getSelectedIndex();
        int firstValidPosition = findFirstValidAdPosition();
        Logger.debug("TikTokPreviewAdHelper", "configData(): currSelectedPosition=" + currSelectedPosition + ",firstValidPosition=" + firstValidPosition);
        if (firstValidPosition == -1) {
            return false;
        }

        //当前位置离第一个可插入位置太远时暂不插入
        final int safeDistance = (adInsertCount == 0) ? 2 : 1;
        if (currSelectedPosition + safeDistance < firstValidPosition) {
            Logger.debug("TikTokPreviewAdHelper", "configData(): currSelectedPosition is too small");
            return false;
        }
        // A null view means no ad is ready, and nothing is recorded.
        View adView = FeedVideoAdManager.getInstance().createAdView(activity);
        if (adView == null) {
            return false;
        }

        // Only the list changes here; unlike insertRenderedAd, the adapter is not notified.
        recordAdInsertion(firstValidPosition);
        videoList.add(firstValidPosition, PreviewVideoData.newAdVideoBean(adView));
        return true;
    }

    public final void insertRenderedAd(View adView) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Logger.debug("TikTokPreviewAdHelper", "configRenderSuccessData start");
        int firstValidPosition = findFirstValidAdPosition();
        int currSelectedPosition = activity.getSelectedIndex();
        Logger.debug("TikTokPreviewAdHelper", "configRenderSuccessData currSelectedPosition=" + currSelectedPosition + ",firstValidPositionn=" + firstValidPosition);
        if (firstValidPosition == -1) {
            Logger.debug("TikTokPreviewAdHelper", "configRenderSuccessData invalid position, currentSelectedPosition=" + activity.getSelectedIndex() + ",firstValidPosition=" + firstValidPosition);
            return;
        }
        videoList.add(firstValidPosition, PreviewVideoData.newAdVideoBean(adView));
        recordAdInsertion(firstValidPosition);
        // A full refresh, because every page from the insertion point onward has moved by one.
        activity.getPageAdapter().notifyDataSetChanged();
        Logger.debug("TikTokPreviewAdHelper", "configRenderSuccessData ad is inserted at " + firstValidPosition);
    }

    public final PreviewVideoData findUnimpressionedAd() {
        // Returns the first ad in list order whose impression is not yet marked, or null when
        // there are no ads or all of them are marked.
        for (PreviewVideoData unimpressionedAd : videoList) {
            if (unimpressionedAd.getType() == PreviewVideoData.TYPE_VIDEO_AD
                    && !unimpressionedAd.isAdImpressioned()) {
                return unimpressionedAd;
            }
        }
        return null;
    }

    //返回-1表示无有效位置
    public final int findFirstValidAdPosition() {
        int adPos = computeStartPosition();
        // Each step of seven keeps the six-video gap. Once a candidate passes the offscreen limit,
        // every larger one fails too, so the loop ends at the list size with -1. A start already
        // equal to the size is returned if it passes the checks.
        while (isAdPositionInvalid(videoList, adPos)) {
            adPos += 7;
            if (adPos >= videoList.size()) {
                return -1;
            }
        }
        return adPos;
    }

    public final List<View> collectRecyclableAdViews() {
        List<View> reusableAds = new ArrayList<>();
        List<View> exposureAdViews = new ArrayList<>();
        // Sorts the views of ad entries into shown and unshown, and skips entries that have no
        // view.
        for (int i = 0; i < videoList.size(); i++) {
            PreviewVideoData videoData = videoList.get(i);
            if (videoData.getType() == PreviewVideoData.TYPE_VIDEO_AD) {
                View adView = videoData.getAdVideoView();
                if (adView != null) {
                    if (videoData.isAdImpressioned()) {
                        exposureAdViews.add(adView);
                    } else {
                        reusableAds.add(adView);
                    }
                }
            }
        }

        // Views that also back a shown entry are taken out of the reusable list. remove drops one
        // occurrence each pass.
        for (View exposureAdView : exposureAdViews) {
            if (reusableAds.contains(exposureAdView)) {
                reusableAds.remove(exposureAdView);
            }
        }

        return reusableAds;
    }

    public final int computeStartPosition() {
        if (adInsertCount == 0) {
            // Example: a selection of 3 gives 5, which leaves one video between the current page
            // and the first ad.
            return activity.getSelectedIndex() + 2;
        } else {
//            下一次插入位置为 上次插入位置+6+1，+1是为了排除已插入广告的位置
            return lastAdPosition + 6 + 1;
        }
    }

    public final boolean isAdPositionInvalid(List<PreviewVideoData> newDataList, int adPosition) {
        // A slot that already holds an ad is rejected. Indexes at or past the size skip this
        // check, so the append slot can pass.
        if (adPosition >= 0 && adPosition <= newDataList.size() - 1) {
            PreviewVideoData previewVideoData = newDataList.get(adPosition);
            if (previewVideoData.getType() == PreviewVideoData.TYPE_VIDEO_AD) {
                Logger.debug("TikTokPreviewAdHelper", "isAdPositionInvalid = true" + ", adPosition=" + adPosition + ", already has an ad.");
                return true;
            }
        }

        int currSelectedPosition = activity.getSelectedIndex();
        Logger.debug("TikTokPreviewAdHelper", "isAdPositionInvalid" + ", adPosition=" + adPosition + ",currSelectedPosition=" + currSelectedPosition);
        // Example: with the selection at 4 and an offscreen limit of 3, only positions 5 to 7
        // pass.
        if (adPosition <= currSelectedPosition || adPosition - currSelectedPosition > activity.getOffscreenPageLimit()) {
            Logger.debug("TikTokPreviewAdHelper", "isAdPositionInvalid = true" + ", adPosition=" + adPosition + ",currSelectedPosition=" + currSelectedPosition);
            return true;
        }

        final int baseSize = newDataList.size();
        //这里减1，是为了排除掉广告所在的position
        boolean isInvalid = adPosition > baseSize + 1 - 1 || adPosition < 0;
        if (isInvalid) {
            Logger.debug("TikTokPreviewAdHelper", "isAdPositionInvalid = true" + ", adPosition=" + adPosition + ", isn't a valid position.");
        } else {
            Logger.debug("TikTokPreviewAdHelper", "isAdPositionInvalid = false" + ", adPosition=" + adPosition + ", is a valid position.");
        }
        return isInvalid;
    }

    // 回收尚未展示过的广告view
    public final void recycleAds() {
        List<View> viewsToRecycle = collectRecyclableAdViews();
        Logger.debug("TikTokPreviewAdHelper", "tryRecycleAds: count=" + viewsToRecycle.size());
        for (View recyclableAdView : viewsToRecycle) {
            // Each view is detached from its page container before the manager takes it back.
            AppContextHolder.detachFromParent(recyclableAdView);
            FeedVideoAdManager.getInstance().recycleAdView(recyclableAdView);
        }
    }

    public void registerAdListeners() {
        FeedVideoAdManager.getInstance().addObserver(this);
        FeedVideoAdManager.getInstance().registerCallback(this);
    }

    public void releaseAds() {
        // Recycling runs while the helper is still registered, before the observer and the
        // callback are removed.
        recycleAds();
        FeedVideoAdManager.getInstance().deleteObserver(this);
        FeedVideoAdManager.getInstance().unregisterCallback(this);
    }

    public final void recordAdInsertion(int position) {
        lastAdPosition = position;
        adInsertCount += 1;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
//        释放广告资源
        releaseAds();
    }

    @Override
    public void onRenderSuccess(View adView, float width, float height) {
        // The base handling runs before the view goes into the list.
        super.onRenderSuccess(adView, width, height);
        insertRenderedAd(adView);
    }

    @Override
    public void update(Observable o, Object arg) {
        Logger.debug("TikTokPreviewAdHelper", "update(): ad impressioned");
        PreviewVideoData ad = findUnimpressionedAd();
        if (ad != null) {
            Logger.debug("TikTokPreviewAdHelper", "update() setAdImpressioned true");
            ad.setAdImpressioned(true);
            FeedVideoAdManager.getInstance().notifyImpressionHandled();
        }
    }

}
