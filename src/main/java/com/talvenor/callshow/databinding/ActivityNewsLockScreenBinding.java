package com.talvenor.callshow.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityNewsLockScreenBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextClock textClock;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final FrameLayout webContainer;

  @NonNull
  public final ImageView moreBtn;

  @NonNull
  public final TextView openAppBtn;

  protected ActivityNewsLockScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout rootLayout, LinearLayout contentLayout, TextClock textClock,
      TextView dateText, FrameLayout webContainer, ImageView moreBtn, TextView openAppBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.textClock = textClock;
    this.dateText = dateText;
    this.webContainer = webContainer;
    this.moreBtn = moreBtn;
    this.openAppBtn = openAppBtn;
  }
}
