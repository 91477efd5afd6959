/*
 * Binds the call_show_set_activity layout to typed fields. bind finds seven SettingsItemView rows,
 * a toolbar and a title TextView, and throws on the first id it cannot find. The constructor
 * stores each view under its positional name and also under one or more descriptive alias fields.
 * An alias and its positional field always hold the same object, so code may use either name.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.talvenor.callshow.R;
import com.talvenor.callshow.widget.SettingsItemView;

public final class CallShowSetActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SettingsItemView firstSetting;

  @NonNull
  public final SettingsItemView secondSetting;

  @NonNull
  public final SettingsItemView thirdSetting;

  @NonNull
  public final SettingsItemView fourthSetting;

  @NonNull
  public final SettingsItemView fifthSetting;

  @NonNull
  public final SettingsItemView sixthSetting;

  @NonNull
  public final SettingsItemView seventhSetting;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleView;

  /**
   * The fields from here down are aliases; none comes from its own lookup, and each is copied from
   * a positional argument in the constructor.
   */
  @NonNull
  public final SettingsItemView callVideoSwitch;

  @NonNull
  public final SettingsItemView lockScreenSwitch;

  @NonNull
  public final SettingsItemView callAlertSwitch;

  @NonNull
  public final SettingsItemView callFlashSwitch;

  @NonNull
  public final SettingsItemView defaultDialerSwitch;

  @NonNull
  public final SettingsItemView wallpaperVolumeSwitch;

  /**
   * Holds the same view as wallpaperVolumeSwitch and seventhSetting.
   */
  @NonNull
  public final SettingsItemView hiddenSettingsView;

  /**
   * Holds the same TextView as titleView.
   */
  @NonNull
  public final TextView tapAreaView;

  /**
   * Takes ten views but fills eighteen fields: the root, the seven rows, the toolbar and the
   * title, plus eight aliases that reuse those arguments.
   */
  public CallShowSetActivityBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsItemView firstSetting, @NonNull SettingsItemView secondSetting,
      @NonNull SettingsItemView thirdSetting, @NonNull SettingsItemView fourthSetting,
      @NonNull SettingsItemView fifthSetting, @NonNull SettingsItemView sixthSetting,
      @NonNull SettingsItemView seventhSetting, @NonNull Toolbar toolbar,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.firstSetting = firstSetting;
    this.secondSetting = secondSetting;
    this.thirdSetting = thirdSetting;
    this.fourthSetting = fourthSetting;
    this.fifthSetting = fifthSetting;
    this.sixthSetting = sixthSetting;
    this.seventhSetting = seventhSetting;
    this.toolbar = toolbar;
    this.titleView = titleView;
    // The aliases map positions to names, for example firstSetting to callVideoSwitch and
    // fifthSetting to defaultDialerSwitch; sixthSetting gets no alias.
    this.callVideoSwitch = firstSetting;
    this.lockScreenSwitch = secondSetting;
    this.callAlertSwitch = thirdSetting;
    this.callFlashSwitch = fourthSetting;
    this.defaultDialerSwitch = fifthSetting;
    // Both this alias and hiddenSettingsView take seventhSetting, so a change made through one
    // name shows through the other.
    this.wallpaperVolumeSwitch = seventhSetting;
    this.hiddenSettingsView = seventhSetting;
    // Makes tapAreaView and titleView one object.
    this.tapAreaView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallShowSetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root is created without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallShowSetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_show_set_activity, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallShowSetActivityBinding bind(@NonNull View rootView) {
    // id holds the id of the view being looked up, so a failed lookup can name it
    int id;
    missingId: {
      // The rows are checked from first_setting to seventh_setting, then toolbar, then title_view;
      // the first failure stops the search and becomes the reported id.
      id = R.id.first_setting;
      SettingsItemView firstSetting = rootView.findViewById(id);
      if (firstSetting == null) {
        break missingId;
      }

      id = R.id.second_setting;
      SettingsItemView secondSetting = rootView.findViewById(id);
      if (secondSetting == null) {
        break missingId;
      }

      id = R.id.third_setting;
      SettingsItemView thirdSetting = rootView.findViewById(id);
      if (thirdSetting == null) {
        break missingId;
      }

      id = R.id.fourth_setting;
      SettingsItemView fourthSetting = rootView.findViewById(id);
      if (fourthSetting == null) {
        break missingId;
      }

      id = R.id.fifth_setting;
      SettingsItemView fifthSetting = rootView.findViewById(id);
      if (fifthSetting == null) {
        break missingId;
      }

      id = R.id.sixth_setting;
      SettingsItemView sixthSetting = rootView.findViewById(id);
      if (sixthSetting == null) {
        break missingId;
      }

      id = R.id.seventh_setting;
      SettingsItemView seventhSetting = rootView.findViewById(id);
      if (seventhSetting == null) {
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

      // The root is cast to LinearLayout, so a layout with a different root type fails here with
      // ClassCastException.
      return new CallShowSetActivityBinding((LinearLayout) rootView, firstSetting, secondSetting,
          thirdSetting, fourthSetting, fifthSetting, sixthSetting, seventhSetting, toolbar,
          titleView);
    }
    // This turns the numeric id of the first missing view into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
