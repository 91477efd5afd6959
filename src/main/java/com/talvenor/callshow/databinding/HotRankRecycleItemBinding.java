/*
 * Typed holder for one ranked list item: a ConstraintLayout root containing a card panel, a cover
 * image, a badge image and a title. inflate builds hot_rank_recycle_item and hands the root to
 * bind, which resolves the four children by id and builds the holder. A missing child ends the
 * lookup and raises a NullPointerException naming that id. Each bind call repeats all lookups, so
 * callers keep the returned holder rather than binding again.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvenor.callshow.R;

public final class HotRankRecycleItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardPanel;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView titleText;

  /**
   * coverImage and badgeImage share a type, so their order here and in the call from bind must
   * stay aligned.
   */
  private HotRankRecycleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardPanel, @NonNull ImageView coverImage,
      @NonNull ImageView badgeImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cardPanel = cardPanel;
    this.coverImage = coverImage;
    this.badgeImage = badgeImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotRankRecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the row the right layout params; it is added only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.hot_rank_recycle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotRankRecycleItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order card_panel, cover_image, badge_image, title_text; the first null breaks
    // out of this block.
    missingId: {
      id = R.id.card_panel;
      ConstraintLayout cardPanel = rootView.findViewById(id);
      if (cardPanel == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = rootView.findViewById(id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new HotRankRecycleItemBinding((ConstraintLayout) rootView, cardPanel, coverImage,
          badgeImage, titleText);
    }
    // id holds the failed lookup; for example, a missing badge_image gives a message ending in
    // id/badge_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
