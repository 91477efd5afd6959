/*
 * Gives ViewBinding access to a FrameLayout root; nothing in this class assigns rootView, so
 * getRoot returns null until a caller sets it.
 */
package com.talvenor.callshow.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TikTokVideoAdItemBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
