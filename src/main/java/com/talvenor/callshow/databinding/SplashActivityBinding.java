/*
 * Declares the data-binding base for the splash layout, with typed fields for its layout sections,
 * logo, background and group; a subclass supplies the views and the rebinding logic.
 */
package com.talvenor.callshow.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class SplashActivityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout centerLayout;

  @NonNull
  public final Group groupView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * guideline, imageLogoFont, imagePrivate and v are accepted but not kept as fields, yet the
   * argument order must still match what the subclass passes. _localFieldCount goes to
   * ViewDataBinding as the number of observed fields.
   */
  public SplashActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout topLayout, ConstraintLayout centerLayout, ConstraintLayout bottomLayout,
      Group groupView, Guideline guideline, ImageView imageLogo, ImageView imageLogoFont,
      ImageView imagePrivate, LinearLayout linearLayout, ImageView imageBackground,
      ConstraintLayout rootLayout, View v) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.centerLayout = centerLayout;
    this.groupView = groupView;
    this.imageLogo = imageLogo;
    this.linearLayout = linearLayout;
    this.imageBackground = imageBackground;
    this.rootLayout = rootLayout;
    this.topLayout = topLayout;
  }
}
