package com.talvenor.callshow.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWallpaperLockBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout swipeLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView leftBtn;

  @NonNull
  public final ImageView settingsBtn;

  @NonNull
  public final ImageView rightBtn;

  protected ActivityWallpaperLockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout swipeLayout, FrameLayout container, ImageView leftBtn, ImageView settingsBtn,
      ImageView rightBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeLayout = swipeLayout;
    this.container = container;
    this.leftBtn = leftBtn;
    this.settingsBtn = settingsBtn;
    this.rightBtn = rightBtn;
  }
}
