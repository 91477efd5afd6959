/*
 * Abstract data-binding base for a layout that exposes no views or variables; it only passes its
 * constructor arguments to ViewDataBinding.
 */
package com.talvenor.callshow.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class H5ContactActivityBinding extends ViewDataBinding {
  protected H5ContactActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
