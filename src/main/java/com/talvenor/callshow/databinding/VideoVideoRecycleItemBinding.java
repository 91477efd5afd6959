/*
 * Binds a video list cell: a FrameLayout root with the video image, a like row holding a like icon
 * and a like count, and a position text view. inflate creates the cell using the parent for
 * LayoutParams and attaches it only when asked. bind then resolves all five children by id and
 * returns them as typed fields. The constructor takes its arguments in alphabetical id order but
 * assigns fields in a different order, so argument order and field order differ.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvenor.callshow.R;

public final class VideoVideoRecycleItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivVideoImage;

  @NonNull
  public final LinearLayout likeContainer;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final TextView tvLikeNums;

  @NonNull
  public final TextView tvPosition;

  private VideoVideoRecycleItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLike,
      @NonNull ImageView ivVideoImage, @NonNull LinearLayout likeContainer,
      @NonNull TextView tvLikeNums, @NonNull TextView tvPosition) {
    this.rootView = rootView;
    this.ivVideoImage = ivVideoImage;
    this.likeContainer = likeContainer;
    this.ivLike = ivLike;
    this.tvLikeNums = tvLikeNums;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoVideoRecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached here, because inflate with attachToRoot true returns the parent
    // instead of the cell. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.video_video_recycle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoVideoRecycleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run alphabetically by id name, and id keeps the last one tried. Example: with
      // iv_like present and iv_video_image missing, the break leaves id on iv_video_image and the
      // exception names that view.
      id = R.id.iv_like;
      ImageView ivLike = rootView.findViewById(id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_video_image;
      ImageView ivVideoImage = rootView.findViewById(id);
      if (ivVideoImage == null) {
        break missingId;
      }

      id = R.id.like_container;
      LinearLayout likeContainer = rootView.findViewById(id);
      if (likeContainer == null) {
        break missingId;
      }

      id = R.id.tv_like_nums;
      TextView tvLikeNums = rootView.findViewById(id);
      if (tvLikeNums == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = rootView.findViewById(id);
      if (tvPosition == null) {
        break missingId;
      }

      return new VideoVideoRecycleItemBinding((FrameLayout) rootView, ivLike, ivVideoImage,
          likeContainer, tvLikeNums, tvPosition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
