/*
 * Concrete binding for a layout with a ConstraintLayout root and seven child views that carry ids.
 * A static id-to-slot table tells mapBindings where to put each view in an eight-slot array, and
 * the private constructor casts each slot into the superclass's typed fields. After that it
 * re-tags the root and requests a first rebind. A single dirty flag, guarded by the instance lock,
 * is shared by invalidateAll, hasPendingBindings and executeBindings.
 */
package com.talvenor.callshow.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talvenor.callshow.R;

public class HomeFragmentBindingImpl extends HomeFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because mapBindings reserves slot 0 for the root. For example,
        // R.id.view_pager maps to 3, so the ViewPager arrives as bindings[3].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
        sViewsWithIds.put(R.id.category_list, 4);
        sViewsWithIds.put(R.id.iv_search, 5);
        sViewsWithIds.put(R.id.btn_upload_circle, 6);
        sViewsWithIds.put(R.id.btn_upload, 7);
    }

    public HomeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 equals the root plus the seven ids in sViewsWithIds; a new id needs both a
        // new table entry and a larger size here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HomeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the superclass constructor: slots 1 to 7 fill tabLayout
        // through btnUpload, and slot 0 (the root) comes last as rootLayout. Each cast must match
        // the view type in the layout.
        super(bindingComponent, root, 0
            , (TabLayout) bindings[1]
            , (ImageView) bindings[2]
            , (ViewPager) bindings[3]
            , (RecyclerView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (TextView) bindings[7]
            , (ConstraintLayout) bindings[0]
            );
        // rootLayout is the same view as bindings[0], so this clears the root's tag before
        // setRootTag attaches this binding to it.
        this.rootLayout.setTag(null);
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

    /**
     * Initially all ones, but invalidateAll in the constructor sets it to 1, and executeBindings
     * clears it under the lock.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
