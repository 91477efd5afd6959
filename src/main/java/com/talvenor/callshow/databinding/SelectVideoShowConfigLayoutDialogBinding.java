/*
 * Gives ViewBinding access to a LinearLayout root; nothing in this class assigns rootView, so
 * getRoot returns null until a caller sets it.
 */
package com.talvenor.callshow.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SelectVideoShowConfigLayoutDialogBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
