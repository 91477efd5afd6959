/*
 * Abstract ViewDataBinding base for a layout with ad and bottom containers, a call card, contact
 * and call-info sections split by a Barrier, an avatar, and text views for number, name, duration,
 * location, state and time. Its constructor forwards only the binding component, root and local
 * field count to ViewDataBinding.
 */
package com.talvenor.callshow.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CallOverActivity2Binding extends ViewDataBinding {
  protected CallOverActivity2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, Barrier barrier, CardView callCard,
      ConstraintLayout callInfoLayout, ConstraintLayout contactLayout, ImageView contactAvatar,
      FrameLayout bottomContainer, ImageView icon, Space space, TextView tvDuration,
      TextView tvCallBack, TextView tvLocation, TextView tvCallState, TextView tvCallTime,
      TextView tvNumber, TextView tvContactName, TextView tvSendMessage, TextView tvTitle,
      View viewDivider) {
    // The count tells ViewDataBinding how many observable local fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
  }
}
