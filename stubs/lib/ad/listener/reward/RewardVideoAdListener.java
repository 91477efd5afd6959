// Stand-in for the app's ad SDK (in-house, not published): what a reward ad tells the app; each
// callback does nothing unless overridden.
package lib.ad.listener.reward;

import lib.ad.model.AdError;

import java.util.Map;

public abstract class RewardVideoAdListener {
    public void onAdLoaded() {
    }

    public void onAdShow() {
    }

    public void onReward(Map<String, Object> rewardInfo) {
    }

    public void onAdClosed() {
    }

    public void onError(AdError adError) {
    }

    public void onFailed(String message) {
    }
}
