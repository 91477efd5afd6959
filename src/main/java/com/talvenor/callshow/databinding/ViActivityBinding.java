/*
 * Abstract data-binding base for a layout with one open button; it stores that TextView and passes
 * the root view and local field count on to ViewDataBinding.
 */
package com.talvenor.callshow.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView openButton;

  protected ViActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView openButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.openButton = openButton;
  }
}
