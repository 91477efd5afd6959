/*
 * Binds the video feed screen's views, a FrameLayout root with an error text view and a back
 * image, to typed fields. inflate builds the tree with no parent, and bind finds each child by id,
 * throwing a NullPointerException that names the first missing id.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talvenor.callshow.R;

public final class VideoFeedActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final ImageView ivBack;

  private VideoFeedActivityBinding(@NonNull FrameLayout rootView, @NonNull TextView errorView,
      @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoFeedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.video_feed_activity, null, false));
  }

  @NonNull
  public static VideoFeedActivityBinding bind(@NonNull View rootView) {
    int id;
    // Checks error_view, then iv_back. id keeps whichever was tried last, so a break leaves it on
    // the absent view and the message names that view.
    missingId: {
      id = R.id.error_view;
      TextView errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a FrameLayout.
      return new VideoFeedActivityBinding((FrameLayout) rootView, errorView, ivBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
