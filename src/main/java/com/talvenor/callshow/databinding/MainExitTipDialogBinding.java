/*
 * Exposes a mutable ConstraintLayout field as the ViewBinding root; getRoot returns whatever was
 * last assigned, or null if nothing was.
 */
package com.talvenor.callshow.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MainExitTipDialogBinding implements ViewBinding {

  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
