/*
 * Exposes a LinearLayout as the ViewBinding root through a mutable field that getRoot returns as
 * is; nothing here assigns it.
 */
package com.talvenor.callshow.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CloseAccountTipDialogBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
