/*
 * Collects feedback text and contact details and hands them to the presenter. The presenter
 * reports back through onSubmitSuccess, onSubmitFailed or showMessage. Success shows a toast and
 * closes the screen; failure shows a toast and leaves the screen open so the user can submit
 * again.
 */
package com.talvenor.callshow.ui1.settings.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseAppCompatActivity;
import com.talvenor.callshow.databinding.FeedbackActivityBinding;

import lib.app.core.ui.settings.feedback.FeedbackPresenter;
import lib.app.core.ui.settings.feedback.FeedbackView;
import app.util.ToastUtils;

public class FeedbackActivity extends BaseAppCompatActivity<FeedbackPresenter> implements View.OnClickListener, FeedbackView {

    public FeedbackActivityBinding binding;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onSubmitSuccess() {
        ToastUtils.showToast(this, R.string.feedback_submit_success);
        finish();
    }

    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    public final void initListeners() {
        this.binding.optionButton.setOnClickListener(this);
        this.binding.submitButton.setOnClickListener(this);
        this.binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedbackActivity.this.finish();
            }
        });
    }

    @Override
    public void onSubmitFailed() {
        ToastUtils.showToast(this, R.string.feedback_submit_failed);
    }

    @Override
    public void onClick(View view) {
        // Only the submit button does any work; the option button is registered, but its taps fall
        // through. Both fields are passed as plain strings and may be empty, and nothing here
        // checks them before the presenter does.
        if (view != this.binding.optionButton && view == this.binding.submitButton) {
            getPresenter().submitFeedback(this.binding.contentInput.getText().toString(), this.binding.contactInput.getText().toString());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = FeedbackActivityBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        initListeners();
    }

    @Override
    public void showMessage(int messageRes) {
        ToastUtils.showToast(this, messageRes);
    }
}
