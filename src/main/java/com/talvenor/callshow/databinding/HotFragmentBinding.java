package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.talvenor.callshow.R;

public final class HotFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout b;

  @NonNull
  public final ImageView c;

  @NonNull
  public final ImageView e;

  @NonNull
  public final FrameLayout d;

  @NonNull
  public final RecyclerView f;

  private HotFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout b,
      @NonNull ImageView c, @NonNull FrameLayout d, @NonNull ImageView e, @NonNull RecyclerView f) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.e = e;
    this.d = d;
    this.f = f;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hot_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView e = rootView.findViewById(id);
      if (e == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView f = rootView.findViewById(id);
      if (f == null) {
        break missingId;
      }

      return new HotFragmentBinding((CoordinatorLayout) rootView, b, c, d, e, f);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
