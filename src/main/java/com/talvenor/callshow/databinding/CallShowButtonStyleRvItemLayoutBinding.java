/*
 * Exposes a CardView as the ViewBinding root through a mutable rootView field that getRoot returns
 * unchanged; nothing here assigns it.
 */
package com.talvenor.callshow.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CallShowButtonStyleRvItemLayoutBinding implements ViewBinding {
  @NonNull
  public CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
