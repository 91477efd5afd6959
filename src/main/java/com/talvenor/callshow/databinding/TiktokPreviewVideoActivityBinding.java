/*
 * Binds the preview-video screen layout to typed fields. inflate builds the view tree with no
 * parent and hands it to bind. bind looks up the banner container, close button, refresh layout
 * and view pager by ID, and throws if any of them is absent. The returned object keeps direct
 * references, so callers reach these views without repeated lookups, but they must attach
 * getRoot() themselves.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talvenor.callshow.R;

public final class TiktokPreviewVideoActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout bannerContainer;

  private TiktokPreviewVideoActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull ImageView closeButton,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.viewPager = viewPager;
    this.closeButton = closeButton;
    this.bannerContainer = bannerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TiktokPreviewVideoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as the parent leaves the tree unattached, and the root's layout attributes are
    // not resolved against any parent.
    return bind(inflater.inflate(R.layout.tiktok_preview_video_activity, null, false));
  }

  @NonNull
  public static TiktokPreviewVideoActivityBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so after a break it names the first missing view.
    // Lookups run banner, close, refresh, pager, so with both the close button and the pager
    // absent the message names close_button.
    int id;
    missingId: {
      id = R.id.banner_container;
      FrameLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so a layout whose top view has another type
      // fails here with ClassCastException rather than the missing-view exception.
      return new TiktokPreviewVideoActivityBinding((ConstraintLayout) rootView, bannerContainer,
          closeButton, refreshLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
