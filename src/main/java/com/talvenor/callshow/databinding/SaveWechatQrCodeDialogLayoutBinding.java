/*
 * Wraps a small dialog layout with a close button and a save button, both TextViews, under a
 * LinearLayout root. inflate creates it with no parent and calls bind. bind finds both buttons and
 * returns an instance, or throws naming the first id it could not find.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talvenor.callshow.R;

public final class SaveWechatQrCodeDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnSave;

  private SaveWechatQrCodeDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnClose, @NonNull TextView btnSave) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveWechatQrCodeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, so its XML layout params apply only once it is placed in a
    // dialog or another container.
    return bind(inflater.inflate(R.layout.save_wechat_qr_code_dialog_layout, null, false));
  }

  @NonNull
  public static SaveWechatQrCodeDialogLayoutBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so a break leaves it pointing at the missing button.
    int id;
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      // Both buttons are TextViews, so the order btnClose then btnSave is what keeps close and
      // save from being swapped.
      return new SaveWechatQrCodeDialogLayoutBinding((LinearLayout) rootView, btnClose, btnSave);
    }
    // Example: if btn_close is present but btn_save is not, the block exits with id set to
    // R.id.btn_save, and the message names id/btn_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
