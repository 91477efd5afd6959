/*
 * Completes the test-screen binding. A static table gives each of fifteen layout ids a slot,
 * mapBindings collects the views into a 16-entry array, and the constructor hands them to the base
 * in its parameter order. Slot 0, the root ConstraintLayout, is kept here in mboundView0 because
 * the base has no field for it. With no variables or observable fields, rebinding only resets a
 * dirty flag under this object's lock.
 */
package com.talvenor.callshow.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.talvenor.callshow.R;

public class TestActivityBindingImpl extends TestActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 15 follow this table's order, not the base constructor's order; slot 0
        // belongs to the root.
        sViewsWithIds.put(R.id.gotovideo, 1);
        sViewsWithIds.put(R.id.number_et, 2);
        sViewsWithIds.put(R.id.navigation_video, 3);
        sViewsWithIds.put(R.id.phone_number_back_result_update, 4);
        sViewsWithIds.put(R.id.setvideocontentprovider_result, 5);
        sViewsWithIds.put(R.id.phone_number_none_result_update, 6);
        sViewsWithIds.put(R.id.set_video, 7);
        sViewsWithIds.put(R.id.phone_number_front_result_update, 8);
        sViewsWithIds.put(R.id.btn3, 9);
        sViewsWithIds.put(R.id.btn1, 10);
        sViewsWithIds.put(R.id.goto_video_content_provider_video, 11);
        sViewsWithIds.put(R.id.goto_video_content_provider_back, 12);
        sViewsWithIds.put(R.id.goto_video_content_provider_none, 13);
        sViewsWithIds.put(R.id.goto_video_content_provider_front, 14);
        sViewsWithIds.put(R.id.btn2, 15);
    }

    @NonNull
    public final ConstraintLayout mboundView0;

    public TestActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    public TestActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base signature, so the indexes jump around: R.id.btn1 sits in slot
        // 10 and goes first as btn1, and R.id.btn2 in slot 15 goes second. Changing the table
        // without updating these indexes passes the wrong views or fails a cast.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Called at the end of construction, this replaces the all-ones initial flag with
                // 1 before requestRebind asks for a later executeBindings pass.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        // Clearing to 0 is the whole pass, after which hasPendingBindings reports false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
