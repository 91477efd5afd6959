// Stand-in for the app's ad SDK (in-house, not published): what a native ad tells the app; each
// callback does nothing unless overridden.
package lib.ad.listener.nativead;

import android.view.View;
import lib.ad.model.AdError;

public abstract class NativeAdListener {
    public void onAdFilled() {
    }

    public void onAdLoaded(View view) {
    }

    public void onAdClick() {
    }

    public void onAdClose() {
    }

    public void onAdFailed(AdError adError) {
    }
}
