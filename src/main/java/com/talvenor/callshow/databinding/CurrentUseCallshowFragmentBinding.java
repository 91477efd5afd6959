/*
 * Holds typed references to the current_use_callshow_fragment layout: a delete button, a loading
 * container and a RecyclerView. inflate builds the tree, optionally adds it to a parent, and hands
 * it to bind, which looks up each child by id. A missing view makes bind throw rather than return
 * a partial binding.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvenor.callshow.R;

public final class CurrentUseCallshowFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout loadContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView btnDelete;

  private CurrentUseCallshowFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDelete, @NonNull FrameLayout loadContainer,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.loadContainer = loadContainer;
    this.recyclerView = recyclerView;
    this.btnDelete = btnDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrentUseCallshowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes are built for that container, but false
    // keeps inflate itself from attaching it.
    View root = inflater.inflate(R.layout.current_use_callshow_fragment, parent, false);
    if (attachToParent) {
      // The add happens only on request and needs a non-null parent. Passing null with
      // attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrentUseCallshowFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_delete;
      TextView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.load_container;
      FrameLayout loadContainer = rootView.findViewById(id);
      if (loadContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and the arguments follow alphabetical id order, which
      // the private constructor expects.
      return new CurrentUseCallshowFragmentBinding((LinearLayout) rootView, btnDelete,
          loadContainer, recyclerView);
    }
    // The message names the failed id, for example com.talvenor.callshow:id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
