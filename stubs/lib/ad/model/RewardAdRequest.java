// Stand-in for the app's ad SDK (in-house, not published): where and how large an ad is asked for.
package lib.ad.model;

import android.content.Context;
import android.view.ViewGroup;

public class RewardAdRequest {
    private final Context context;
    private final String posId;
    private final int[] size;
    private final ViewGroup container;

    private RewardAdRequest(AdRequestBuilder builder) {
        context = builder.context;
        posId = builder.posId;
        size = builder.size;
        container = builder.container;
    }

    public Context getContext() {
        return context;
    }

    public String getPosId() {
        return posId;
    }

    public int[] getSize() {
        return size;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public static class AdRequestBuilder {
        private Context context;
        private String posId;
        private int[] size = {0, 0};
        private ViewGroup container;

        public AdRequestBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public AdRequestBuilder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public AdRequestBuilder setSize(int[] size) {
            this.size = size;
            return this;
        }

        public AdRequestBuilder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        /** The placeholder ad has no sound, so muting changes nothing. */
        public AdRequestBuilder setMute(boolean mute) {
            return this;
        }

        public RewardAdRequest build() {
            return new RewardAdRequest(this);
        }
    }
}
