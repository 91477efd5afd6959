/*
 * Gives the personal info screen typed access to its toolbar, a SmartRefreshLayout and the
 * RecyclerView inside a LinearLayout root. inflate builds the layout with no parent and passes the
 * root to bind. bind checks the three ids alphabetically and either returns a complete instance or
 * throws, naming the first one missing.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talvenor.callshow.R;

public final class PersonalInfoActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private PersonalInfoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and its XML layout params are not applied until it
    // is added to a container.
    return bind(inflater.inflate(R.layout.personal_info_activity, null, false));
  }

  @NonNull
  public static PersonalInfoActivityBinding bind(@NonNull View rootView) {
    // The last id assigned before a break is the one reported, so each assignment must come before
    // its lookup.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // The generic findViewById casts on assignment, so the view under refresh_layout must be a
      // SmartRefreshLayout or a subclass, or a ClassCastException is thrown here.
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with a different root type fails here.
      return new PersonalInfoActivityBinding((LinearLayout) rootView, recyclerView, refreshLayout,
          toolbar);
    }
    // Example: if the toolbar is the only view missing, both earlier checks pass and the message
    // names id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
