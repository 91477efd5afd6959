package g.k.a.v.colorshow;

import app.base.ContextOwner;

import app.callshow.core.model.CallShowItem;

import java.util.List;

/**
 * Screen for the call show list, its check state, progress and errors.
 */
public interface ColorShowView extends ContextOwner {
    void showItems(List<CallShowItem> items);

    void showSomeChecked();

    void showNoItems();

    void showEmpty();

    void showError();

    void showNoneChecked();

    void hideProgress();
}
