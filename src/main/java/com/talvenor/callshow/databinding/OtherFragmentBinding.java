/*
 * Exposes the four container views of the other fragment's layout as typed fields, together with
 * its LinearLayout root. A fragment calls inflate with its container and the attach flag it
 * received. inflate always inflates without attaching, optionally adds the root by hand, and then
 * calls bind. bind requires every one of the four ids to be present and throws, naming the first
 * one missing.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.talvenor.callshow.R;

public final class OtherFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  private OtherFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayoutCompat linearLayoutCompat) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayoutCompat = linearLayoutCompat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's XML layout params are resolved against it; false
    // stops the inflater from attaching it, leaving that choice to the flag below.
    View root = inflater.inflate(R.layout.other_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These ids are camelCase in the layout, unlike the snake_case ids used by the other
      // screens.
      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = rootView.findViewById(id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = rootView.findViewById(id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      // The three LinearLayout arguments share a type, so swapping linearLayout2 and linearLayout3
      // would still compile but bind the wrong views.
      return new OtherFragmentBinding((LinearLayout) rootView, linearLayout, linearLayout2,
          linearLayout3, linearLayoutCompat);
    }
    // Example: if linearLayoutCompat alone is missing, the three earlier checks pass, id is
    // R.id.linearLayoutCompat, and the message ends in id/linearLayoutCompat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
