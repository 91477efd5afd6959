// Stand-in for the app's ad SDK (in-house, not published): what an interstitial ad tells the app; each
// callback does nothing unless overridden.
package lib.ad.listener.interstitial;

import lib.ad.model.AdError;

public abstract class InterstitialAdListener {
    public void onAdLoaded() {
    }

    public void onAdImpression() {
    }

    public void onAdClosed() {
    }

    public void onAdFailed(AdError adError) {
    }
}
