/*
 * Typed holder for one category list row: a LinearLayout root with an icon ImageView and a title
 * TextView. inflate builds the row from home_category_recycle_item and passes it to bind, which
 * resolves the two children by id and builds the holder. If either child is absent, the exception
 * names that id.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvenor.callshow.R;

public final class HomeCategoryRecycleItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  private HomeCategoryRecycleItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCategoryRecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the row, but attaching is left to the caller (for a
    // list, normally the recycler itself). A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.home_category_recycle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCategoryRecycleItemBinding bind(@NonNull View rootView) {
    int id;
    // A null from findViewById breaks out of the labeled block, so the constructor is reached only
    // when both views are present.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new HomeCategoryRecycleItemBinding((LinearLayout) rootView, ivIcon, tvTitle);
    }
    // id still holds the lookup that failed: if iv_icon is found but tv_title is not, the message
    // ends in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
