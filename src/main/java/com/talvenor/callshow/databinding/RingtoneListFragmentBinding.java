/*
 * Abstract data-binding base for the ringtone list fragment, exposing its content FrameLayout,
 * SmartRefreshLayout and RecyclerView as final fields that a subclass supplies at construction.
 */
package com.talvenor.callshow.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class RingtoneListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The three views arrive already resolved from the caller, and this class stores them in the
   * order content layout, refresh layout, recycler view.
   */
  protected RingtoneListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentLayout, SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }
}
