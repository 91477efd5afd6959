/*
 * Binds the create-callshow activity layout under a ConstraintLayout root. The one-argument
 * inflate delegates with no parent and no attach. The three-argument form inflates, optionally
 * adds the root to the parent, and calls bind. bind requires seven children in a fixed order and
 * keeps five of them as fields; a missing child ends in a NullPointerException naming its resource
 * id.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvenor.callshow.R;

public final class MyCreateCallshowActivityBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView callShowBtn;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView2;

  /**
   * constraintLayout and title must be found by bind, but they are not stored.
   */
  public MyCreateCallshowActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull CardView callShowBtn,
      @NonNull FrameLayout frameLayout, @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView2, @NonNull TextView title) {
    this.rootView = rootView;
    this.callShowBtn = callShowBtn;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCreateCallshowActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout attributes on the root are not turned into layout params
    // until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCreateCallshowActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_create_callshow_activity, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCreateCallshowActivityBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The block exits with id set to the first lookup that returned null; the return inside means
    // the code after the block runs only on that failure.
    missingId: {
      // constraint_layout is checked first, so a layout missing both it and title reports
      // constraint_layout.
      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.call_show_btn;
      CardView callShowBtn = rootView.findViewById(id);
      if (callShowBtn == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_view2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      // Removing the title view from the layout makes bind throw, even though no field uses it.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout, and the arguments must follow the
      // constructor's parameter order.
      return new MyCreateCallshowActivityBinding((ConstraintLayout) rootView, constraintLayout,
          callShowBtn, frameLayout, imageView, recyclerView, textView2, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
