/*
 * Concrete binding for the main video item. The constructor collects eighteen views with
 * mapBindings, hands the named ones to TiktokViewBinding and keeps five tagged TextViews
 * privately. setActionListener stores the listener, sets dirty bit 0x1 and requests a rebind.
 * executeBindings later takes a snapshot of the flags and, if 0x1 or the full-invalidate bit 0x2
 * is set, gives all five text views a click listener that forwards to that listener. Every flag
 * access holds the object's lock.
 */
package com.talvenor.callshow.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import app.tiktok.view.TikTokViewActionListener;
import com.airbnb.lottie.LottieAnimationView;
import com.talvenor.callshow.BR;
import com.talvenor.callshow.R;
import com.talvenor.callshow.widget.BufferingView;
import com.talvenor.callshow.widget.answercall.AnswerCallLayout;

public class TiktokViewBindingImpl extends TiktokViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 5 go to the root and the five tagged text views, so the ID table starts at 6;
        // sb_bottom in slot 17 becomes playProgressBar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumb_image, 6);
        sViewsWithIds.put(R.id.cover_view, 7);
        sViewsWithIds.put(R.id.top_layout, 8);
        sViewsWithIds.put(R.id.video_id_text, 9);
        sViewsWithIds.put(R.id.preview_avatar, 10);
        sViewsWithIds.put(R.id.preview_name, 11);
        sViewsWithIds.put(R.id.preview_number, 12);
        sViewsWithIds.put(R.id.answer_call_layout, 13);
        sViewsWithIds.put(R.id.loading_anim_view, 14);
        sViewsWithIds.put(R.id.buffering_view, 15);
        sViewsWithIds.put(R.id.bottom_info_layout, 16);
        sViewsWithIds.put(R.id.sb_bottom, 17);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;

    public TiktokViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private TiktokViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 6 to 17 follow the field order. The bottom info view is wrapped in a lambda
        // ViewBinding whose getRoot() returns slot 16, and that lambda keeps the bindings array
        // reachable.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[9]
            , (ImageView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (AnswerCallLayout) bindings[13]
            , (LottieAnimationView) bindings[14]
            , (BufferingView) bindings[15]
            , (ViewBinding) () -> (LinearLayout) bindings[16]
            , (SeekBar) bindings[17]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only actionListener is accepted; any other id returns false, and a value of the wrong
        // type fails at the cast.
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
            dirtyFlags = mDirtyFlags;
            // Swapping to zero under the lock means a setter on another thread either lands before
            // this snapshot or leaves its bit for the next pass.
            mDirtyFlags = 0;
        }
        TikTokViewActionListener actionListener = mActionListener;
        View.OnClickListener clickListener = null;
        // Mask 0x3 covers both bits. After construction the flags are 0x2, and 0x2 & 0x3 = 2, so
        // the listeners are applied on the first pass.
        if ((dirtyFlags & 0x3L) != 0) {
            if (actionListener != null) {
                // The method reference captures the listener held now, so replacing it needs
                // another rebind, which setActionListener requests; a null listener leaves each
                // view with a null click listener.
                clickListener = actionListener::onClick;
            }
            this.mboundView1.setOnClickListener(clickListener);
            this.mboundView2.setOnClickListener(clickListener);
            this.mboundView3.setOnClickListener(clickListener);
            this.mboundView4.setOnClickListener(clickListener);
            this.mboundView5.setOnClickListener(clickListener);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
