/*
 * Lays a short instruction over whatever page is below it and closes itself after six seconds or
 * on any tap. The hint type picks the message string, which is formatted with the app's name.
 */
package com.talvenor.callshow.ui1.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talvenor.callshow.R;

import lib.util.DensityUtils;

/**
 * A see-through page laid over a system settings page, telling the user which switch to turn on.
 * Types: 1 notification access, 2 display over other apps, 3 modify system settings, 4 Xiaomi's
 * other permissions (lock screen display), 5 the app's permission page. A tap closes it.
 */
public class HintActivity extends Activity {

    public static final String EXTRA_HINT_TYPE = "extra_hint_type";

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, HintActivity.class);
        intent.putExtra(EXTRA_HINT_TYPE, type);
        // A start from a service or receiver has no task to join, so NEW_TASK is added only when
        // the context is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static int hintText(int type) {
        switch (type) {
            case 1:
                return R.string.hint_notification_access;
            case 2:
                return R.string.hint_overlay;
            case 3:
                return R.string.hint_write_settings;
            case 4:
                return R.string.hint_xiaomi_other_permissions;
            // Type 5, a missing extra and any unknown value all fall through to the
            // app-permissions text.
            default:
                return R.string.hint_app_permissions;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent window background lets the page underneath show around the message box.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int padding = DensityUtils.dp2px(this, 16);
        TextView text = new TextView(this);
        // The extra defaults to 5, which shows the app-permissions text; the string takes the app
        // name as its format argument.
        text.setText(getString(hintText(getIntent().getIntExtra(EXTRA_HINT_TYPE, 5)), getString(R.string.app_name)));
        text.setTextColor(Color.WHITE);
        text.setTextSize(16);
        text.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6333333);
        // Corners are half the padding, so 8 dp when the padding is 16 dp.
        background.setCornerRadius(padding / 2f);
        text.setBackground(background);
        FrameLayout root = new FrameLayout(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // The bottom margin is four times the padding, lifting the box above the screen's bottom
        // edge.
        lp.setMargins(padding, padding, padding, padding * 4);
        root.addView(text, lp);
        // The listener is on the full-screen root, so a tap anywhere, not only on the message,
        // closes the page.
        root.setOnClickListener(v -> finish());
        setContentView(root);
        // The delayed finish still runs if a tap already closed the page.
        root.postDelayed(this::finish, 6000);
    }
}
