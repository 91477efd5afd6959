/*
 * Callbacks FeedbackPresenter uses for the result of a feedback submit.
 */
package lib.app.core.ui.settings.feedback;

import app.base.ContextOwner;

public interface FeedbackView extends ContextOwner {

    void onSubmitSuccess();

    void onSubmitFailed();

    void showMessage(int messageRes);
}
