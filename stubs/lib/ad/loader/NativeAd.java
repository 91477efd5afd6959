// Stand-in for the app's ad SDK (in-house, not published): a native ad that is always filled with
// the placeholder view, for the app to put in its own layout.
package lib.ad.loader;

import lib.ad.listener.nativead.NativeAdListener;
import lib.ad.model.RewardAdRequest;

public class NativeAd {
    private final RewardAdRequest request;
    private NativeAdListener listener;
    private final Runnable fill = this::fill;

    public NativeAd(RewardAdRequest request) {
        this.request = request;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdViews.MAIN.post(fill);
    }

    private void fill() {
        if (listener != null) {
            listener.onAdFilled();
            listener.onAdLoaded(AdViews.placeholder(request.getContext(), request.getSize()));
        }
    }

    public void destroy() {
        AdViews.MAIN.removeCallbacks(fill);
        listener = null;
    }
}
