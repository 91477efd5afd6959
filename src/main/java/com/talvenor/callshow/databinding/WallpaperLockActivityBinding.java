/*
 * Abstract data-binding base for the lock wallpaper screen, keeping typed references to a
 * container frame, the left, right and settings image buttons, and a swipe frame. The concrete
 * subclass resolves these views from the tree and passes them in this fixed constructor order.
 */
package com.talvenor.callshow.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WallpaperLockActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView leftBtn;

  @NonNull
  public final ImageView rightBtn;

  @NonNull
  public final ImageView settingsBtn;

  @NonNull
  public final FrameLayout swipeLayout;

  protected WallpaperLockActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, ImageView leftBtn, ImageView rightBtn,
      ImageView settingsBtn, FrameLayout swipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
    this.settingsBtn = settingsBtn;
    this.swipeLayout = swipeLayout;
  }
}
