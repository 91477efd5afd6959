/*
 * Binds the online video history screen to a single object holding its toolbar, text view,
 * recycler view, an inner LinearLayout and a card view. inflate creates the layout detached from
 * any parent and passes it to bind. bind looks up each id in turn and stops at the first one that
 * is absent, throwing a NullPointerException that carries that id's resource name. Otherwise it
 * builds the instance once, and the references are final after that.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvenor.callshow.R;

public final class OnlineVideoHistoryActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final CardView cardView;

  private OnlineVideoHistoryActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardView, @NonNull LinearLayout linearLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.textView = textView;
    this.recyclerView = recyclerView;
    this.linearLayout = linearLayout;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlineVideoHistoryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Because the parent is null, the root stays unattached, and its XML layout params are not
    // applied until it is added to a container.
    return bind(inflater.inflate(R.layout.online_video_history_activity, null, false));
  }

  @NonNull
  public static OnlineVideoHistoryActivityBinding bind(@NonNull View rootView) {
    // The labeled block lets any failed lookup jump straight to the single throw below, and id
    // still records which lookup failed.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // This inner view is a separate LinearLayout from rootView; both fields share a type, so
      // keep them apart when editing the constructor call.
      id = R.id.linear_layout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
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

      // Positional arguments match the constructor's parameter order; cardView and linearLayout
      // come before recyclerView there, even though the fields are declared in a different order.
      return new OnlineVideoHistoryActivityBinding((LinearLayout) rootView, cardView, linearLayout,
          recyclerView, textView, toolbar);
    }
    // getResourceName turns the int id into a readable package:type/entry string, so the message
    // shows a name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
