/*
 * Typed access to the views of the home3_fragment layout, found by id under a FrameLayout root.
 * inflate builds the view tree and hands it to bind, which looks up ten required children one by
 * one and fails with the resource name of the first one missing. The result holds final references
 * to the root, a tab strip, a view pager, two recycler lists, a category panel, a banner text,
 * upload controls and two icon buttons. Nothing is cached, so each bind call runs all the lookups
 * again.
 */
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

public final class Home3FragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView toggleButton;

  @NonNull
  public final ImageView permissionButton;

  @NonNull
  public final RecyclerView actionList;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final FrameLayout categoryPanel;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final TextView bannerLayout;

  @NonNull
  public final ImageView btnUploadCircle;

  @NonNull
  public final TextView btnUpload;

  /**
   * Arguments come in the order bind looks them up, not the field order. Two RecyclerViews, three
   * ImageViews and two TextViews share types, so swapping two of them would still compile but wire
   * the wrong view.
   */
  private Home3FragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView actionList,
      @NonNull TextView bannerLayout, @NonNull TextView btnUpload,
      @NonNull ImageView btnUploadCircle, @NonNull RecyclerView categoryList,
      @NonNull FrameLayout categoryPanel, @NonNull ImageView permissionButton,
      @NonNull TabLayout tabLayout, @NonNull ImageView toggleButton, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.toggleButton = toggleButton;
    this.permissionButton = permissionButton;
    this.actionList = actionList;
    this.viewPager = viewPager;
    this.categoryPanel = categoryPanel;
    this.categoryList = categoryList;
    this.bannerLayout = bannerLayout;
    this.btnUploadCircle = btnUploadCircle;
    this.btnUpload = btnUpload;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Home3FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root, while attach is false
    // so that adding to the parent stays under the caller's control.
    View root = inflater.inflate(R.layout.home3_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Home3FragmentBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it names the view that was not found.
    int id;
    // Each lookup that returns null breaks out of this block, skipping the constructor and falling
    // through to the exception. Lookups run in a fixed order, so only the first missing id is
    // reported.
    missingId: {
      id = R.id.action_list;
      RecyclerView actionList = rootView.findViewById(id);
      if (actionList == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      TextView bannerLayout = rootView.findViewById(id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      TextView btnUpload = rootView.findViewById(id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.btn_upload_circle;
      ImageView btnUploadCircle = rootView.findViewById(id);
      if (btnUploadCircle == null) {
        break missingId;
      }

      id = R.id.category_list;
      RecyclerView categoryList = rootView.findViewById(id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.category_panel;
      FrameLayout categoryPanel = rootView.findViewById(id);
      if (categoryPanel == null) {
        break missingId;
      }

      // The field permissionButton is bound to R.id.iv_menu and, further down, toggleButton to
      // R.id.iv_close; the field names do not follow the ids.
      id = R.id.iv_menu;
      ImageView permissionButton = rootView.findViewById(id);
      if (permissionButton == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView toggleButton = rootView.findViewById(id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if the layout's top view is of
      // any other type.
      return new Home3FragmentBinding((FrameLayout) rootView, actionList, bannerLayout, btnUpload,
          btnUploadCircle, categoryList, categoryPanel, permissionButton, tabLayout, toggleButton,
          viewPager);
    }
    // getResourceName turns the int id into a package:type/name string; for example, a missing
    // iv_close gives a message ending in id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
