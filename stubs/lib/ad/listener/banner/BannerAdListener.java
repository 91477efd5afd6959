// Stand-in for the app's ad SDK (in-house, not published): what a banner ad tells the app; each
// callback does nothing unless overridden.
package lib.ad.listener.banner;

import android.view.View;
import lib.ad.model.AdError;

public abstract class BannerAdListener {
    public void onAdShow(View view) {
    }

    public void onAdClick() {
    }

    public void onAdClose() {
    }

    public void onAdFailed(AdError adError) {
    }
}
