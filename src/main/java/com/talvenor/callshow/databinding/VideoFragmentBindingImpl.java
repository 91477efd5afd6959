/*
 * Concrete data binding for the video fragment layout: a FrameLayout root holding a refresh layout
 * and a RecyclerView. mapBindings fills a three-slot array from the view tree using sViewsWithIds.
 * The private constructor casts slots 1 and 2 into the base fields and keeps slot 0 as the root.
 * The layout declares no variables, so setVariable stores nothing, onFieldChange reports no change
 * and executeBindings only consumes the dirty flags.
 */
package com.talvenor.callshow.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talvenor.callshow.R;

public class VideoFragmentBindingImpl extends VideoFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 1);
        // These indexes must match the casts in the private constructor: slot 1 is cast to
        // SmartRefreshLayout and slot 2 to RecyclerView, so swapping them fails with
        // ClassCastException.
        sViewsWithIds.put(R.id.recycler_view, 2);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public VideoFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VideoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SmartRefreshLayout) bindings[1]
            , (RecyclerView) bindings[2]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding as the root view's tag, which lets DataBindingUtil.getBinding find
        // it from the view later. invalidateAll then marks it dirty and requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
