/*
 * Gives ViewBinding access to a ConstraintLayout root; nothing in this class assigns rootView, so
 * getRoot returns null until a caller sets it.
 */
package com.talvenor.callshow.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SettingsItemViewBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
