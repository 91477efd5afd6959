package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import app.tiktok.view.TikTokViewActionListener;
import com.airbnb.lottie.LottieAnimationView;
import com.talvenor.callshow.R;
import com.talvenor.callshow.widget.BufferingView;
import com.talvenor.callshow.widget.answercall.AnswerCallLayout;

/**
 * Abstract binding for the main video item layout. It exposes the layout's named views as final
 * fields, and it holds an action listener variable that the concrete subclass wires to clicks.
 * inflate goes through DataBindingUtil, which returns the concrete binding class registered for
 * tiktok_view.
 */
public abstract class TiktokViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final ImageView coverView;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView videoIdText;

  @NonNull
  public final ImageView previewAvatar;

  @NonNull
  public final TextView previewName;

  @NonNull
  public final TextView previewNumber;

  @NonNull
  public final AnswerCallLayout answerCallLayout;

  @NonNull
  public final LottieAnimationView loadingAnimView;

  @NonNull
  public final BufferingView bufferingView;

  /**
   * Unlike the other fields, this is a ViewBinding wrapper rather than a view; call getRoot() to
   * reach the underlying layout.
   */
  @NonNull
  public final ViewBinding bottomInfoLayout;

  @NonNull
  public final SeekBar playProgressBar;

  /**
   * Stored by the subclass's setActionListener and read when executeBindings builds click
   * listeners. A null value gives the bound views a null click listener.
   */
  @Nullable
  protected TikTokViewActionListener mActionListener;

  protected TiktokViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView thumbImage, ImageView coverView, LinearLayout topLayout, TextView videoIdText,
      ImageView previewAvatar, TextView previewName, TextView previewNumber,
      AnswerCallLayout answerCallLayout, LottieAnimationView loadingAnimView,
      BufferingView bufferingView, ViewBinding bottomInfoLayout, SeekBar playProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbImage = thumbImage;
    this.coverView = coverView;
    this.topLayout = topLayout;
    this.videoIdText = videoIdText;
    this.previewAvatar = previewAvatar;
    this.previewName = previewName;
    this.previewNumber = previewNumber;
    this.answerCallLayout = answerCallLayout;
    this.loadingAnimView = loadingAnimView;
    this.bufferingView = bufferingView;
    this.bottomInfoLayout = bottomInfoLayout;
    this.playProgressBar = playProgressBar;
  }

  public abstract void setActionListener(@Nullable TikTokViewActionListener actionListener);

  @NonNull
  public static TiktokViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root, but the binding's getRoot() is
    // still the layout's own top view.
    return DataBindingUtil.inflate(inflater, R.layout.tiktok_view, root, attachToRoot);
  }
}
