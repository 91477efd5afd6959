// Stand-in for the app's ad SDK (in-house, not published): what a splash ad tells the app; each
// callback does nothing unless overridden.
package lib.ad.listener.splash;

import android.view.View;
import lib.ad.model.AdError;

public abstract class SplashAdListener {
    public void onAdShow(View view) {
    }

    public void onAdClick() {
    }

    public void onAdSkip() {
    }

    public void onAdTimeOver() {
    }

    public void onAdClosed() {
    }

    public void onAdFailed(AdError adError) {
    }
}
