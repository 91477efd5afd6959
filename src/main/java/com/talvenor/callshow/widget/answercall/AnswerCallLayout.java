/*
 * Reads the saved answer-button style once, builds the matching answer view, and places it as its
 * only child. Callers reach that view through getAnswerCallView.
 */
package com.talvenor.callshow.widget.answercall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import lib.util.ConfigManager;

/**
 * Holds the answer-call view in the style chosen under "key_answer_callshow_button_in_use_id"
 * (3 is Huawei/Honor/Meizu, see AnswerCallShowButtonActivity).
 */
public class AnswerCallLayout extends FrameLayout {
    public final AnswerCallView answerCallView;

    public AnswerCallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With nothing saved, this falls back to 4, which is not 3, so the default AnswerCallView
        // is used.
        int style = ConfigManager.getInstance().getInt("key_answer_callshow_button_in_use_id", 4);
        // The style is read only here, so a change to the saved value takes effect only when a new
        // layout is inflated.
        answerCallView = style == 3 ? new HuaWeiMeiZuAnswerCallView(context) : new AnswerCallView(context);
        addView(answerCallView);
    }

    public AnswerCallView getAnswerCallView() {
        return answerCallView;
    }
}
