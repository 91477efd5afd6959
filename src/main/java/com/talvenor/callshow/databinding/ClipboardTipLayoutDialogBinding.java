/*
 * Exposes a LinearLayout as the ViewBinding root through a mutable field that getRoot returns
 * unchanged; nothing here sets it.
 */
package com.talvenor.callshow.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ClipboardTipLayoutDialogBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
