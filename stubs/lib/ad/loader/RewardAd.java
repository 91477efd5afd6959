// Stand-in for the app's ad SDK (in-house, not published): a reward video that is always filled;
// show() puts the placeholder over the activity, and its close grants the reward first.
package lib.ad.loader;

import android.app.Activity;
import android.app.Dialog;

import lib.ad.listener.reward.RewardVideoAdListener;
import lib.ad.model.RewardAdRequest;

import java.util.HashMap;
import java.util.Map;

public class RewardAd {
    private final RewardAdRequest request;
    private RewardVideoAdListener listener;
    private Dialog dialog;
    private final Runnable fill = this::fill;

    public RewardAd(RewardAdRequest request) {
        this.request = request;
    }

    public void setAdListener(RewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdViews.MAIN.post(fill);
    }

    private void fill() {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void show(Activity activity) {
        dialog = AdViews.showFullScreen(activity, () -> {
            if (listener != null) {
                Map<String, Object> reward = new HashMap<>();
                reward.put("posId", request.getPosId());
                listener.onReward(reward);
                listener.onAdClosed();
            }
        });
        if (listener != null) {
            listener.onAdShow();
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
