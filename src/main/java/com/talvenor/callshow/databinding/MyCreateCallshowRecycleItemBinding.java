package com.talvenor.callshow.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps a CardView as the root of this recycler item binding; getRoot returns the field, null
 * until something sets it.
 */
public final class MyCreateCallshowRecycleItemBinding implements ViewBinding {

  @NonNull
  public CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
