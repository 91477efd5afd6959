/*
 * Holds the content text and the agree and disagree controls of the privacy policy dialog, under a
 * LinearLayout root. A dialog fragment calls inflate with its container and the attach flag.
 * inflate always inflates without attaching, adds the root itself only when asked, and then binds.
 * bind needs all three ids and throws, naming the first one absent in alphabetical order.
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

public final class PrivacyPolicyDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView disagreeButton;

  @NonNull
  public final TextView agreeButton;

  /**
   * All three parameters are TextViews, so the order agreeButton, contentText, disagreeButton in
   * bind is the only thing that keeps them from being mixed up.
   */
  private PrivacyPolicyDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agreeButton, @NonNull TextView contentText,
      @NonNull TextView disagreeButton) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.disagreeButton = disagreeButton;
    this.agreeButton = agreeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyPolicyDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's XML layout params be resolved against it, while false
    // defers attachment to the flag check below.
    View root = inflater.inflate(R.layout.privacy_policy_dialog_fragment, parent, false);
    // A true flag requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyPolicyDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.agree_button;
      TextView agreeButton = rootView.findViewById(id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.disagree_button;
      TextView disagreeButton = rootView.findViewById(id);
      if (disagreeButton == null) {
        break missingId;
      }

      // The arguments are in alphabetical order, matching the constructor rather than the order
      // the fields are declared.
      return new PrivacyPolicyDialogFragmentBinding((LinearLayout) rootView, agreeButton,
          contentText, disagreeButton);
    }
    // Example: if only disagree_button is missing, the message ends in id/disagree_button after
    // the other two lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
