/*
 * Binds the card layout for a top menu item. inflate builds mine_top_item_view and passes the root
 * to bind. bind finds four required children in order and wraps them with the CardView root, or
 * throws a NullPointerException naming the first missing id.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.talvenor.callshow.R;

public final class MineTopItemViewBinding implements ViewBinding {

  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final TextView textView40;

  @NonNull
  public final TextView title;

  public MineTopItemViewBinding(@NonNull CardView rootView, @NonNull ImageView ivBack,
      @NonNull ImageView imageView15, @NonNull TextView textView40,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.imageView15 = imageView15;
    this.textView40 = textView40;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MineTopItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; attaching goes through addView below, so a null parent
    // with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.mine_top_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineTopItemViewBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block exits with id still holding the failed lookup, and the return inside it
    // skips the error path.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.image_view15;
      ImageView imageView15 = rootView.findViewById(id);
      if (imageView15 == null) {
        break missingId;
      }

      // If iv_back and image_view15 exist but text_view40 does not, the message names text_view40
      // and title is never looked up.
      id = R.id.text_view40;
      TextView textView40 = rootView.findViewById(id);
      if (textView40 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView, matching the type getRoot returns.
      return new MineTopItemViewBinding((CardView) rootView, ivBack, imageView15, textView40,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
