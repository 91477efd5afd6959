package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talvenor.callshow.R;

public final class FragmentHome3Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView ivCategoryToggle;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final RecyclerView rvActions;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final View categoryMask;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final ImageView uploadCircle;

  @NonNull
  public final TextView uploadButton;

  private FragmentHome3Binding(@NonNull FrameLayout rootView, @NonNull View categoryMask,
      @NonNull TextView hintView, @NonNull ImageView ivCategoryToggle,
      @NonNull RecyclerView rvActions, @NonNull RecyclerView rvCategory,
      @NonNull ImageView settingsIcon, @NonNull TabLayout tabLayout, @NonNull TextView uploadButton,
      @NonNull ImageView uploadCircle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.ivCategoryToggle = ivCategoryToggle;
    this.settingsIcon = settingsIcon;
    this.rvActions = rvActions;
    this.viewPager = viewPager;
    this.categoryMask = categoryMask;
    this.rvCategory = rvCategory;
    this.hintView = hintView;
    this.uploadCircle = uploadCircle;
    this.uploadButton = uploadButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHome3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHome3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category_mask;
      View categoryMask = rootView.findViewById(id);
      if (categoryMask == null) {
        break missingId;
      }

      id = R.id.hint_view;
      TextView hintView = rootView.findViewById(id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.iv_open_category;
      ImageView ivCategoryToggle = rootView.findViewById(id);
      if (ivCategoryToggle == null) {
        break missingId;
      }

      id = R.id.rv_actions;
      RecyclerView rvActions = rootView.findViewById(id);
      if (rvActions == null) {
        break missingId;
      }

      id = R.id.rv_category;
      RecyclerView rvCategory = rootView.findViewById(id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.settings_icon;
      ImageView settingsIcon = rootView.findViewById(id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.upload_button;
      TextView uploadButton = rootView.findViewById(id);
      if (uploadButton == null) {
        break missingId;
      }

      id = R.id.upload_circle;
      ImageView uploadCircle = rootView.findViewById(id);
      if (uploadCircle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentHome3Binding((FrameLayout) rootView, categoryMask, hintView,
          ivCategoryToggle, rvActions, rvCategory, settingsIcon, tabLayout, uploadButton,
          uploadCircle, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
