/*
 * Holds typed references to the views of the offline music screen so an activity can use them
 * without repeated lookups. inflate builds the layout with no parent and hands its root to bind.
 * bind looks up each required child by id and either returns a fully filled instance or throws,
 * naming the first id it could not find. The instance stores only these references and never
 * searches the view tree again.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvenor.callshow.R;
import com.talvenor.callshow.widget.SlideBar;

public final class OfflineMusicActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SlideBar slideBar;

  @NonNull
  public final TextView textView;

  private OfflineMusicActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView,
      @NonNull SlideBar slideBar, @NonNull TextView textView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.frameLayout = frameLayout;
    this.recyclerView = recyclerView;
    this.slideBar = slideBar;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineMusicActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root is not attached to anything, and the layout params in
    // its XML are not applied until a container adds it.
    return bind(inflater.inflate(R.layout.offline_music_activity, null, false));
  }

  @NonNull
  public static OfflineMusicActivityBinding bind(@NonNull View rootView) {
    // id always holds the id of the most recent lookup, so when a lookup returns null and the
    // block is left, id names exactly the view that was missing.
    int id;
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.slide_bar;
      SlideBar slideBar = rootView.findViewById(id);
      if (slideBar == null) {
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

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException, not with the missing-view error.
      return new OfflineMusicActivityBinding((LinearLayout) rootView, frameLayout, recyclerView,
          slideBar, textView, toolbar);
    }
    // Example: if slide_bar is absent, the block exits with id equal to R.id.slide_bar, and the
    // message ends with that resource's full name, of the form package:id/slide_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
