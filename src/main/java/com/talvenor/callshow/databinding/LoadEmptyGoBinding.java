/*
 * Typed holder for an empty-state view: a FrameLayout root with a LinearLayout container, a
 * message text and an action text. inflate builds load_empty_go with no parent and passes the root
 * to bind. bind checks the three children by id and throws with the resource name of the first one
 * it cannot find.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talvenor.callshow.R;

public final class LoadEmptyGoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView emptyAction;

  /**
   * Parameters follow bind's lookup order (action, container, text). emptyAction and emptyText are
   * both TextViews, so swapping them would compile but mis-wire.
   */
  private LoadEmptyGoBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyAction,
      @NonNull LinearLayout emptyContainer, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.emptyText = emptyText;
    this.emptyAction = emptyAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadEmptyGoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means no parent layout params are applied to the root; the
    // caller must add the returned root to a container itself.
    return bind(inflater.inflate(R.layout.load_empty_go, null, false));
  }

  @NonNull
  public static LoadEmptyGoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_action;
      TextView emptyAction = rootView.findViewById(id);
      if (emptyAction == null) {
        break missingId;
      }

      id = R.id.empty_container;
      LinearLayout emptyContainer = rootView.findViewById(id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      // Reached only when all three views are found; the root must be a FrameLayout for the cast
      // to succeed.
      return new LoadEmptyGoBinding((FrameLayout) rootView, emptyAction, emptyContainer, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
