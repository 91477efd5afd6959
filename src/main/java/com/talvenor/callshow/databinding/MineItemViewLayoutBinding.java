/*
 * Exposes a mutable LinearLayout field as the ViewBinding root; getRoot returns it unchanged, null
 * if never assigned.
 */
package com.talvenor.callshow.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MineItemViewLayoutBinding implements ViewBinding {

  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
