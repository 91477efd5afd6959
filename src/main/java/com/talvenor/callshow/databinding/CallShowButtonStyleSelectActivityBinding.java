/*
 * Binds the call_show_button_style_select_activity layout. inflate creates the tree without
 * attaching it, adds it to the parent only on request, and passes it to bind. bind checks five
 * child ids in a fixed order and throws on the first one missing. Only three of those children
 * become fields, alongside the root.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvenor.callshow.R;

public final class CallShowButtonStyleSelectActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView callShowBtn;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only callShowBtn, recyclerView2 and toolbar are stored; introduceLayout and titleView are
   * required by bind but get no field.
   */
  public CallShowButtonStyleSelectActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView callShowBtn, @NonNull FrameLayout introduceLayout,
      @NonNull RecyclerView recyclerView2, @NonNull Toolbar toolbar, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.callShowBtn = callShowBtn;
    this.recyclerView2 = recyclerView2;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallShowButtonStyleSelectActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallShowButtonStyleSelectActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_show_button_style_select_activity, parent, false);
    // A true flag needs a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallShowButtonStyleSelectActivityBinding bind(@NonNull View rootView) {
    // id holds the id of the view being looked up, so a failed lookup can name it
    int id;
    missingId: {
      // The order of lookups decides which id is reported when several are missing: call_show_btn,
      // then introduce_layout, recycler_view2, toolbar and title_view.
      id = R.id.call_show_btn;
      CardView callShowBtn = rootView.findViewById(id);
      if (callShowBtn == null) {
        break missingId;
      }

      id = R.id.introduce_layout;
      FrameLayout introduceLayout = rootView.findViewById(id);
      if (introduceLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view2;
      RecyclerView recyclerView2 = rootView.findViewById(id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root is another type fails here
      // with ClassCastException.
      return new CallShowButtonStyleSelectActivityBinding((ConstraintLayout) rootView, callShowBtn,
          introduceLayout, recyclerView2, toolbar, titleView);
    }
    // getResourceName throws Resources.NotFoundException if id is not a known resource, so the
    // lookup itself can fail before the NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
