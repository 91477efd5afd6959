/*
 * Binds the back_call_layout views to typed fields. inflate builds the view tree unattached, adds
 * it to the parent only when asked, then passes the root to bind. bind looks up each required
 * child by id and either builds the binding or throws, naming the first id it could not find. The
 * root itself serves as the content layout, so bind makes only two child lookups.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvenor.callshow.R;

public final class BackCallLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView text;

  public BackCallLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cancelBtn, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackCallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets the inflater use parent to build layout params, but attaching is
    // left to the explicit addView below, so bind always gets the bare root.
    View root = inflater.inflate(R.layout.back_call_layout, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackCallLayoutBinding bind(@NonNull View rootView) {
    // id holds the id of the view being looked up, so a failed lookup can name it
    int id;
    missingId: {
      id = R.id.cancel_btn;
      AppCompatImageView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so contentLayout and rootView hold the same
      // object; a root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new BackCallLayoutBinding((ConstraintLayout) rootView, cancelBtn, contentLayout, text);
    }
    // id still holds the last id tried, so a layout lacking cancel_btn reaches here with id equal
    // to R.id.cancel_btn, and the message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
