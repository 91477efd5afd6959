/*
 * Validates the feedback text, then saves it with the contact and the device model as a Parse
 * object in the background, and reports success or failure to the attached view.
 */
package lib.app.core.ui.settings.feedback;

import android.os.Build;
import android.text.TextUtils;

import com.parse.ParseObject;
import com.talvenor.callshow.R;

import app.base.ViewHolder;

/**
 * Stores each feedback as a row of the Parse class Feedback.
 */
public class FeedbackPresenter extends ViewHolder<FeedbackView> {

    public void submitFeedback(String content, String contact) {
        // Blank or whitespace-only content stops here with a message and nothing is saved; content
        // and contact must not be null, as both are trimmed.
        if (TextUtils.isEmpty(content.trim())) {
            if (hasView()) {
                getView().showMessage(R.string.feedback_content_empty);
            }
            return;
        }
        ParseObject feedback = new ParseObject("Feedback");
        feedback.put("content", content.trim());
        feedback.put("contact", contact.trim());
        feedback.put("model", Build.MANUFACTURER + " " + Build.MODEL);
        feedback.saveInBackground(e -> {
            if (!hasView()) {
                return;
            }
            if (e == null) {
                getView().onSubmitSuccess();
            } else {
                getView().onSubmitFailed();
            }
        });
    }
}
