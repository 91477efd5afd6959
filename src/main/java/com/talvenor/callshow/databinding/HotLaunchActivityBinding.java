/*
 * Abstract data-binding base that exposes one FrameLayout, adContainer. A subclass passes that
 * view in with the component, root and field count, and the first three go to ViewDataBinding.
 */
package com.talvenor.callshow.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HotLaunchActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  protected HotLaunchActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
  }
}
