/*
 * Overrides AnswerCallView's two layout values for these call screens: a 160 dp gap between the
 * buttons and a 64 dp bottom margin.
 */
package com.talvenor.callshow.widget.answercall;

import android.content.Context;

/**
 * Huawei, Honor and Meizu call screens keep the two buttons far apart and higher up.
 */
public class HuaWeiMeiZuAnswerCallView extends AnswerCallView {

    public HuaWeiMeiZuAnswerCallView(Context context) {
        super(context);
    }

    @Override
    public int getButtonGapDp() {
        return 160;
    }

    @Override
    public int getBottomMarginDp() {
        return 64;
    }
}
