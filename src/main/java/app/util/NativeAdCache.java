/*
 * Keeps a FIFO of native ads that have finished loading, so a screen can take one at once. Taking
 * an ad with pollAd starts a refill through the last activity given to preloadAd, held weakly so
 * the cache does not keep it alive. An ad joins the queue only in its onAdLoaded callback.
 */
package app.util;

import android.app.Activity;
import android.view.View;

import lib.ad.listener.nativead.NativeAdListener;
import lib.ad.loader.NativeAd;
import lib.ad.model.RewardAdRequest;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

public class NativeAdCache {

    public static Queue<NativeAd> adQueue = new LinkedList<>();
    public static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static Queue getAdQueue() {
        return adQueue;
    }

    public static NativeAd pollAd() {
        return pollAdAndPreload(true);
    }

    public static NativeAd pollAdAndPreload(boolean preload) {
        // The refill starts when one or no ad remains, before the poll; loading is asynchronous,
        // so the ad returned now is never the one just requested, and an empty queue gives null.
        if (preload && adQueue.size() <= 1) {
            preloadAd(currentActivity.get());
        }
        return adQueue.poll();
    }

    public static void preloadAd(final Activity activity) {
        // Example: with 3 queued ads nothing loads; with 2 a load starts. Loads still in flight
        // are not counted, so repeated calls can queue more.
        if (adQueue.size() > 2) {
            return;
        }
        if (activity == null) return;

        // The activity is remembered, weakly, so pollAd can start a preload without one being passed
        // in while it lives.
        currentActivity = new WeakReference<>(activity);

        RewardAdRequest.AdRequestBuilder builder = new RewardAdRequest.AdRequestBuilder();
        builder.setContext(activity);
        builder.setSize(new int[]{ScreenUtils.getScreenWidth() - 30, 0});
        builder.setMute(false);
        builder.setPosId("native_set");
        RewardAdRequest request = builder.build();

        final NativeAd ad = new NativeAd(request);
        ad.setAdListener(new NativeAdListener() {
                    @Override
                    public void onAdLoaded(View view) {
                        adQueue.add(ad);
                    }

                    @Override
                    public void onAdClose() {
                    }
                }
        );
        ad.load();

    }
}
