/*
 * Gives an activity direct, typed access to the views of the online video screen: a toolbar, a
 * text view, an edit text, an image view and a card view under a LinearLayout root. inflate
 * creates the layout without a parent and delegates to bind. bind resolves every required id and
 * returns a new instance only when all five are found; otherwise it throws, naming the first
 * missing id.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.talvenor.callshow.R;

public final class OnlineVideoActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CardView cardView;

  private OnlineVideoActivityBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull EditText editText, @NonNull ImageView imageView, @NonNull TextView textView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.textView = textView;
    this.editText = editText;
    this.imageView = imageView;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlineVideoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root comes back detached, and its XML layout params take effect
    // only once a container adds it.
    return bind(inflater.inflate(R.layout.online_video_activity, null, false));
  }

  @NonNull
  public static OnlineVideoActivityBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, it still refers to the lookup that
    // failed.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      // findViewById is generic, so the cast to ImageView happens at this assignment; a view of
      // another type under image_view throws ClassCastException.
      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order (alphabetical by id), not the order in
      // which the fields are declared.
      return new OnlineVideoActivityBinding((LinearLayout) rootView, cardView, editText, imageView,
          textView, toolbar);
    }
    // Example: if edit_text is missing, card_view has already passed and id is R.id.edit_text, so
    // the message names edit_text; the checks after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
