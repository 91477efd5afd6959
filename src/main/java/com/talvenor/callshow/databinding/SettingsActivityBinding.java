/*
 * Holds typed references to the views of the settings_activity layout, including seven
 * SettingsItemView rows, a toolbar and two cards. The one-argument inflate forwards to the
 * three-argument form. That form inflates the tree unattached, optionally adds it to a parent and
 * passes the root to bind. bind looks up every required id in a fixed order and either builds the
 * binding or throws with the name of the first id not found. The constructor keeps only part of
 * what bind found.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvenor.callshow.R;
import com.talvenor.callshow.widget.SettingsItemView;

public final class SettingsActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CardView cardFirst;

  @NonNull
  public final CardView cardSecond;

  @NonNull
  public final LinearLayout linearContainer;

  /**
   * settingsItem1 to settingsItem7 follow the ids one to one: settings_item1 fills settingsItem1,
   * and so on through settings_item7.
   */
  @NonNull
  public final SettingsItemView settingsItem1;

  @NonNull
  public final SettingsItemView settingsItem2;

  @NonNull
  public final SettingsItemView settingsItem3;

  @NonNull
  public final SettingsItemView settingsItem4;

  @NonNull
  public final SettingsItemView settingsItem5;

  @NonNull
  public final SettingsItemView settingsItem6;

  @NonNull
  public final SettingsItemView settingsItem7;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText2;

  /**
   * ivCloseBtn, scrollView, titleView, valueText7 and valueText6 are required by bind but
   * dropped here. Code that needs them has to find them on the root again.
   */
  public SettingsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull CardView cardFirst,
      @NonNull CardView cardSecond, @NonNull ImageView ivCloseBtn,
      @NonNull LinearLayout linearContainer, @NonNull ScrollView scrollView,
      @NonNull SettingsItemView settingsItem1, @NonNull SettingsItemView settingsItem2,
      @NonNull SettingsItemView settingsItem3, @NonNull SettingsItemView settingsItem4,
      @NonNull SettingsItemView settingsItem5, @NonNull SettingsItemView settingsItem6,
      @NonNull SettingsItemView settingsItem7, @NonNull Toolbar toolbar,
      @NonNull TextView titleView, @NonNull TextView valueText7, @NonNull TextView titleText2,
      @NonNull TextView valueText6) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.linearContainer = linearContainer;
    this.settingsItem1 = settingsItem1;
    this.settingsItem2 = settingsItem2;
    this.settingsItem3 = settingsItem3;
    this.settingsItem4 = settingsItem4;
    this.settingsItem5 = settingsItem5;
    this.settingsItem6 = settingsItem6;
    this.settingsItem7 = settingsItem7;
    this.toolbar = toolbar;
    this.titleText2 = titleText2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and false yields a detached tree whose root gets no layout parameters from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs; parent,
    // if given, only shapes layout parameters. With attachToParent true, a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order written, so when several views are missing only the first in this
    // order is reported. Example: with toolbar absent but all earlier ids present, the break
    // leaves id equal to R.id.toolbar. The exception then reads Missing required view with ID:
    // followed by a name in package:id/toolbar form.
    missingId: {
      id = R.id.content_layout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.card_first;
      CardView cardFirst = rootView.findViewById(id);
      if (cardFirst == null) {
        break missingId;
      }

      id = R.id.card_second;
      CardView cardSecond = rootView.findViewById(id);
      if (cardSecond == null) {
        break missingId;
      }

      id = R.id.iv_close_btn;
      ImageView ivCloseBtn = rootView.findViewById(id);
      if (ivCloseBtn == null) {
        break missingId;
      }

      id = R.id.linear_container;
      LinearLayout linearContainer = rootView.findViewById(id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.settings_item1;
      // The seven settings items must be SettingsItemView instances. A plain view under one of
      // these ids makes the assignment throw ClassCastException rather than report a missing view.
      SettingsItemView settingsItem1 = rootView.findViewById(id);
      if (settingsItem1 == null) {
        break missingId;
      }

      id = R.id.settings_item2;
      SettingsItemView settingsItem2 = rootView.findViewById(id);
      if (settingsItem2 == null) {
        break missingId;
      }

      id = R.id.settings_item3;
      SettingsItemView settingsItem3 = rootView.findViewById(id);
      if (settingsItem3 == null) {
        break missingId;
      }

      id = R.id.settings_item4;
      SettingsItemView settingsItem4 = rootView.findViewById(id);
      if (settingsItem4 == null) {
        break missingId;
      }

      id = R.id.settings_item5;
      SettingsItemView settingsItem5 = rootView.findViewById(id);
      if (settingsItem5 == null) {
        break missingId;
      }

      id = R.id.settings_item6;
      SettingsItemView settingsItem6 = rootView.findViewById(id);
      if (settingsItem6 == null) {
        break missingId;
      }

      id = R.id.settings_item7;
      SettingsItemView settingsItem7 = rootView.findViewById(id);
      if (settingsItem7 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.value_text_7;
      TextView valueText7 = rootView.findViewById(id);
      if (valueText7 == null) {
        break missingId;
      }

      id = R.id.title_text2;
      TextView titleText2 = rootView.findViewById(id);
      if (titleText2 == null) {
        break missingId;
      }

      id = R.id.value_text_6;
      TextView valueText6 = rootView.findViewById(id);
      if (valueText6 == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; otherwise the cast throws ClassCastException,
      // after every lookup has already succeeded.
      return new SettingsActivityBinding((ConstraintLayout) rootView, contentLayout, cardFirst,
          cardSecond, ivCloseBtn, linearContainer, scrollView, settingsItem1, settingsItem2,
          settingsItem3, settingsItem4, settingsItem5, settingsItem6, settingsItem7, toolbar,
          titleView, valueText7, titleText2, valueText6);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
