/*
 * Binds the main activity layout through the data-binding runtime, with no variables or
 * expressions. A static table assigns six view ids to slots 1 to 6 of a seven-entry array, and the
 * root takes slot 0. The constructor fills that array with mapBindings, casts each slot for the
 * base class, then marks the binding dirty. Dirty state is one flag guarded by this object's lock:
 * invalidateAll sets it, hasPendingBindings reads it, and executeBindings only clears it.
 */
package com.talvenor.callshow.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talvenor.callshow.R;

public class MainActivityBindingImpl extends MainActivityBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The constructor reads these slots back by index, so view_pager2 in slot 4 must stay a
        // ViewPager and bottom_navigation_view in slot 5 must stay a BottomNavigationView.
        sViewsWithIds.put(R.id.permission_tip_layout, 1);
        sViewsWithIds.put(R.id.permission_tip_text, 2);
        sViewsWithIds.put(R.id.close_permission_tip_view, 3);
        sViewsWithIds.put(R.id.view_pager2, 4);
        sViewsWithIds.put(R.id.bottom_navigation_view, 5);
        sViewsWithIds.put(R.id.offline_video_indicator, 6);
    }

    public MainActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: the root plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public MainActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[3]
            , (BottomNavigationView) bindings[5]
            , (ImageView) bindings[6]
            , (TextView) bindings[2]
            , (ViewPager) bindings[4]
            );
        // the root layout is also the second layout handed to the base class
        ((LinearLayout) bindings[0]).setTag(null);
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll call lowers it to 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
