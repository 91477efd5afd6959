/*
 * Binds the version update dialog layout, a LinearLayout holding cancel and update text views, to
 * typed fields. inflate creates the tree and optionally adds it to a parent. bind then finds both
 * buttons by id and throws, naming the first missing id, if either is absent.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvenor.callshow.R;

public final class VersionUpdateDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnUpdate;

  private VersionUpdateDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnUpdate) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnUpdate = btnUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionUpdateDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutParams come from it, but the view is never attached here,
    // because inflate with attachToRoot true would return the parent instead of the layout root
    // that bind needs. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.version_update_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionUpdateDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_update;
      TextView btnUpdate = rootView.findViewById(id);
      if (btnUpdate == null) {
        break missingId;
      }

      return new VersionUpdateDialogFragmentBinding((LinearLayout) rootView, btnCancel, btnUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
