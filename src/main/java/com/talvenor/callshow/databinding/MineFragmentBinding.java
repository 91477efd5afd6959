/*
 * Binds the mine fragment layout by looking up its required child views under a CoordinatorLayout
 * root. inflate builds the layout, optionally adds it to the parent, and passes the root to bind.
 * bind checks each id in a fixed order and either builds the binding or throws for the first id it
 * cannot find. The constructor stores most of the found views twice, once under an id-derived name
 * and once under a second name, so each such pair of fields refers to the same view object.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.talvenor.callshow.R;
import com.talvenor.callshow.widget.MineTopItemView;

/**
 * View binding for the mine fragment layout. bind requires 21 child views, but only 16 of them are
 * kept as fields alongside the root.
 */
public final class MineFragmentBinding implements ViewBinding {

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CardView bottomView;

  @NonNull
  public final FrameLayout fab;

  @NonNull
  public final ImageView mineSettingsIv;

  /**
   * Holds the view found under second_linear_mine_top; secondLinearLayout refers to the same view.
   */
  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final LinearLayout linearLayout11;

  /**
   * Holds the view found under fourth_linear_mine_top, also exposed as fourthLinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayout12;

  /**
   * Found under linear_layout13, and like firstLinearLayout it is kept under one field name only.
   */
  @NonNull
  public final LinearLayout linearLayout13;

  /**
   * The four menu item views keep their lookup order: mineTopItemView1 through 4 are the same
   * objects as firstTopItemView through fourthTopItemView.
   */
  @NonNull
  public final MineTopItemView mineTopItemView1;

  @NonNull
  public final MineTopItemView mineTopItemView2;

  @NonNull
  public final MineTopItemView mineTopItemView3;

  @NonNull
  public final MineTopItemView mineTopItemView4;

  @NonNull
  public final NestedScrollView nestedScrollView2;

  @NonNull
  public final RecyclerView recycleDtItemRv;

  @NonNull
  public final RecyclerView recycleItemRv;

  @NonNull
  public final TextView titleView;

  /**
   * Same CardView object as bottomView, set from the same constructor argument.
   */
  @NonNull
  public final CardView cardView;

  /**
   * Set from the first_linear_mine_top view, which has no other field; the second through fourth
   * LinearLayout fields reuse linearLayout10 to 12.
   */
  @NonNull
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final LinearLayout thirdLinearLayout;

  @NonNull
  public final LinearLayout fourthLinearLayout;

  @NonNull
  public final MineTopItemView firstTopItemView;

  @NonNull
  public final MineTopItemView secondTopItemView;

  @NonNull
  public final MineTopItemView thirdTopItemView;

  @NonNull
  public final MineTopItemView fourthTopItemView;

  /**
   * Same FrameLayout as fab; toolbar, also a FrameLayout, is not stored anywhere.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Same view as recycleDtItemRv.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same view as recycleItemRv, whereas recyclerView holds recycleDtItemRv.
   */
  @NonNull
  public final RecyclerView secondRecyclerView;

  /**
   * appBar, itemLayout, toolbar, tvGetMedal and userName are
   * accepted but not stored. Removing a parameter also means changing the call in bind.
   */
  public MineFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CardView bottomView, @NonNull FrameLayout fab,
      @NonNull LinearLayout firstLinearLayout, @NonNull ImageView mineSettingsIv,
      @NonNull ConstraintLayout itemLayout, @NonNull LinearLayout linearLayout10,
      @NonNull LinearLayout linearLayout11, @NonNull LinearLayout linearLayout12,
      @NonNull LinearLayout linearLayout13, @NonNull MineTopItemView mineTopItemView1,
      @NonNull MineTopItemView mineTopItemView2, @NonNull MineTopItemView mineTopItemView3,
      @NonNull MineTopItemView mineTopItemView4, @NonNull NestedScrollView nestedScrollView2,
      @NonNull RecyclerView recycleDtItemRv, @NonNull RecyclerView recycleItemRv,
      @NonNull FrameLayout toolbar, @NonNull TextView titleView,
      @NonNull TextView tvGetMedal, @NonNull TextView userName) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.fab = fab;
    this.mineSettingsIv = mineSettingsIv;
    this.linearLayout10 = linearLayout10;
    this.linearLayout11 = linearLayout11;
    this.linearLayout12 = linearLayout12;
    this.linearLayout13 = linearLayout13;
    this.mineTopItemView1 = mineTopItemView1;
    this.mineTopItemView2 = mineTopItemView2;
    this.mineTopItemView3 = mineTopItemView3;
    this.mineTopItemView4 = mineTopItemView4;
    this.nestedScrollView2 = nestedScrollView2;
    this.recycleDtItemRv = recycleDtItemRv;
    this.recycleItemRv = recycleItemRv;
    this.titleView = titleView;
    // From here on, each field reuses a parameter already stored above, so a change made through
    // either name shows on the same widget.
    this.cardView = bottomView;
    this.firstLinearLayout = firstLinearLayout;
    this.secondLinearLayout = linearLayout10;
    this.thirdLinearLayout = linearLayout11;
    this.fourthLinearLayout = linearLayout12;
    this.firstTopItemView = mineTopItemView1;
    this.secondTopItemView = mineTopItemView2;
    this.thirdTopItemView = mineTopItemView3;
    this.fourthTopItemView = mineTopItemView4;
    this.frameLayout = fab;
    this.scrollView = nestedScrollView2;
    this.recyclerView = recycleDtItemRv;
    this.secondRecyclerView = recycleItemRv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params; attaching
    // happens by hand with addView below.
    View root = inflater.inflate(R.layout.mine_fragment, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup leaves id holding the missing resource and breaks out of this labeled block.
    // A successful run returns from inside the block, so the code after it runs only when a view
    // is missing.
    missingId: {
      // Lookup order decides which view is reported. If app_bar is present and bottom_view is
      // absent, id is R.id.bottom_view when the block exits, even if later ids are missing too.
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      CardView bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.fab;
      FrameLayout fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      // first_linear_mine_top is passed to the constructor fifth, ahead of mineSettingsIv, to
      // match the parameter order.
      id = R.id.first_linear_mine_top;
      LinearLayout firstLinearLayout = rootView.findViewById(id);
      if (firstLinearLayout == null) {
        break missingId;
      }

      id = R.id.mine_settings_iv;
      ImageView mineSettingsIv = rootView.findViewById(id);
      if (mineSettingsIv == null) {
        break missingId;
      }

      id = R.id.item_layout;
      ConstraintLayout itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.second_linear_mine_top;
      LinearLayout linearLayout10 = rootView.findViewById(id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = R.id.third_layout_mine_top;
      LinearLayout linearLayout11 = rootView.findViewById(id);
      if (linearLayout11 == null) {
        break missingId;
      }

      id = R.id.fourth_linear_mine_top;
      LinearLayout linearLayout12 = rootView.findViewById(id);
      if (linearLayout12 == null) {
        break missingId;
      }

      id = R.id.linear_layout13;
      LinearLayout linearLayout13 = rootView.findViewById(id);
      if (linearLayout13 == null) {
        break missingId;
      }

      // These four lookups feed mineTopItemView1 to 4 in this order; swapping two ids swaps which
      // widgets the numbered fields hold.
      id = R.id.my_c_layout_rv_mine_menu;
      MineTopItemView mineTopItemView1 = rootView.findViewById(id);
      if (mineTopItemView1 == null) {
        break missingId;
      }

      id = R.id.my_download_layout_rv_mine_menu;
      MineTopItemView mineTopItemView2 = rootView.findViewById(id);
      if (mineTopItemView2 == null) {
        break missingId;
      }

      id = R.id.my_collect_layout_rv_mine_menu;
      MineTopItemView mineTopItemView3 = rootView.findViewById(id);
      if (mineTopItemView3 == null) {
        break missingId;
      }

      id = R.id.my_upload_layout_rv_mine_menu;
      MineTopItemView mineTopItemView4 = rootView.findViewById(id);
      if (mineTopItemView4 == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view2;
      NestedScrollView nestedScrollView2 = rootView.findViewById(id);
      if (nestedScrollView2 == null) {
        break missingId;
      }

      id = R.id.recycle_dt_item_rv;
      RecyclerView recycleDtItemRv = rootView.findViewById(id);
      if (recycleDtItemRv == null) {
        break missingId;
      }

      id = R.id.recycle_item_rv;
      RecyclerView recycleItemRv = rootView.findViewById(id);
      if (recycleItemRv == null) {
        break missingId;
      }

      // The view under this id must be a FrameLayout; any other type throws ClassCastException on
      // assignment.
      id = R.id.toolbar;
      FrameLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_get_medal;
      TextView tvGetMedal = rootView.findViewById(id);
      if (tvGetMedal == null) {
        break missingId;
      }

      // userName and tvGetMedal must exist for bind to succeed, yet the constructor drops them, so
      // callers cannot reach them through this binding.
      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a CoordinatorLayout, and the arguments follow the
      // constructor's parameter order exactly.
      return new MineFragmentBinding((CoordinatorLayout) rootView, appBar, bottomView, fab,
          firstLinearLayout, mineSettingsIv, itemLayout, linearLayout10, linearLayout11,
          linearLayout12, linearLayout13, mineTopItemView1, mineTopItemView2, mineTopItemView3,
          mineTopItemView4, nestedScrollView2, recycleDtItemRv, recycleItemRv, toolbar,
          titleView, tvGetMedal, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is a hard failure: a NullPointerException whose message ends with the
    // resource name, for example id/tv_get_medal.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
