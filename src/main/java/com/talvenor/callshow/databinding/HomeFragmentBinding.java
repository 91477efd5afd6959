/*
 * Abstract data-binding base that holds final references to a tab strip, a close icon, a view
 * pager, a category list, a search icon, upload controls and a ConstraintLayout root. A concrete
 * subclass resolves the views and passes them all in through the constructor, which first calls
 * ViewDataBinding with the component, root and observed-field count.
 */
package com.talvenor.callshow.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class HomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView btnUploadCircle;

  @NonNull
  public final TextView btnUpload;

  /**
   * The layout's root view, passed in separately from the _root argument the superclass receives.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Every argument is stored as given, so a null argument would leave a null in a field marked
   * NonNull; callers must pass resolved views.
   */
  protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, ImageView ivClose, ViewPager viewPager, RecyclerView categoryList,
      ImageView ivSearch, ImageView btnUploadCircle, TextView btnUpload,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.ivClose = ivClose;
    this.viewPager = viewPager;
    this.categoryList = categoryList;
    this.ivSearch = ivSearch;
    this.btnUploadCircle = btnUploadCircle;
    this.btnUpload = btnUpload;
    this.rootLayout = rootLayout;
  }
}
