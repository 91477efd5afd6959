/*
 * Holds typed references to the views of the about_us_activity layout. inflate builds the tree
 * with no parent and passes it to bind, which finds each required child by id and gives them to
 * the private constructor, which stores them as final public fields. A caller sets getRoot() as
 * content and then uses the fields directly. If any id is missing, bind throws instead of
 * returning a partly filled binding.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.talvenor.callshow.R;

public final class AboutUsActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView userAgreementItem;

  @NonNull
  public final TextView privacyPolicyItem;

  @NonNull
  public final LinearLayout contactItem;

  @NonNull
  public final TextView contactText;

  @NonNull
  public final TextView checkUpdateButton;

  @NonNull
  public final LinearLayout hiddenLayout;

  @NonNull
  public final TextView douyinItem;

  @NonNull
  public final TextView kuaishouItem;

  /**
   * After rootView, the parameters come in alphabetical id order rather than field order, and bind
   * passes them in that order. The constructor is private, so bind is the only way to create an
   * instance.
   */
  private AboutUsActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView appIcon,
      @NonNull TextView checkUpdateButton, @NonNull LinearLayout contactItem,
      @NonNull TextView contactText, @NonNull TextView douyinItem,
      @NonNull LinearLayout hiddenLayout, @NonNull TextView kuaishouItem,
      @NonNull TextView privacyPolicyItem, @NonNull Toolbar toolbar,
      @NonNull TextView userAgreementItem, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.appIcon = appIcon;
    this.versionText = versionText;
    this.userAgreementItem = userAgreementItem;
    this.privacyPolicyItem = privacyPolicyItem;
    this.contactItem = contactItem;
    this.contactText = contactText;
    this.checkUpdateButton = checkUpdateButton;
    this.hiddenLayout = hiddenLayout;
    this.douyinItem = douyinItem;
    this.kuaishouItem = kuaishouItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutUsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not resolved against a container. The
    // caller attaches the root itself, for example through setContentView(getRoot()).
    return bind(inflater.inflate(R.layout.about_us_activity, null, false));
  }

  @NonNull
  public static AboutUsActivityBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names exactly the view
    // that was missing.
    int id;
    // The labeled block works as an early exit: any null lookup breaks straight to the throw below
    // and skips the return.
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.check_update_button;
      TextView checkUpdateButton = rootView.findViewById(id);
      if (checkUpdateButton == null) {
        break missingId;
      }

      id = R.id.contact_item;
      LinearLayout contactItem = rootView.findViewById(id);
      if (contactItem == null) {
        break missingId;
      }

      id = R.id.contact_text;
      TextView contactText = rootView.findViewById(id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.douyin_item;
      TextView douyinItem = rootView.findViewById(id);
      if (douyinItem == null) {
        break missingId;
      }

      id = R.id.hidden_layout;
      LinearLayout hiddenLayout = rootView.findViewById(id);
      if (hiddenLayout == null) {
        break missingId;
      }

      id = R.id.kuaishou_item;
      TextView kuaishouItem = rootView.findViewById(id);
      if (kuaishouItem == null) {
        break missingId;
      }

      id = R.id.privacy_policy_item;
      TextView privacyPolicyItem = rootView.findViewById(id);
      if (privacyPolicyItem == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_agreement_item;
      TextView userAgreementItem = rootView.findViewById(id);
      if (userAgreementItem == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. A different root type would fail
      // here with ClassCastException.
      return new AboutUsActivityBinding((LinearLayout) rootView, appIcon, checkUpdateButton,
          contactItem, contactText, douyinItem, hiddenLayout, kuaishouItem, privacyPolicyItem,
          toolbar, userAgreementItem, versionText);
    }
    // getResourceName turns the numeric id into package:type/entry text. For example, a missing
    // toolbar yields com.talvenor.callshow:id/toolbar, so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
