/*
 * Screen showing dynamic items and messages, which also exposes its androidx Lifecycle.
 */
package g.k.a.v.mine;

import androidx.lifecycle.Lifecycle;

import com.talvenor.callshow.data.MineDynamicItemData;

import app.base.ContextOwner;

import java.util.List;

public interface MineDynamicView extends ContextOwner {
    void showMessage(String message);

    Lifecycle getLifecycle();

    void showDynamicItems(List<MineDynamicItemData> items);
}
