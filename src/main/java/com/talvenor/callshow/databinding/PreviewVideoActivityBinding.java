/*
 * Binds the video preview screen, whose root is a FrameLayout holding a VideoView, a TikTokView
 * and a close button. inflate creates the layout detached and delegates to bind. bind resolves the
 * three ids in alphabetical order and returns an instance only when all exist; otherwise it throws
 * with the first missing id's resource name.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talvenor.callshow.R;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokview.TikTokView;
import xyz.doikki.videoplayer.player.VideoView;

public final class PreviewVideoActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final TikTokView tikTokView;

  @NonNull
  public final ImageView closeButton;

  private PreviewVideoActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton,
      @NonNull TikTokView tikTokView, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
    this.tikTokView = tikTokView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Unlike the LinearLayout-rooted screens, getRoot here returns a FrameLayout, matching the
    // cast in bind.
    return rootView;
  }

  @NonNull
  public static PreviewVideoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached, without its XML layout params, until a container
    // adds it.
    return bind(inflater.inflate(R.layout.preview_video_activity, null, false));
  }

  @NonNull
  public static PreviewVideoActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // The view under tik_tok_view must be a TikTokView or a subclass, because the generic lookup
      // casts on assignment.
      id = R.id.tik_tok_view;
      TikTokView tikTokView = rootView.findViewById(id);
      if (tikTokView == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The cast to FrameLayout requires the layout's root to be a FrameLayout; otherwise a
      // ClassCastException is thrown before any instance exists.
      return new PreviewVideoActivityBinding((FrameLayout) rootView, closeButton, tikTokView,
          videoView);
    }
    // Example: if video_view is missing, close_button and tik_tok_view have already passed, and
    // the message names id/video_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
