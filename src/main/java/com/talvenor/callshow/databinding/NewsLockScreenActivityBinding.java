/*
 * Abstract data-binding base for the news lock screen layout. It keeps seven of the nine views its
 * subclass passes, after handing the binding component, root and local field count to
 * ViewDataBinding.
 */
package com.talvenor.callshow.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class NewsLockScreenActivityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final TextClock textClock;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final View view1;

  /**
   * tvLocation and view2 are accepted but never stored, so no field exposes them; removing either
   * changes the signature the subclass calls.
   */
  public NewsLockScreenActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintLayout, FrameLayout frameLayout,
      ImageView iv1, ImageView iv2, TextClock textClock, TextView tvLocation, TextView tvTemp,
      View view1, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.frameLayout = frameLayout;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.textClock = textClock;
    this.tvTemp = tvTemp;
    this.view1 = view1;
  }
}
