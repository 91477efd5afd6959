/*
 * Screen that shows the extra video list or an empty state.
 */
package g.k.a.v.extra;

import com.talvenor.callshow.parsesvr.bean.ExtraVideo;

import app.base.ContextOwner;

import java.util.List;

public interface ExtraVideoView extends ContextOwner {
    void showExtraVideos(List<ExtraVideo> videos);

    void showEmptyState();
}
