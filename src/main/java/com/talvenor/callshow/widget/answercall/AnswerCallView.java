/*
 * Builds two round call buttons in code: a red one for hang-up and a green one for answer, in a
 * centered row. The row is added with a bottom margin. The gap and margin come from overridable
 * getters, so subclasses change spacing without rebuilding the views. A touchable flag can turn
 * off all touch handling for the whole view.
 */
package com.talvenor.callshow.widget.answercall;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvenor.callshow.R;

import lib.util.DensityUtils;

/**
 * The hang-up and answer buttons of a call show, placed as most phones' own call screens place
 * them: side by side near the bottom, hang-up on the left.
 */
public class AnswerCallView extends FrameLayout {
    public final LinearLayout layoutView;
    public final View hangUpView;
    public final View answerView;
    /**
     * When false, dispatchTouchEvent returns false, so neither this view nor its buttons handle
     * touches.
     */
    public boolean touchable = true;

    public AnswerCallView(Context context) {
        super(context);
        layoutView = new LinearLayout(context);
        layoutView.setGravity(Gravity.CENTER);
        int size = DensityUtils.dp2px(context, 64);
        // getButtonGapDp and getBottomMarginDp run inside this constructor, before any subclass
        // fields are set, so overrides must return values that don't depend on such fields.
        int gap = DensityUtils.dp2px(context, getButtonGapDp());
        LinearLayout.LayoutParams hangUpParams = new LinearLayout.LayoutParams(size, size);
        // The gap is the hang-up button's right margin only, so it sits between the two 64dp
        // buttons.
        hangUpParams.rightMargin = gap;
        // Both buttons use the same system call icon; hang-up turns it 135 degrees.
        hangUpView = createButton(context, 0xFFF44336, 135, R.string.call_hang_up);
        answerView = createButton(context, 0xFF4CAF50, 0, R.string.call_answer);
        layoutView.addView(hangUpView, hangUpParams);
        layoutView.addView(answerView, new LinearLayout.LayoutParams(size, size));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The bottom margin comes from getBottomMarginDp, 24dp by default.
        params.bottomMargin = DensityUtils.dp2px(context, getBottomMarginDp());
        addView(layoutView, params);
    }

    /**
     * Default spacing in dp; subclasses override it for other layouts.
     */
    public int getButtonGapDp() {
        return 96;
    }

    public int getBottomMarginDp() {
        return 24;
    }

    /**
     * An oval GradientDrawable in the given color forms the round background. The label string is
     * only the content description, not visible text.
     */
    private View createButton(Context context, int color, float rotation, int label) {
        ImageView button = new ImageView(context);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(color);
        button.setBackground(background);
        button.setImageResource(android.R.drawable.sym_action_call);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setRotation(rotation);
        button.setContentDescription(context.getString(label));
        return button;
    }

    public View getLayoutView() {
        return layoutView;
    }

    /**
     * An untouchable view lets every touch through to the views under it.
     */
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The flag is checked before super, so an untouchable view never dispatches to its
        // buttons.
        return touchable && super.dispatchTouchEvent(ev);
    }
}
