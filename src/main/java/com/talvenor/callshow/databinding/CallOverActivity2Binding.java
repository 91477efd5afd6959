package com.talvenor.callshow.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CallOverActivity2Binding extends ViewDataBinding {
  protected CallOverActivity2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, Barrier barrier, CardView cardView, ConstraintLayout bottomLayout,
      ConstraintLayout contentLayout, ImageView iv1, FrameLayout frameLayout, ImageView icon,
      Space space, TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5,
      TextView tv6, TextView tv7, TextView tv8, TextView tv9, View line) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
