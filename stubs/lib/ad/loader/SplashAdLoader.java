// Stand-in for the app's ad SDK (in-house, not published): a splash ad that is always filled; the
// placeholder goes into the request's container and its time runs out after a few seconds.
package lib.ad.loader;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import lib.ad.listener.splash.SplashAdListener;
import lib.ad.model.RewardAdRequest;

public class SplashAdLoader {
    private final RewardAdRequest request;
    private SplashAdListener listener;
    private final Runnable fill = this::fill;
    private final Runnable timeOver = this::timeOver;

    public SplashAdLoader(RewardAdRequest request) {
        this.request = request;
    }

    public void setAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdViews.MAIN.post(fill);
    }

    private void fill() {
        View view = AdViews.placeholder(request.getContext(), request.getSize());
        ViewGroup container = request.getContainer();
        if (container != null) {
            container.removeAllViews();
            container.addView(view);
        }
        if (listener != null) {
            listener.onAdShow(view);
        }
        AdViews.MAIN.postDelayed(timeOver, AdViews.SHOW_MILLIS);
    }

    private void timeOver() {
        if (listener != null) {
            listener.onAdTimeOver();
        }
    }

    /** The placeholder is drawn into the container, not hosted by a fragment. */
    public Fragment getFragment() {
        return null;
    }
}
