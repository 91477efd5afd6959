/*
 * Holds four views of the news activity layout for the data-binding runtime, as the abstract base
 * its subclass constructs. The subclass supplies six views from its mapped array, and this
 * constructor keeps frameLayout, tabLayout, toolbar and viewPager.
 */
package com.talvenor.callshow.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class NewsActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * constraintLayout2 and titleView are accepted but not stored. The subclass passes them in this
   * order.
   */
  public NewsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout2, FrameLayout frameLayout, TabLayout tabLayout,
      Toolbar toolbar, TextView titleView, ViewPager viewPager) {
    // Receives the subclass's local field count, 0 here, so no observed fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }
}
