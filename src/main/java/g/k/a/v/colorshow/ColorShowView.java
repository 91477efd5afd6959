package g.k.a.v.colorshow;

import app.base.ContextOwner;

import app.callshow.core.model.CallShowItem;

import java.util.List;

/**
 * Screen for the call show list, its check state, delete results and errors.
 */
public interface ColorShowView extends ContextOwner {
    void showItems(List<CallShowItem> items);

    void showSomeChecked();

    void showDeleteFailed();

    void showEmpty();

    void showError();

    void showNoneChecked();

    void showDeleteSuccess();
}
