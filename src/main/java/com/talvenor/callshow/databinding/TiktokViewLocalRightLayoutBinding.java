/*
 * Abstract binding for tiktok_view_local_right_layout. It exposes the action LinearLayout and
 * holds the action listener that the concrete subclass turns into click handling. inflate goes
 * through DataBindingUtil, which returns the concrete class registered for this layout.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tiktok.view.TikTokViewActionListener;
import com.talvenor.callshow.R;

public abstract class TiktokViewLocalRightLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionLayout;

  /**
   * Stored by setActionListener and read only when the subclass rebinds, so a change takes effect
   * after the next executeBindings.
   */
  @Nullable
  protected TikTokViewActionListener mActionListener;

  protected TiktokViewLocalRightLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout actionLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionLayout = actionLayout;
  }

  public abstract void setActionListener(@Nullable TikTokViewActionListener actionListener);

  @NonNull
  public static TiktokViewLocalRightLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.tiktok_view_local_right_layout, root, attachToRoot);
  }
}
