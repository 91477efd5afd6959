/*
 * Feed pages share one instance and ask it for ad views. A pooled view comes back at once;
 * otherwise the call returns null and starts a single ad request, and the loaded view later
 * reaches every registered callback. Pages hand views back through recycleAdView so they can be
 * reused. When a loaded view is first attached to a window, Observable observers receive that
 * view.
 */
package com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Queue;

import app.util.ScreenUtils;
import lib.ad.listener.nativead.NativeAdListener;
import lib.ad.loader.NativeAd;
import lib.ad.model.RewardAdRequest;
import lib.util.Logger;

/**
 * Supplies the full-screen feed ads shown between preview videos. Ready views wait in a pool;
 * when the pool is empty an ad is requested and handed to the callbacks once rendered. Observers
 * hear when an ad view is first shown on screen.
 */
public class FeedVideoAdManager extends Observable {

    /**
     * Subclasses override only what they need; the default method does nothing.
     */
    public abstract static class FeedVideoAdCallback {
        public void onRenderSuccess(View adView, float width, float height) {
        }
    }

    public static final FeedVideoAdManager instance = new FeedVideoAdManager();

    public final Queue<View> adViews = new LinkedList<>();
    /**
     * Listeners for newly rendered ads; registerCallback keeps duplicates out of this list.
     */
    public final List<FeedVideoAdCallback> callbacks = new ArrayList<>();
    /**
     * Set from the start of a request until the ad loads or closes; loadAd returns early while it
     * is true, so at most one request is in flight.
     */
    public boolean loading;

    public static FeedVideoAdManager getInstance() {
        return instance;
    }

    public void registerCallback(FeedVideoAdCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(FeedVideoAdCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * A pooled view, or null while a new ad is being requested.
     */
    public View createAdView(Activity activity) {
        // poll returns null on an empty pool, so a caller that gets null has to wait for
        // onRenderSuccess.
        View view = adViews.poll();
        if (view == null) {
            loadAd(activity);
        }
        return view;
    }

    public void recycleAdView(View adView) {
        // Null views and views already in the pool are ignored, so returning the same view twice
        // queues it only once.
        if (adView != null && !adViews.contains(adView)) {
            adViews.add(adView);
        }
    }

    public void notifyImpressionHandled() {
        Logger.debug("FeedVideoAdManager", "impression handled, pooled=" + adViews.size());
    }

    public final void loadAd(Activity activity) {
        if (loading || activity == null) {
            return;
        }
        loading = true;
        RewardAdRequest.AdRequestBuilder builder = new RewardAdRequest.AdRequestBuilder();
        builder.setContext(activity);
        builder.setSize(new int[]{ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()});
        builder.setMute(true);
        builder.setPosId("draw_ttpreview");
        NativeAd ad = new NativeAd(builder.build());
        ad.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(View view) {
                loading = false;
                watchImpression(view);
                // Loops over a copy so a callback can unregister itself during the loop without a
                // ConcurrentModificationException.
                for (FeedVideoAdCallback callback : new ArrayList<>(callbacks)) {
                    callback.onRenderSuccess(view, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
                }
            }

            @Override
            public void onAdClose() {
                loading = false;
            }
        });
        ad.load();
    }

    public final void watchImpression(View view) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The listener removes itself first, so observers hear about a view only on its
                // first attach; setChanged is needed because Observable skips notification
                // otherwise.
                v.removeOnAttachStateChangeListener(this);
                setChanged();
                notifyObservers(v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
