/*
 * Builds a toolbar, a tip and one radio group in code. Each label from answer_button_styles
 * becomes a radio button whose id is its index plus one, so the checked id is the stored style
 * number. Every change writes that number at once under key_answer_callshow_button_in_use_id,
 * which CallShowButtonStyleSelectActivity reads and writes too.
 */
package com.talvenor.callshow.ui1.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseAppCompatActivity;

import app.base.ViewHolder;
import lib.util.ConfigManager;
import lib.util.DensityUtils;

/**
 * Matches the call show's answer control to the one the phone's own call screen uses (1 Xiaomi,
 * 2 vivo, 3 Huawei/Honor/Meizu, 4 others), so that the system's answer gesture lands on it.
 */
public class AnswerCallShowButtonActivity extends BaseAppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AnswerCallShowButtonActivity.class));
    }

    @Override
    public ViewHolder createPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp is converted to pixels once and reused as padding for both the tip and the group.
        int gap = DensityUtils.dp2px(this, 16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(R.string.answer_button_title);
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> finish());
        root.addView(toolbar);
        TextView tip = new TextView(this);
        tip.setText(R.string.answer_button_tip);
        tip.setPadding(gap, gap, gap, gap);
        root.addView(tip);
        RadioGroup group = new RadioGroup(this);
        group.setPadding(gap, 0, gap, gap);
        String[] labels = getResources().getStringArray(R.array.answer_button_styles);
        // 4 is the default when nothing has been saved yet.
        int inUse = ConfigManager.getInstance().getInt("key_answer_callshow_button_in_use_id", 4);
        for (int i = 0; i < labels.length; i++) {
            RadioButton button = new RadioButton(this);
            // Index plus one matches the stored numbers, which start at 1. For example, the third
            // label gets id 3.
            button.setId(i + 1);
            button.setText(labels[i]);
            group.addView(button);
        }
        // The saved value is checked before the listener is set, so restoring it does not write it
        // back. A saved number above the label count matches no button, and nothing shows as
        // checked.
        group.check(inUse);
        group.setOnCheckedChangeListener((g, checkedId) ->
                ConfigManager.getInstance().putInt("key_answer_callshow_button_in_use_id", checkedId));
        root.addView(group);
        setContentView(root);
    }
}
