package app.ui.settings;

import app.base.ContextOwner;
import app.base.ViewHolder;

/**
 * WebActivity keeps all of its logic in the page; the presenter only holds the view.
 */
public class WebPresenter extends ViewHolder<ContextOwner> {
}
