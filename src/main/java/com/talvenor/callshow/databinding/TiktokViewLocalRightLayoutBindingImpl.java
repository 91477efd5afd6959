/*
 * Concrete binding for tiktok_view_local_right_layout. Five slots are collected: actionLayout
 * comes from the ID table at slot 4, and the root plus three tagged TextViews fill slots 0 to 3.
 * The three text views are the click targets. Setting the action listener marks bit 0x1 and
 * requests a rebind, and executeBindings then attaches one forwarding click listener to all three.
 */
package com.talvenor.callshow.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.tiktok.view.TikTokViewActionListener;
import com.talvenor.callshow.BR;
import com.talvenor.callshow.R;

public class TiktokViewLocalRightLayoutBindingImpl extends TiktokViewLocalRightLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_layout, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    public TiktokViewLocalRightLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The length of 5 is the highest slot, 4 for action_layout, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TiktokViewLocalRightLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces the next executeBindings to reapply the click listeners even if
                // no listener was ever set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for the actionListener id; a null value is stored and later clears the
        // three click listeners.
        if (BR.actionListener == variableId) {
            setActionListener((TikTokViewActionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActionListener(@Nullable TikTokViewActionListener actionListener) {
        this.mActionListener = actionListener;
        synchronized(this) {
            // Bit 0x1 is ORed in, so a pending full-rebind bit 0x2 is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.actionListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared in one locked step, so a bit set by a concurrent setter
            // is never lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TikTokViewActionListener actionListener = mActionListener;
        View.OnClickListener clickListener = null;
        // Either bit triggers the rewiring. With flags at 0x1 after a setter call, 0x1 & 0x3 = 1,
        // so the listener is reapplied.
        if ((dirtyFlags & 0x3L) != 0) {
            if (actionListener != null) {
                clickListener = actionListener::onClick;
            }
            this.mboundView1.setOnClickListener(clickListener);
            this.mboundView2.setOnClickListener(clickListener);
            this.mboundView3.setOnClickListener(clickListener);
        }
    }

    /**
     * The initial all-ones value is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
