/*
 * Exposes a ConstraintLayout as the ViewBinding root through a mutable rootView field that getRoot
 * returns unchanged; nothing here assigns it.
 */
package com.talvenor.callshow.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CommConfirmTipLayoutDialogBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
