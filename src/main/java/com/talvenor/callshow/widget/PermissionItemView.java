/*
 * Builds a horizontal permission row in code from XML attributes. It has a weighted text column, a
 * repair label and a fixed-size status icon. The caller then drives the status icon and the repair
 * label through the setters; this class keeps no permission state of its own.
 */
package com.talvenor.callshow.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvenor.callshow.R;

import lib.util.DensityUtils;

/**
 * A permission row: title (android:text), an optional line below it (android:summary), a "Fix"
 * button shown on demand and a status icon (granted, denied or optional).
 */
public class PermissionItemView extends LinearLayout {
    /**
     * Index 0 is the title and index 1 the summary, matching the reads below.
     */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.summary};

    public final TextView repairView;
    public final ImageView statusView;

    public PermissionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16dp, used for the row padding and the repair label's side padding.
        int padding = DensityUtils.dp2px(context, 16);
        setPadding(padding, padding, padding, padding);
        TypedArray array = context.obtainStyledAttributes(attrs, ATTRS);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setText(array.getText(0));
        texts.addView(titleView);
        CharSequence summary = array.getText(1);
        // The summary TextView is only created when the attribute is present, so rows without it
        // have a single line.
        if (summary != null) {
            TextView summaryView = new TextView(context);
            summaryView.setTextSize(12);
            summaryView.setText(summary);
            texts.addView(summaryView);
        }
        // Recycled once both attributes are read; nothing below reads the TypedArray again.
        array.recycle();
        // Width 0 with weight 1 lets the text column take all leftover width, pushing the repair
        // label and icon to the right edge.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        repairView = new TextView(context);
        repairView.setText(R.string.permission_item_repair);
        repairView.setTextColor(0xFFFF4081);
        repairView.setPadding(padding, 0, padding, 0);
        // Hidden at first; callers show it with setRepairTvVisibility(true).
        repairView.setVisibility(View.GONE);
        addView(repairView);
        statusView = new ImageView(context);
        // The status icon is a fixed 24dp square, whatever the drawable's size.
        int size = DensityUtils.dp2px(context, 24);
        addView(statusView, new LayoutParams(size, size));
    }

    /**
     * Takes a drawable resource id; the caller chooses which icon means granted, denied or
     * optional.
     */
    public void setStatus(int iconRes) {
        statusView.setImageResource(iconRes);
    }

    public void setRepairTvVisibility(boolean visible) {
        repairView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The click listener is attached to the repair label only, not to the whole row.
     */
    public void setRepairTvClickListener(View.OnClickListener listener) {
        repairView.setOnClickListener(listener);
    }
}
