/*
 * Declares the abstract data-binding base for the RAM-cleaning dialog. The generated
 * implementation calls this constructor with the views it has mapped. Four of those views are kept
 * as public final fields for callers to use.
 */
package com.talvenor.callshow.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CleanRamDialogBinding extends ViewDataBinding {

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animationView;
    @NonNull
    public final androidx.cardview.widget.CardView extendCardView;
    @NonNull
    public final Button finishBtn;
    @NonNull
    public final android.widget.TextView textView;

    /**
     * Receives seven views but stores four; barrier, imgCancelBtn and layout are in the parameter
     * list without a field.
     */
    public CleanRamDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,androidx.cardview.widget.CardView extendCardView, androidx.constraintlayout.widget.Barrier barrier
        ,Button finishBtn, android.widget.ImageButton imgCancelBtn, androidx.constraintlayout.widget.ConstraintLayout layout
        ,android.widget.TextView textView, com.airbnb.lottie.LottieAnimationView animationView) {
        // Passes the local field count upward before the view fields are set.
        super(_bindingComponent, _root, _localFieldCount);
        this.extendCardView = extendCardView;
        this.finishBtn = finishBtn;
        this.textView = textView;
        this.animationView = animationView;
    }
}
