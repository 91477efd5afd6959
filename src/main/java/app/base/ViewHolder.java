/*
 * Holds an optional ContextOwner view that callers set, clear and test with hasView before use.
 */
package app.base;

public class ViewHolder<V extends ContextOwner> {

    public V view;

    public void setView(V view) {
        this.view = view;
    }

    public void clearView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public boolean hasView() {
        return view != null;
    }
}
