/*
 * Holds typed references to the current_use_activity layout: a toolbar, a manage text, and a
 * TabLayout paired with a ViewPager. inflate builds the tree with no parent, and bind finds each
 * child by id and stores it in a final field. A missing id makes bind throw a NullPointerException
 * naming the absent view, so a caller never gets a binding with null fields.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talvenor.callshow.R;

public final class CurrentUseActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvManage;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The parameters after rootView follow alphabetical id order, and only bind calls this private
   * constructor.
   */
  private CurrentUseActivityBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull TextView tvManage, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvManage = tvManage;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrentUseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not resolved until the caller attaches
    // it, for example through setContentView.
    return bind(inflater.inflate(R.layout.current_use_activity, null, false));
  }

  @NonNull
  public static CurrentUseActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_manage;
      TextView tvManage = rootView.findViewById(id);
      if (tvManage == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so another root type in the layout fails here with
      // ClassCastException.
      return new CurrentUseActivityBinding((LinearLayout) rootView, tabLayout, toolbar, tvManage,
          viewPager);
    }
    // id still holds the failed lookup, so the message names that view, for example
    // com.talvenor.callshow:id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
