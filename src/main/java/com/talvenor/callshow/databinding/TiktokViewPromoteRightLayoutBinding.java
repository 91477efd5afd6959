/*
 * Abstract binding for tiktok_view_promote_right_layout. It exposes the layout's like, comment and
 * ringtone views and its action layout as final fields, plus an action listener that the concrete
 * subclass turns into click handling. In the concrete class, commentText and ringtoneButton are
 * the same views that receive that click listener, so a caller's own click listener on them is
 * replaced on each rebind.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tiktok.view.TikTokViewActionListener;
import com.like.LikeButton;
import com.talvenor.callshow.R;

public abstract class TiktokViewPromoteRightLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionLayout;

  /**
   * A com.like.LikeButton rather than a platform view; this binding never touches its state.
   */
  @NonNull
  public final LikeButton likeButton;

  @NonNull
  public final ImageView likeImage;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final ImageView commentImage;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView ringtoneButton;

  /**
   * Null is allowed; the subclass then sets null click listeners on its tagged text views.
   */
  @Nullable
  protected TikTokViewActionListener mActionListener;

  protected TiktokViewPromoteRightLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout actionLayout, LikeButton likeButton, ImageView likeImage,
      TextView likeText, TextView likeCountText, ImageView commentImage, TextView commentText,
      TextView ringtoneButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionLayout = actionLayout;
    this.likeButton = likeButton;
    this.likeImage = likeImage;
    this.likeText = likeText;
    this.likeCountText = likeCountText;
    this.commentImage = commentImage;
    this.commentText = commentText;
    this.ringtoneButton = ringtoneButton;
  }

  public abstract void setActionListener(@Nullable TikTokViewActionListener actionListener);

  @NonNull
  public static TiktokViewPromoteRightLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.tiktok_view_promote_right_layout, root, attachToRoot);
  }
}
