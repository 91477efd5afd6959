/*
 * Builds a settings row in code: a weighted column with a title and an optional message, then a
 * value label, then a switch. XML attributes set the first title, message and switch visibility.
 * Setters change the message, value and checked state later. The message view is hidden whenever
 * its text is null or empty.
 */
package com.talvenor.callshow.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.talvenor.callshow.R;

/**
 * A settings row: title (android:text), an optional message below it (android:summary or
 * setMessage), a value on the right (setCacheValue) and a switch when android:checkable is true.
 */
public class SettingsItemView extends LinearLayout {
    /**
     * Indexes follow this order: 0 title, 1 checkable, 2 summary.
     */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.checkable, android.R.attr.summary};

    public final TextView messageView;
    public final TextView valueView;
    public final SwitchCompat switchView;

    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16dp in pixels, e.g. 48px at density 3.0, used on all four sides.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        TypedArray array = context.obtainStyledAttributes(attrs, ATTRS);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setText(array.getText(0));
        texts.addView(titleView);
        messageView = new TextView(context);
        messageView.setTextSize(12);
        texts.addView(messageView);
        // messageView must be assigned before this call, since setMessageText writes to it. A
        // missing summary hides it.
        setMessageText(array.getText(2));
        // Width 0 with weight 1 gives the text column all leftover width, so the value and switch
        // sit at the right edge.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        valueView = new TextView(context);
        addView(valueView);
        switchView = new SwitchCompat(context);
        // The switch shows only when android:checkable is true and is GONE when the attribute is
        // missing.
        switchView.setVisibility(array.getBoolean(1, false) ? VISIBLE : GONE);
        addView(switchView);
        // Recycled after the last read, the getBoolean just above.
        array.recycle();
    }

    public void setMessage(int messageRes) {
        setMessageText(getContext().getText(messageRes));
    }

    private void setMessageText(CharSequence message) {
        messageView.setText(message);
        // Null or zero-length text collapses the line, so the title centers alone in the row.
        messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Bytes, shown in MB; a negative size clears the value.
     */
    public void setCacheValue(Long bytes) {
        // Divides by 1024 × 1024: 5242880 bytes becomes 5.0 for the settings_cache_size format.
        // Null or a negative value shows an empty label.
        valueView.setText(bytes == null || bytes < 0 ? "" : getContext().getString(R.string.settings_cache_size, bytes / 1048576f));
    }

    public void setChecked(boolean checked) {
        // If a switch listener is already set, this call fires it when the state changes, so set
        // the first value before adding the listener.
        switchView.setChecked(checked);
    }

    public void setOnSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }
}
