/*
 * Holds typed references to the single_preview_video_activity layout: two frame containers, a
 * back-mask image and a TikTokView. inflate creates the tree unattached and hands it to bind. bind
 * finds each required id in order and returns a binding, or throws a NullPointerException naming
 * the first missing id.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvenor.callshow.R;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokview.TikTokView;

public final class SinglePreviewVideoActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout frameOverlay;

  @NonNull
  public final ImageView iberBackMask;

  @NonNull
  public final TikTokView tiktokView;

  /**
   * bind also demands iv_back, but the constructor keeps no field for ivBack; code that needs it
   * must find it on the root.
   */
  public SinglePreviewVideoActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull FrameLayout frameOverlay,
      @NonNull ImageView ivBack, @NonNull ImageView iberBackMask, @NonNull TikTokView tiktokView) {
    this.rootView = rootView;
    this.container = container;
    this.frameOverlay = frameOverlay;
    this.iberBackMask = iberBackMask;
    this.tiktokView = tiktokView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SinglePreviewVideoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SinglePreviewVideoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.single_preview_video_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SinglePreviewVideoActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Example: if frame_overlay is absent, the break leaves id at R.id.frame_overlay, the
    // remaining lookups are skipped and the message names that id.
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.frame_overlay;
      FrameLayout frameOverlay = rootView.findViewById(id);
      if (frameOverlay == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iber_back_mask;
      ImageView iberBackMask = rootView.findViewById(id);
      if (iberBackMask == null) {
        break missingId;
      }

      id = R.id.tiktok_view;
      // The assignment casts to TikTokView, so a different view type under tiktok_view throws
      // ClassCastException instead of the missing-view error.
      TikTokView tiktokView = rootView.findViewById(id);
      if (tiktokView == null) {
        break missingId;
      }

      return new SinglePreviewVideoActivityBinding((ConstraintLayout) rootView, container,
          frameOverlay, ivBack, iberBackMask, tiktokView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
