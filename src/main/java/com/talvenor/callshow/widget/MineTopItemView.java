/*
 * Inflates its bound layout into itself and fills the icon and title from XML attributes.
 * Afterwards, setCount changes only the count text.
 */
package com.talvenor.callshow.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.talvenor.callshow.databinding.MineTopItemViewBinding;

/**
 * One counter card on the mine tab: icon (android:src), title (android:text) and the count shown
 * through setCount.
 */
public class MineTopItemView extends FrameLayout {
    /**
     * The order fixes the TypedArray indexes used below: 0 for the drawable, 1 for the title text.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    public final MineTopItemViewBinding binding;

    public MineTopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true places the inflated layout directly inside this FrameLayout.
        binding = MineTopItemViewBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray array = context.obtainStyledAttributes(attrs, ATTRS);
        // If the attribute is missing from the XML, the drawable or text read here is null and the
        // view stays empty.
        binding.ivBack.setImageDrawable(array.getDrawable(0));
        binding.textView40.setText(array.getText(1));
        array.recycle();
    }

    /**
     * The count is shown as given, so any formatting is the caller's job.
     */
    public void setCount(String count) {
        binding.title.setText(count);
    }
}
