/*
 * Callbacks the offline music presenter uses to show the list, the empty state or an error.
 */
package app.callshow.core.ui.offlinemusic;

import java.util.List;

import app.base.ContextOwner;
import app.callshow.core.model.MusicItem;

public interface OfflineMusicView extends ContextOwner {

    void showMusics(List<MusicItem> list);

    void showEmpty();

    void showError();
}
