/*
 * Holds typed references to one list item of the current_use_callshow_recycle_item layout: a cover
 * image, a name, and a selection mark image. inflate builds the item against a parent and adds it
 * only when asked, and bind finds each child by id and throws if one is missing. In a RecyclerView
 * adapter, attachToParent should be false, because RecyclerView adds item views itself.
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
import androidx.viewbinding.ViewBinding;

import com.talvenor.callshow.R;

public final class CurrentUseCallshowRecycleItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivSelect;

  /**
   * The arguments arrive in alphabetical id order, with ivSelect before tvName, and only bind
   * calls this constructor.
   */
  private CurrentUseCallshowRecycleItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCover, @NonNull ImageView ivSelect, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvName = tvName;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrentUseCallshowRecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.current_use_callshow_recycle_item, parent, false);
    // A null parent with attachToParent true fails at addView with NullPointerException. With
    // false, the item is returned unattached for the caller to place.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrentUseCallshowRecycleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a FrameLayout, and any other root type throws ClassCastException at this
      // cast.
      return new CurrentUseCallshowRecycleItemBinding((FrameLayout) rootView, ivCover, ivSelect,
          tvName);
    }
    // The failed id is named in the message, for example com.talvenor.callshow:id/iv_select.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
