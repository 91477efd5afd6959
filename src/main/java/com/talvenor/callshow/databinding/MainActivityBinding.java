/*
 * Abstract data-binding base holding final references to a bottom navigation bar, a view pager, a
 * tip layout with its close icon, and an offline indicator image. A subclass supplies the views
 * through the constructor, which first passes the component, root and observed-field count to
 * ViewDataBinding.
 */
package com.talvenor.callshow.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final ImageView closePermissionTipView;

  @NonNull
  public final ImageView offlineVideoIndicator;

  @NonNull
  public final LinearLayout permissionTipLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The view parameters are not in field order; callers must match this exact sequence, especially
   * for the two LinearLayouts and the two ImageViews.
   */
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout permissionTipLayout, LinearLayout rootLayout, ImageView closePermissionTipView,
      BottomNavigationView bottomNavigationView, ImageView offlineVideoIndicator,
      TextView permissionTipText, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigationView = bottomNavigationView;
    this.closePermissionTipView = closePermissionTipView;
    this.offlineVideoIndicator = offlineVideoIndicator;
    this.permissionTipLayout = permissionTipLayout;
    this.viewPager = viewPager;
  }
}
