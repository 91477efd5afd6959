/*
 * Collects the views of the permissions screen into one object. These are a toolbar area with a
 * close button and title, granted and denied indicator images, status and tip texts, seven
 * PermissionItemView rows and a request-all control. inflate creates the layout without a parent
 * and delegates to bind. bind resolves all sixteen child ids in alphabetical order of their names,
 * not in the order they appear on screen, and returns an instance only when every one is present.
 * The class holds only references: it sets no visibility, text or listeners on any of them.
 */
package com.talvenor.callshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.talvenor.callshow.R;
import com.talvenor.callshow.widget.PermissionItemView;

public final class PermissionsActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The FrameLayout and the Toolbar below are looked up independently by their own ids; bind does
   * not check how they are nested.
   */
  @NonNull
  public final FrameLayout toolbarLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView titleText;

  /**
   * Both indicator images are always bound; nothing here chooses which one is shown.
   */
  @NonNull
  public final ImageView grantedView;

  @NonNull
  public final ImageView deniedView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView tipText;

  /**
   * The six PermissionItemView fields share one type, so only their ids tell them apart in bind.
   */
  @NonNull
  public final PermissionItemView runtimePermissionItem;

  @NonNull
  public final PermissionItemView overlayItem;

  @NonNull
  public final PermissionItemView writeSettingsItem;

  @NonNull
  public final PermissionItemView notificationListenerItem;

  @NonNull
  public final PermissionItemView lockScreenItem;

  @NonNull
  public final PermissionItemView batteryOptimizationItem;

  @NonNull
  public final PermissionItemView defaultDialerItem;

  /**
   * Typed as TextView, not Button, so any click handling is set on a plain TextView.
   */
  @NonNull
  public final TextView requestAllButton;

  /**
   * Parameters are ordered alphabetically by id name, while the assignments below follow field
   * declaration order. Because six parameters share the PermissionItemView type and four share
   * TextView, a misordered argument in bind compiles silently and binds the wrong view.
   */
  private PermissionsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull PermissionItemView batteryOptimizationItem, @NonNull ImageView closeButton,
      @NonNull PermissionItemView defaultDialerItem, @NonNull ImageView deniedView,
      @NonNull ImageView grantedView, @NonNull PermissionItemView lockScreenItem,
      @NonNull PermissionItemView notificationListenerItem, @NonNull PermissionItemView overlayItem,
      @NonNull TextView requestAllButton, @NonNull PermissionItemView runtimePermissionItem,
      @NonNull TextView statusText, @NonNull TextView tipText, @NonNull TextView titleText,
      @NonNull Toolbar toolbar, @NonNull FrameLayout toolbarLayout,
      @NonNull PermissionItemView writeSettingsItem) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.toolbar = toolbar;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.grantedView = grantedView;
    this.deniedView = deniedView;
    this.statusText = statusText;
    this.tipText = tipText;
    this.runtimePermissionItem = runtimePermissionItem;
    this.overlayItem = overlayItem;
    this.writeSettingsItem = writeSettingsItem;
    this.notificationListenerItem = notificationListenerItem;
    this.lockScreenItem = lockScreenItem;
    this.batteryOptimizationItem = batteryOptimizationItem;
    this.defaultDialerItem = defaultDialerItem;
    this.requestAllButton = requestAllButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached; its XML layout params apply only once a container adds it.
    return bind(inflater.inflate(R.layout.permissions_activity, null, false));
  }

  @NonNull
  public static PermissionsActivityBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the exception below names the view that actually
    // failed, not the last one in the list.
    int id;
    missingId: {
      // Lookups run alphabetically. Example: if both overlay_item and write_settings_item are
      // missing, the block exits at overlay_item and write_settings_item is never checked, so the
      // message names overlay_item only.
      id = R.id.battery_optimization_item;
      PermissionItemView batteryOptimizationItem = rootView.findViewById(id);
      if (batteryOptimizationItem == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.default_dialer_item;
      PermissionItemView defaultDialerItem = rootView.findViewById(id);
      if (defaultDialerItem == null) {
        break missingId;
      }

      id = R.id.denied_view;
      ImageView deniedView = rootView.findViewById(id);
      if (deniedView == null) {
        break missingId;
      }

      id = R.id.granted_view;
      ImageView grantedView = rootView.findViewById(id);
      if (grantedView == null) {
        break missingId;
      }

      id = R.id.lock_screen_item;
      PermissionItemView lockScreenItem = rootView.findViewById(id);
      if (lockScreenItem == null) {
        break missingId;
      }

      id = R.id.notification_listener_item;
      PermissionItemView notificationListenerItem = rootView.findViewById(id);
      if (notificationListenerItem == null) {
        break missingId;
      }

      id = R.id.overlay_item;
      PermissionItemView overlayItem = rootView.findViewById(id);
      if (overlayItem == null) {
        break missingId;
      }

      id = R.id.request_all_button;
      TextView requestAllButton = rootView.findViewById(id);
      if (requestAllButton == null) {
        break missingId;
      }

      id = R.id.runtime_permission_item;
      PermissionItemView runtimePermissionItem = rootView.findViewById(id);
      if (runtimePermissionItem == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      FrameLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.write_settings_item;
      PermissionItemView writeSettingsItem = rootView.findViewById(id);
      if (writeSettingsItem == null) {
        break missingId;
      }

      // The argument order must match the constructor's alphabetical parameter list exactly. For
      // example, overlayItem sits between notificationListenerItem and requestAllButton.
      return new PermissionsActivityBinding((LinearLayout) rootView, batteryOptimizationItem,
          closeButton, defaultDialerItem, deniedView, grantedView, lockScreenItem,
          notificationListenerItem, overlayItem, requestAllButton, runtimePermissionItem,
          statusText, tipText, titleText, toolbar, toolbarLayout, writeSettingsItem);
    }
    // Reached only through a break, so id is always a real id whose lookup returned null, and
    // getResourceName can resolve it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
