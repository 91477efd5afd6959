/*
 * Typed access to the lock_screen_activity layout: a FrameLayout root holding a video player view,
 * a cover image, a swipe frame, a content container, a news text and three image buttons. inflate
 * builds the tree with no parent, so the caller sets it as content or adds it. bind resolves all
 * eight children by id and builds the holder. If any is absent, bind throws with that child's
 * resource name.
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
import xyz.doikki.videoplayer.player.VideoView;

public final class LockScreenActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final FrameLayout swipeLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView settingsBtn;

  @NonNull
  public final TextView btnNews;

  @NonNull
  public final ImageView leftBtn;

  @NonNull
  public final ImageView rightBtnRoot;

  /**
   * Arguments arrive in bind's lookup order. Four ImageViews and three FrameLayouts (including the
   * root) share types, so a swap would still compile and silently mis-wire.
   */
  private LockScreenActivityBinding(@NonNull FrameLayout rootView, @NonNull TextView btnNews,
      @NonNull FrameLayout container, @NonNull ImageView coverImage, @NonNull ImageView leftBtn,
      @NonNull ImageView rightBtnRoot, @NonNull ImageView settingsBtn,
      @NonNull FrameLayout swipeLayout, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
    this.coverImage = coverImage;
    this.swipeLayout = swipeLayout;
    this.container = container;
    this.settingsBtn = settingsBtn;
    this.btnNews = btnNews;
    this.leftBtn = leftBtn;
    this.rightBtnRoot = rightBtnRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockScreenActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container at this point.
    return bind(inflater.inflate(R.layout.lock_screen_activity, null, false));
  }

  @NonNull
  public static LockScreenActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this block; the id left in id is the first one missing,
    // because lookups run in a fixed order.
    missingId: {
      id = R.id.btn_news;
      TextView btnNews = rootView.findViewById(id);
      if (btnNews == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.left_btn;
      ImageView leftBtn = rootView.findViewById(id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.right_btn_root;
      ImageView rightBtnRoot = rootView.findViewById(id);
      if (rightBtnRoot == null) {
        break missingId;
      }

      id = R.id.settings_btn;
      ImageView settingsBtn = rootView.findViewById(id);
      if (settingsBtn == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      FrameLayout swipeLayout = rootView.findViewById(id);
      if (swipeLayout == null) {
        break missingId;
      }

      // The video_view lookup is assigned straight to the player's VideoView type, so the view
      // with that id in the layout must be that class or a subclass, or the assignment fails at
      // runtime.
      id = R.id.video_view;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed; the root must be a FrameLayout.
      return new LockScreenActivityBinding((FrameLayout) rootView, btnNews, container, coverImage,
          leftBtn, rightBtnRoot, settingsBtn, swipeLayout, videoView);
    }
    // For example, a missing settings_btn yields a message ending in id/settings_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
