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

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView ivOpenCategory;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final ImageView ivCloseCategory;

  @NonNull
  public final ImageView uploadCircle;

  @NonNull
  public final TextView uploadButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, ImageView ivOpenCategory, ViewPager viewPager, RecyclerView rvCategory,
      ImageView ivCloseCategory, ImageView uploadCircle, TextView uploadButton,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.ivOpenCategory = ivOpenCategory;
    this.viewPager = viewPager;
    this.rvCategory = rvCategory;
    this.ivCloseCategory = ivCloseCategory;
    this.uploadCircle = uploadCircle;
    this.uploadButton = uploadButton;
    this.rootLayout = rootLayout;
  }
}
