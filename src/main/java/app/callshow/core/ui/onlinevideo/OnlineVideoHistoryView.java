/*
 * Told when the history list has been reloaded.
 */
package app.callshow.core.ui.onlinevideo;

import app.base.ContextOwner;

public interface OnlineVideoHistoryView extends ContextOwner {

    void onHistoryUpdated();
}
