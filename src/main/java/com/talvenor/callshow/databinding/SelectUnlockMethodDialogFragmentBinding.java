/*
 * Holds typed references to views of the select_unlock_method_dialog_fragment layout, found once
 * so callers need not search the tree again. inflate builds the view tree and hands its root to
 * bind. bind looks up each required id in turn and either returns a binding wrapping the views or
 * throws naming the first id it could not find. The public fields are set in the constructor and
 * never change afterwards.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvenor.callshow.R;

public final class SelectUnlockMethodDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardFirst;

  @NonNull
  public final CardView cardSecond;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * bind also requires selected_first, selected_second and subtitle_first to be present, yet no
   * field keeps them; code that needs them must look them up on the root again.
   */
  public SelectUnlockMethodDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardFirst, @NonNull CardView cardSecond, @NonNull ImageView imageIcon,
      @NonNull ImageView selectedFirst, @NonNull ImageView selectedSecond,
      @NonNull TextView subtitleFirst, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.imageIcon = imageIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectUnlockMethodDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so parent only supplies layout parameters and attaching is
    // left to the next step. When attachToParent is true, parent must not be null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.select_unlock_method_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectUnlockMethodDialogFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from this labeled block leaves id holding the failed lookup and falls through to the
    // throw below; reaching the return skips it. Example: if image_icon is absent, both card
    // lookups pass and the message ends with the resource name of image_icon.
    missingId: {
      id = R.id.card_first2;
      CardView cardFirst = rootView.findViewById(id);
      if (cardFirst == null) {
        break missingId;
      }

      id = R.id.card_second2;
      CardView cardSecond = rootView.findViewById(id);
      if (cardSecond == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = rootView.findViewById(id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.selected_first;
      ImageView selectedFirst = rootView.findViewById(id);
      if (selectedFirst == null) {
        break missingId;
      }

      id = R.id.selected_second;
      ImageView selectedSecond = rootView.findViewById(id);
      if (selectedSecond == null) {
        break missingId;
      }

      id = R.id.subtitle_first;
      TextView subtitleFirst = rootView.findViewById(id);
      if (subtitleFirst == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new SelectUnlockMethodDialogFragmentBinding((ConstraintLayout) rootView, cardFirst,
          cardSecond, imageIcon, selectedFirst, selectedSecond, subtitleFirst, titleText,
          subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
