// Stand-in for the app's ad SDK (in-house, not published): an interstitial that is always filled;
// show() puts the placeholder over the activity and reports its impression and its close.
package lib.ad.loader;

import android.app.Activity;
import android.app.Dialog;

import lib.ad.listener.interstitial.InterstitialAdListener;
import lib.ad.model.RewardAdRequest;

public class InterstitialAd {
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean shown;
    private Dialog dialog;
    private final Runnable fill = this::fill;

    public InterstitialAd(RewardAdRequest request) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdViews.MAIN.post(fill);
    }

    private void fill() {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isReady() {
        return loaded && !shown;
    }

    public void show(Activity activity) {
        if (!isReady()) {
            return;
        }
        shown = true;
        dialog = AdViews.showFullScreen(activity, () -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    public void destroy() {
        AdViews.MAIN.removeCallbacks(fill);
        listener = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
