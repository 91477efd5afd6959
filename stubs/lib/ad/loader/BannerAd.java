// Stand-in for the app's ad SDK (in-house, not published): a banner that is always filled with
// the placeholder view.
package lib.ad.loader;

import lib.ad.listener.banner.BannerAdListener;
import lib.ad.model.RewardAdRequest;

public class BannerAd {
    private final RewardAdRequest request;
    private BannerAdListener listener;
    private final Runnable fill = this::fill;

    public BannerAd(RewardAdRequest request) {
        this.request = request;
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdViews.MAIN.post(fill);
    }

    private void fill() {
        if (listener != null) {
            listener.onAdShow(AdViews.placeholder(request.getContext(), request.getSize()));
        }
    }

    public void destroy() {
        AdViews.MAIN.removeCallbacks(fill);
        listener = null;
    }
}
