/*
 * Loads one native ad for a video list and wraps it as a list item, which a caller inserts at a
 * requested index. The shared instance keeps two pieces of state: a loading flag that stops
 * overlapping loads, and a ready item that stops further loads until clearReadyAdVideoShow empties
 * it. tryLoadNativeAd checks shouldSkipLoad, builds the ad with createNativeAd and starts it. The
 * listener then fills the ready item and reports it through NativeAdCallback, or resets the flag
 * when the load fails. Loads for the collect category are never started.
 */
package app.video.feed;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;

import com.talvenor.callshow.parsesvr.bean.VideoShow;
import com.talvenor.callshow.ui1.collect.CollectActivity;
import com.talvenor.callshow.ui1.main.MainActivity;

import app.util.ActivityStack;
import app.util.AppContextHolder;
import app.util.ScreenUtils;

import lib.ad.listener.nativead.NativeAdListener;
import lib.ad.loader.NativeAd;
import lib.ad.model.AdError;
import lib.ad.model.RewardAdRequest;
import lib.util.DensityUtils;
import lib.util.Logger;

import org.jetbrains.annotations.NotNull;

public class VideoNativeAdHelper {
    /**
     * Set just before a load starts and cleared only in onAdLoaded or onAdFailed.
     */
    public boolean loading = false;
    public VideoShow readyVideoShow;

    /**
     * The holder's instance is created when the holder class is first used, and the JVM's class
     * initialization makes that thread-safe.
     */
    public static class InstanceHolder {
        public static final VideoNativeAdHelper instance = new VideoNativeAdHelper();

        public static VideoNativeAdHelper getInstance() {
            return instance;
        }
    }

    public VideoNativeAdHelper() {
    }

    public static VideoNativeAdHelper getInstance() {
        return InstanceHolder.getInstance();
    }


    /**
     * Returns the item without clearing it. Until clearReadyAdVideoShow runs, further
     * tryLoadNativeAd calls only move this item to their index.
     */
    @Nullable
    public VideoShow getReadyAdVideoShow() {
        Logger.debug("VideoNativeAdHelper", "getReadyAdVideoShow(): readyAdVideoShow=" + readyVideoShow);
        return readyVideoShow;
    }

    public void clearReadyAdVideoShow() {
        Logger.debug("VideoNativeAdHelper", "clearReadyAdVideoShow()");
        readyVideoShow = null;
    }

    public interface NativeAdCallback {

        void onAdReady(VideoShow videoShow);

        void onAdClosed(View adView);
    }


    public void tryLoadNativeAd(
            String category,
            int expectedNativeAdInsertedIndex,
            NativeAdCallback callback) {
        Logger.debug("VideoNativeAdHelper", "tryLoadNativeAd: expectedNativeAdInsertedIndex=" + expectedNativeAdInsertedIndex);
        if (shouldSkipLoad(expectedNativeAdInsertedIndex, category)) {
            return;
        }
        loading = true;
        NativeAd nativeAd = createNativeAd(expectedNativeAdInsertedIndex, callback, category);
        Logger.debug("VideoNativeAdHelper", "loadNativeAd: start loading");
        nativeAd.load();
    }

    /**
     * The checks run in order: collect category, missing host activity, load in progress, ready
     * item present. The last one also re-targets the loaded ad to the newly requested index, so a
     * caller asking again with a different index reuses it instead of loading another.
     */
    public final boolean shouldSkipLoad(int expectedNativeAdInsertedIndex, String category) {
        if ("collect".equals(category)) {
            Logger.debug("VideoNativeAdHelper", "loadNativeAd: category cannot be collect.");
            return true;
        }
        // Non-collect categories look up MainActivity on the activity stack. The result is null
        // when that activity is not there.
        Activity activity = getActivityFor(category);
        if (activity == null) {
            Logger.debug("VideoNativeAdHelper", "loadNativeAd: activity cannot be null.");
            return true;
        }
        if (loading) {
            Logger.debug("VideoNativeAdHelper", "loadNativeAd: isLoading = true");
            return true;
        }

        if (readyVideoShow != null) {
            readyVideoShow.setExpectedNativeAdInsertedIndex(expectedNativeAdInsertedIndex);
            Logger.debug("VideoNativeAdHelper", "loadNativeAd: readyAdVideoShow != null");
            return true;
        }
        return false;
    }

    @NotNull
    public final NativeAd createNativeAd(
            int expectedNativeAdInsertedIndex,
            NativeAdCallback callback,
            String category) {
        RewardAdRequest.AdRequestBuilder builder = new RewardAdRequest.AdRequestBuilder();
        builder.setContext(getActivityFor(category));
        int adWidth = getAdWidth();
        // The width is given in dp, as computed by getAdWidth.
        builder.setSize(new int[]{adWidth, 0});
        builder.setPosId("native_videolist");
        RewardAdRequest rewardRequest = builder.build();
        NativeAd nativeAd = new NativeAd(rewardRequest);
        Logger.debug("VideoNativeAdHelper", "loadNativeAd: onAdReady, litreNative=" + nativeAd);
        nativeAd.setAdListener(new NativeAdListener() {

            // Keeps the loaded view so that onAdClose can hand it back to the caller.
            public View adView;

            @Override
            public void onAdFilled() {
                super.onAdFilled();
                Logger.debug("VideoNativeAdHelper", "loadNativeAd: onAdFilled");
            }

            @Override
            public void onAdClick() {
                Logger.warn("VideoNativeAdHelper", "loadNativeAd: onAdClick");
            }

            @Override
            public void onAdClose() {
                Logger.debug("VideoNativeAdHelper", "loadNativeAd: onAdClose, adView=" + adView);
                // A close is passed on only when a callback exists and a load has already stored
                // adView.
                if (callback != null && adView != null) {
                    callback.onAdClosed(adView);
                }
            }

            @Override
            public void onAdLoaded(View view) {
                adView = view;
                loading = false;
                // Any earlier ready item is replaced by a new one carrying the view, the ad object
                // and the index requested when this load began.
                readyVideoShow = new VideoShow();
                readyVideoShow.setItemType(1);
                readyVideoShow.setExpectedNativeAdInsertedIndex(expectedNativeAdInsertedIndex);
                readyVideoShow.setNativeAdView(view);
                readyVideoShow.setLitreNative(nativeAd);

                Logger.debug("VideoNativeAdHelper", "loadNativeAd: onAdReady, adView="
                        + view + ",litreNative=" + nativeAd);
                if (callback != null) {
                    callback.onAdReady(readyVideoShow);
                }
            }

            @Override
            public void onAdFailed(AdError error) {
                super.onAdFailed(error);
                Logger.warn("VideoNativeAdHelper", "loadNativeAd: onLoadFailed, error=" + error);
                // On failure the callback is not called and readyVideoShow stays as it was, so the
                // next tryLoadNativeAd may start a fresh load.
                loading = false;
            }

        });
        return nativeAd;
    }

    public final Activity getActivityFor(String category) {
        // The literal comes first in equals, so a null category safely maps to MainActivity.
        return "collect".equals(category)
                ? ActivityStack.getActivity(CollectActivity.class)
                : ActivityStack.getActivity(MainActivity.class);
    }

    public final int getAdWidth() {
        int padding = DensityUtils.dp2px(AppContextHolder.getContext(), 14.0F);
        int screenWidth = ScreenUtils.getScreenWidth();
        // 两列网格，三处间距
        int cellWidth = (int) ((screenWidth - padding * 3) / 2.0F);
        return (int) DensityUtils.pxToDp(AppContextHolder.getContext(), cellWidth);
    }


}
