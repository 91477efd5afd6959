/*
 * Presents a checklist of the app's special permissions, shows a granted, denied or optional icon
 * for each, and lets the user grant them one at a time through each row's repair button or all at
 * once through a chained flow. The request-all button sets pendingRequest and calls
 * requestNextPermission, which asks only for the first missing item. Each grant callback calls
 * requestNextPermission again while pendingRequest is true, so the chain moves forward one grant
 * at a time, and a repair click clears the flag so only that item is asked. Intent extras choose
 * which items are shown and checked, and comeFrom chooses between a closable screen that returns
 * RESULT_OK once everything is granted and a toolbar screen with repair buttons. Results come back
 * through AndPermission callbacks, onActivityResult for request codes 100 and 273, and the checks
 * in onResume.
 */
package com.talvenor.callshow.ui1.call;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseAppCompatActivity;
import com.talvenor.callshow.databinding.PermissionsActivityBinding;
import com.talvenor.callshow.service.CoolNotifyMonitorService;
import com.talvenor.callshow.widget.LockScreenShowPermissionConfirmDialog;
import com.yanzhenjie.permission.AndPermission;

import app.base.ViewHolder;
import app.permission.PermissionUtils;
import app.push.AnalyticsHelper;
import app.permission.VivoPermissionUtils;
import app.util.AppUtils;
import app.util.DelayedRunner;
import app.util.DeviceBrand;
import app.permission.PermissionCallback;
import lib.util.ConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PermissionsActivity extends BaseAppCompatActivity {
   
   /**
    * Intent extra holding an int array of item codes; readIntentExtras maps each code to one of
    * the boolean item flags below.
    */
   public static final String EXTRA_KEY_OPTIONAL_PERMISSIONS = "extra_key_optional_permissions";

   /**
    * Intent extra holding an int. With 1, the default, the screen has a close button and finishes
    * itself once everything is granted. With 2 it shows repair buttons for missing items, and any
    * other value gives the toolbar layout without repair buttons.
    */
   public static final String EXTRA_KEY_COME_FROM = "extra_key_come_from";

   public PermissionsActivityBinding binding;

   public int comeFrom = 1;

   /**
    * True only during a request-all chain; every grant callback reads it to decide whether to
    * continue, and each repair click resets it to false.
    */
   public boolean pendingRequest = false;

   /**
    * Filled from the optional-permissions extra and passed to PermissionUtils.checkPermissions for
    * the all-granted check; when it stays empty every item flag keeps its default of true.
    */
   public List<Integer> optionalPermissions = new ArrayList<>();

   /**
    * Item flags, all true by default; readIntentExtras narrows them, and they decide which rows
    * are visible and which steps requestNextPermission may take.
    */
   public boolean runtimePermissions = true;

   public boolean overlayPermission = true;

   public boolean writeSettingsPermission = true;

   public boolean settingsAccess = true;

   public boolean defaultDialer = true;

   public boolean batteryOptimization = true;

   public boolean notificationListener = true;

   /**
    * The context is cast to Activity so startActivityForResult can use request code 272; a
    * non-Activity context throws ClassCastException. Without extras comeFrom is 1, so the caller
    * gets RESULT_OK when the screen closes itself.
    */
   public static void start(Context context) {
      Intent intent = new Intent(context, PermissionsActivity.class);
      ((Activity) context).startActivityForResult(intent, 272);
      ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, 0);
   }

   /**
    * Same as start, but records the caller's from value, which initViews and finishIfAllGranted
    * use to pick the layout and the auto-finish behaviour.
    */
   public static void startFrom(Context context, int from) {
      Intent intent = new Intent(context, PermissionsActivity.class);
      intent.putExtra(EXTRA_KEY_COME_FROM, from);
      ((Activity) context).startActivityForResult(intent, 272);
      ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, 0);
   }

   /**
    * Limits the screen to the given item codes while comeFrom stays 1, so the screen returns
    * RESULT_OK once checkPermissions accepts that list.
    */
   public static void startWithOptional(Context context, int... permissions) {
      Intent intent = new Intent(context, PermissionsActivity.class);
      intent.putExtra(EXTRA_KEY_OPTIONAL_PERMISSIONS, permissions);
      ((Activity) context).startActivityForResult(intent, 272);
      ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, 0);
   }

   @Override
   public ViewHolder createPresenter() {
      return null;
   }

   private void onBackClick(View view) {
      finish();
      overridePendingTransition(0, R.anim.slide_out_to_bottom);
   }

   /**
    * Starts the chained flow; the flag stays set so each success moves on to the next missing
    * item.
    */
   private void onRequestAllClick(View view) {
      pendingRequest = true;
      requestNextPermission();
   }

   /**
    * All repair handlers clear pendingRequest first, so the grant callback updates only that row
    * and does not start the rest of the chain.
    */
   private void onRuntimeRepairClick(View view) {
      pendingRequest = false;
      requestRuntimePermissions();
   }

   private void onListenerRepairClick(View view) {
      pendingRequest = false;
      openNotificationListenerSettings();
   }

   private void onOverlayRepairClick(View view) {
      pendingRequest = false;
      requestOverlayPermission();
   }

   private void onWriteSettingsRepairClick(View view) {
      pendingRequest = false;
      requestWriteSettings();
   }

   private void onLockScreenRepairClick(View view) {
      pendingRequest = false;
      requestSettingPermission();
   }

   private void onBatteryRepairClick(View view) {
      pendingRequest = false;
      requestIgnoreBatteryOptimization(PermissionsActivity.this);
   }

   private void onDefaultDialerRepairClick(View view) {
      pendingRequest = false;
      PermissionUtils.requestDefaultDialerForSelf(PermissionsActivity.this);
   }


   /**
    * The list grows with API level: ANSWER_PHONE_CALLS is added from API 26 and READ_CALL_LOG from
    * API 28. For example, API 27 requests seven permissions and API 28 requests eight.
    */
   public final void requestRuntimePermissions() {
      String[] permissions;
      if (Build.VERSION.SDK_INT >= 28) {
         permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
      } else if (Build.VERSION.SDK_INT >= 26) {
         permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
      } else {
         permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
      }
      PermissionUtils.request(PermissionsActivity.this, false, new PermissionCallback() {
         @Override
         public void onGranted(List<String> permissions) {
            binding.runtimePermissionItem.setStatus(R.drawable.ic_permission_granted);
            // Continuing the chain comes before the repair button is hidden, so the next request
            // is launched from inside this callback.
            if (pendingRequest) {
               requestNextPermission();
            }
            binding.runtimePermissionItem.setRepairTvVisibility(false);
            reportPermissions(permissions, "1");
         }

         // A denial never calls requestNextPermission, so a request-all chain stops here until the
         // button is pressed again.
         @Override
         public void onDenied(List<String> permissions) {
            binding.runtimePermissionItem.setStatus(R.drawable.ic_permission_denied);
            reportPermissions(permissions, "0");
         }
      }, permissions);
   }

   /**
    * Tries the items in a fixed order: runtime, write settings, overlay, notification listener,
    * then lock screen. A step is skipped when its flag is false or its check already passes.
    * Example: with runtime and write settings granted but overlay and lock screen missing, one
    * call requests overlay only; the overlay grant callback then returns here and reaches the
    * lock-screen step.
    */
   public final void requestNextPermission() {
      if (runtimePermissions && !PermissionUtils.hasAllPermissions(PermissionsActivity.this)) {
         requestRuntimePermissions();
      } else if (writeSettingsPermission && !PermissionUtils.hasWriteSettings(PermissionsActivity.this)) {
         requestWriteSettings();
      } else if (overlayPermission && !PermissionUtils.hasOverlayPermission(PermissionsActivity.this)) {
         requestOverlayPermission();
      } else if (notificationListener && !PermissionUtils.isNotificationListenerEnabled(PermissionsActivity.this)) {
         openNotificationListenerSettings();
      } else if (settingsAccess && !PermissionUtils.hasLockScreenPermission(PermissionsActivity.this)) {
         requestSettingPermission();
      } else {
         // Reached only after the five earlier items are satisfied. When DeviceBrand.isVivo() is
         // true, the default dialer is also gated on VivoPermissionUtils.isBgActivityAllowed().
         if (defaultDialer && (!DeviceBrand.isVivo() || VivoPermissionUtils.isBgActivityAllowed()) && PermissionUtils.needsDefaultDialerRequest()) {
            PermissionUtils.requestDefaultDialerForSelf(PermissionsActivity.this);
            Map<String, String> info = new ArrayMap<>();
            info.put("SET_DEFAULT_DIALER", "request");
            AnalyticsHelper.onEventWithParams("permission", info);
         }
         // This is a separate if, so the dialer and battery requests can both be launched in one
         // call; neither has a result callback here, and onResume refreshes their rows.
         if (batteryOptimization && !PermissionUtils.isIgnoringBatteryOptimizations(PermissionsActivity.this)) {
            requestIgnoreBatteryOptimization(PermissionsActivity.this);
            Map<String, String> info = new ArrayMap<>();
            info.put("IGNORE_BATTERY_OPTIMIZATION", "request");
            AnalyticsHelper.onEventWithParams("permission", info);
         }
      }
   }

   /**
    * Handles request code 273. When neither DeviceBrand.isVivo() nor isXiaomi() is true, the
    * status is not read and the confirm dialog asks the user instead. Otherwise the check decides:
    * a grant continues the chain, and a denial shows the dialog only when isVivo() is true. The
    * repair button stays visible only for comeFrom 2 while the check fails.
    */
   public final void onSettingsResult() {
      if ((!DeviceBrand.isVivo() &&
              !DeviceBrand.isXiaomi())) {
         showLockScreenDialog();
      } else {
         boolean status = PermissionUtils.hasLockScreenPermission(PermissionsActivity.this);
         binding.lockScreenItem.setStatus(status ? R.drawable.ic_permission_granted : R.drawable.ic_permission_denied);
         binding.lockScreenItem.setRepairTvVisibility(2 == comeFrom && !status);
         if (status) {
            if (pendingRequest) {
               requestNextPermission();
            }
         } else {
            if (DeviceBrand.isVivo()) {
               showLockScreenDialog();
            }
         }
      }
   }

   /**
    * Cancel marks the row denied and reopens the settings page, so the user goes back and forth
    * between settings and dialog until they confirm. Confirm stores a config flag as true, marks
    * the row granted, continues the chain and may close the screen through finishIfAllGranted.
    */
   public final void showLockScreenDialog() {
      LockScreenShowPermissionConfirmDialog.show(PermissionsActivity.this, new LockScreenShowPermissionConfirmDialog.Callback() {
         @Override
         public void onCancel(View view) {
            binding.lockScreenItem.setStatus(R.drawable.ic_permission_denied);
            requestSettingPermission();
            Map<String, String> info = new ArrayMap<>();
            info.put("LOCK_SCREEN_SHOW", "0");
            AnalyticsHelper.onEventWithParams("permission", info);
         }

         @Override
         public void onConfirm(View view) {
            ConfigManager.getInstance().putBoolean("oppo_vivo_lock_screen_show_permission", true);
            binding.lockScreenItem.setStatus(R.drawable.ic_permission_granted);
            if (pendingRequest) {
               requestNextPermission();
            }
            binding.lockScreenItem.setRepairTvVisibility(false);
            Map<String, String> info = new ArrayMap<>();
            info.put("LOCK_SCREEN_SHOW", "1");
            AnalyticsHelper.onEventWithParams("permission", info);
            finishIfAllGranted();
         }
      });
   }

   /**
    * Below API 23 with DeviceBrand.isVivo() true, ViActivity is opened and no callback reports
    * back. Otherwise AndPermission handles the request, and 200 ms later recheckOverlay starts
    * HintActivity with type 2.
    */
   public final void requestOverlayPermission() {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
              && DeviceBrand.isVivo()
      ) {
         ViActivity.start(PermissionsActivity.this);
      } else {
         AndPermission.with(PermissionsActivity.this)
                 .overlay()
                 .onGranted(aVoid -> onOverlayGranted(aVoid))
                 .onDenied(aVoid -> onOverlayDenied(aVoid))
                 .start();
         DelayedRunner.postDelayed(this::recheckOverlay, 200);
      }
   }

   /**
    * The overlay check is repeated before the row is marked, so a granted callback with a failing
    * check changes nothing and does not continue the chain.
    */
   private void onOverlayGranted(Void aVoid) {
      if (PermissionUtils.hasOverlayPermission(PermissionsActivity.this)) {
         binding.overlayItem.setStatus(R.drawable.ic_permission_granted);
         if (pendingRequest) {
            requestNextPermission();
         }
         binding.overlayItem.setRepairTvVisibility(false);
         Map<String, String> info = new ArrayMap<>();
         info.put("OVERLAY", "1");
         AnalyticsHelper.onEventWithParams("permission", info);
      }
   }

   private void onOverlayDenied(Void aVoid) {
      binding.overlayItem.setStatus(R.drawable.ic_permission_denied);
      Map<String, String> info = new ArrayMap<>();
      info.put("OVERLAY", "0");
      AnalyticsHelper.onEventWithParams("permission", info);
   }

   /**
    * From API 23, if no activity handles ACTION_MANAGE_WRITE_SETTINGS the method returns before
    * any request. No callback then fires, so a request-all chain stops at this step.
    */
   public final void requestWriteSettings() {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
         List<ResolveInfo> activities = getPackageManager().queryIntentActivities(intent, 0);
         if (activities.isEmpty()) {
            return;
         }
      }
      AndPermission.with(PermissionsActivity.this)
              .setting()
              .write()
              .onGranted(aVoid -> onWriteSettingsGranted(aVoid))
              .onDenied(aVoid -> onWriteSettingsDenied(aVoid))
              .start();
      // The write-settings hint waits 300 ms, longer than the 200 ms used by the other hints.
      DelayedRunner.postDelayed(this::recheckWriteSettings, 300);
   }

   private void onWriteSettingsGranted(Void aVoid) {
      binding.writeSettingsItem.setStatus(R.drawable.ic_permission_granted);
      if (pendingRequest) {
         requestNextPermission();
      }
      binding.writeSettingsItem.setRepairTvVisibility(false);
      Map<String, String> info = new ArrayMap<>();
      info.put("WRITE_SETTINGS", "1");
      AnalyticsHelper.onEventWithParams("permission", info);
   }

   private void onWriteSettingsDenied(Void aVoid) {
      binding.writeSettingsItem.setStatus(R.drawable.ic_permission_denied);
      Map<String, String> info = new ArrayMap<>();
      info.put("WRITE_SETTINGS", "0");
      AnalyticsHelper.onEventWithParams("permission", info);
   }

   /**
    * Request code 273 routes the return through onActivityResult to onSettingsResult; the hint is
    * posted 200 ms later.
    */
   public final void requestSettingPermission() {
      AndPermission.with(PermissionsActivity.this)
              .runtime()
              .setting()
              .start(273);
      DelayedRunner.postDelayed(this::recheckRuntime, 200);
   }

   /**
    * Each recheck only maps its request to a hint type: 2 for overlay, 3 for write settings, 1 for
    * the notification listener, and 4 or 5 for the settings page depending on
    * DeviceBrand.isXiaomi().
    */
   private void recheckOverlay() {
      openHint(2);
   }

   private void recheckWriteSettings() {
      openHint(3);
   }

   private void recheckRuntime() {
      openHint(DeviceBrand.isXiaomi() ? 4 : 5);
   }

   private void recheckNotification() {
      openHint(1);
   }

   // Shows the hint screen for the given permission type.
   public final void openHint(int type) {
      HintActivity.start(PermissionsActivity.this, type);
   }

   /**
    * comeFrom falls back to 1. When at least one code is given, each flag becomes true only if its
    * code is present: 0 runtime, 1 overlay, 2 write settings, 3 lock-screen settings, 4
    * notification listener, 5 default dialer, 6 battery optimization. Example: {0, 4} leaves only
    * the runtime and notification-listener rows. Duplicate codes do no harm because only contains
    * is checked.
    */
   public final void readIntentExtras() {
      Intent intent = getIntent();
      if (intent != null) {
         comeFrom = intent.getIntExtra(EXTRA_KEY_COME_FROM, 1);
         int[] permissions = intent.getIntArrayExtra(EXTRA_KEY_OPTIONAL_PERMISSIONS);
         if (permissions != null && permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
               optionalPermissions.add(permissions[i]);
            }
         }
         if (optionalPermissions != null && optionalPermissions.size() > 0) {
            runtimePermissions = optionalPermissions.contains(0);
            overlayPermission = optionalPermissions.contains(1);
            writeSettingsPermission = optionalPermissions.contains(2);
            settingsAccess = optionalPermissions.contains(3);
            defaultDialer = optionalPermissions.contains(5);
            batteryOptimization = optionalPermissions.contains(6);
            notificationListener = optionalPermissions.contains(4);
         }
      }
   }

   /**
    * Request code 100 sends the return to onActivityResult, which checks the listener and starts
    * CoolNotifyMonitorService. An exception from starting the settings screen is caught, and the
    * hint is posted in either case.
    */
   public final void openNotificationListenerSettings() {
      try {
         Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
         startActivityForResult(intent, 100);
      } catch (Exception e) {
      }
      DelayedRunner.postDelayed(this::recheckNotification, 200);
   }

   /**
    * Called from onResume and from the lock-screen confirm. Once checkPermissions passes, the
    * all-granted status is always shown, but only comeFrom 1 sets RESULT_OK for request code 272
    * and closes the screen.
    */
   public final void finishIfAllGranted() {
      if (PermissionUtils.checkPermissions(PermissionsActivity.this, optionalPermissions)) {
         updateStatusView(true);
         if (comeFrom == 1) {
            setResult(RESULT_OK);
            finish();
            overridePendingTransition(0, R.anim.slide_out_to_bottom);
         }
      }
   }

   /**
    * tipText is hidden in both branches; the missing-state branch hides statusText and shows
    * deniedView instead.
    */
   public final void updateStatusView(boolean granted) {
      if (granted) {
         binding.grantedView.setVisibility(View.VISIBLE);
         binding.tipText.setVisibility(View.GONE);
         binding.statusText.setTextColor(getResources().getColor(R.color.permission_status_granted));
         binding.statusText.setText(R.string.permission_status_all_granted);
         binding.statusText.setVisibility(View.VISIBLE);
         binding.deniedView.setVisibility(View.GONE);
      } else {
         binding.grantedView.setVisibility(View.GONE);
         binding.tipText.setVisibility(View.GONE);
         binding.statusText.setTextColor(getResources().getColor(R.color.permission_status_denied));
         binding.statusText.setText(R.string.permission_status_missing);
         binding.statusText.setVisibility(View.GONE);
         binding.deniedView.setVisibility(View.VISIBLE);
      }
   }

   /**
    * The package URI targets this app only. If no activity resolves the intent, nothing happens.
    * It is started without a request code, so its row is refreshed in onResume.
    */
   public final void requestIgnoreBatteryOptimization(Context context) {
      Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
      intent.setData(Uri.parse("package:" + context.getPackageName()));
      if (intent.resolveActivity(context.getPackageManager()) != null) {
         startActivity(intent);
      }
   }

   /**
    * Must run after readIntentExtras because it reads comeFrom. A repair button is visible only
    * when comeFrom is 2 and its item's check fails.
    */
   public final void initViews() {
      if (comeFrom == 1) {
         binding.toolbarLayout.setVisibility(View.GONE);
         binding.closeButton.setVisibility(View.VISIBLE);
         binding.titleText.setText(R.string.permission_title_required);
      } else {
         binding.toolbarLayout.setVisibility(View.VISIBLE);
         binding.closeButton.setVisibility(View.GONE);
         binding.toolbar.setNavigationOnClickListener(view -> onNavigationBack(view));
         binding.runtimePermissionItem.setRepairTvVisibility(2 == comeFrom && !PermissionUtils.hasAllPermissions(this));
         binding.notificationListenerItem.setRepairTvVisibility(2 == comeFrom && !PermissionUtils.isNotificationListenerEnabled(this));
         binding.overlayItem.setRepairTvVisibility(2 == comeFrom && !PermissionUtils.hasOverlayPermission(this));
         binding.writeSettingsItem.setRepairTvVisibility(2 == comeFrom && !PermissionUtils.hasWriteSettings(this));
         binding.lockScreenItem.setRepairTvVisibility(2 == comeFrom && !PermissionUtils.hasLockScreenPermission(this));
         binding.batteryOptimizationItem.setRepairTvVisibility(2 == comeFrom && !PermissionUtils.isIgnoringBatteryOptimizations(this));
         binding.defaultDialerItem.setRepairTvVisibility(2 == comeFrom && !PermissionUtils.isDefaultDialer(this));
         binding.runtimePermissionItem.setRepairTvClickListener(view -> onRuntimeRepairClick(view));
         binding.notificationListenerItem.setRepairTvClickListener(view -> onListenerRepairClick(view));
         binding.overlayItem.setRepairTvClickListener(view -> onOverlayRepairClick(view));
         binding.writeSettingsItem.setRepairTvClickListener(view -> onWriteSettingsRepairClick(view));
         binding.lockScreenItem.setRepairTvClickListener(view -> onLockScreenRepairClick(view));
         binding.batteryOptimizationItem.setRepairTvClickListener(view -> onBatteryRepairClick(view));
         binding.defaultDialerItem.setRepairTvClickListener(view -> onDefaultDialerRepairClick(view));
         binding.titleText.setText(R.string.permission_title_settings);
      }
   }

   private void onNavigationBack(View view) {
      finish();
      overridePendingTransition(0, R.anim.slide_out_to_bottom);
   }

   /**
    * readIntentExtras must come first, since refreshStatus and initViews read the item flags,
    * optionalPermissions and comeFrom.
    */
   public final void init() {
      readIntentExtras();
      refreshStatus();
      binding.closeButton.setOnClickListener(view -> onBackClick(view));
      binding.requestAllButton.setOnClickListener(view -> onRequestAllClick(view));
      initViews();
   }

   /**
    * A missing runtime, overlay, write-settings or lock-screen item shows the denied icon. A
    * missing default dialer, battery exemption or notification listener shows the optional icon
    * instead.
    */
   public final void refreshStatus() {
      binding.runtimePermissionItem.setStatus(PermissionUtils.hasAllPermissions(this) ? R.drawable.ic_permission_granted : R.drawable.ic_permission_denied);
      binding.overlayItem.setStatus(PermissionUtils.hasOverlayPermission(this) ? R.drawable.ic_permission_granted : R.drawable.ic_permission_denied);
      binding.writeSettingsItem.setStatus(PermissionUtils.hasWriteSettings(this) ? R.drawable.ic_permission_granted : R.drawable.ic_permission_denied);
      binding.lockScreenItem.setStatus(PermissionUtils.hasLockScreenPermission(this) ? R.drawable.ic_permission_granted : R.drawable.ic_permission_denied);
      binding.defaultDialerItem.setStatus(PermissionUtils.isDefaultDialer(this) ? R.drawable.ic_permission_granted : R.drawable.ic_permission_optional);
      binding.batteryOptimizationItem.setStatus(PermissionUtils.isIgnoringBatteryOptimizations(this) ? R.drawable.ic_permission_granted : R.drawable.ic_permission_optional);
      binding.notificationListenerItem.setStatus(PermissionUtils.isNotificationListenerEnabled(this) ? R.drawable.ic_permission_granted : R.drawable.ic_permission_optional);
      updateRepairViews();
      updateStatusView(PermissionUtils.checkPermissions(PermissionsActivity.this, optionalPermissions));
   }

   public final void updateRepairViews() {
      binding.runtimePermissionItem.setVisibility(runtimePermissions ? View.VISIBLE : View.GONE);
      binding.overlayItem.setVisibility(overlayPermission ? View.VISIBLE : View.GONE);
      binding.writeSettingsItem.setVisibility(writeSettingsPermission ? View.VISIBLE : View.GONE);
      binding.notificationListenerItem.setVisibility(notificationListener ? View.VISIBLE : View.GONE);
      // The lock-screen row appears only when settingsAccess is set and DeviceBrand reports
      // isXiaomi, isOppo or isVivo.
      binding.lockScreenItem.setVisibility(settingsAccess && (DeviceBrand.isXiaomi() || DeviceBrand.isOppo() || DeviceBrand.isVivo()) ? View.VISIBLE : View.GONE);
      // Mirrors the dialer gate in requestNextPermission, but tests AppUtils.isVivoBrand() rather
      // than DeviceBrand.isVivo().
      if (!defaultDialer || (AppUtils.isVivoBrand() && !VivoPermissionUtils.isBgActivityAllowed())) {
         binding.defaultDialerItem.setVisibility(View.GONE);
      } else {
         binding.defaultDialerItem.setVisibility(PermissionUtils.needsDefaultDialerRequest() ? View.VISIBLE : View.GONE);
      }
      // The battery row needs API 23 or later as well as its flag.
      if (batteryOptimization && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         binding.batteryOptimizationItem.setVisibility(View.VISIBLE);
      } else {
         binding.batteryOptimizationItem.setVisibility(View.GONE);
      }
   }

   /**
    * Sends one analytics event per non-empty permission name, mapped to "1" for granted or "0" for
    * denied; a null or empty list sends nothing.
    */
   public final void reportPermissions(List<String> permissions, String value) {
      if (permissions != null && permissions.size() > 0) {
         for (String permission : permissions) {
            if (!TextUtils.isEmpty(permission)) {
               Map<String, String> info = new ArrayMap<>();
               info.put(permission, value);
               AnalyticsHelper.onEventWithParams("permission", info);
            }
         }
      }
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // binding must be assigned before init, since every view update in this class goes through
      // it.
      binding = PermissionsActivityBinding.inflate(getLayoutInflater());
      setContentView(binding.getRoot());
      init();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Code 100 comes from openNotificationListenerSettings. When the listener is enabled, the
      // monitor service is started and the chain continues; otherwise the row keeps the optional
      // icon.
      if (requestCode == 100) {
         if (PermissionUtils.isNotificationListenerEnabled(this)) {
            CoolNotifyMonitorService.start(this);
            binding.notificationListenerItem.setStatus(R.drawable.ic_permission_granted);
            if (pendingRequest) {
               requestNextPermission();
            }
            binding.notificationListenerItem.setRepairTvVisibility(false);
         } else {
            binding.notificationListenerItem.setStatus(R.drawable.ic_permission_optional);
         }
      } else if (requestCode == 273) {
         onSettingsResult();
      }
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back is consumed and closes with the same slide-out as the close button; no result is set,
      // so a caller of start receives RESULT_CANCELED.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         finish();
         overridePendingTransition(0, R.anim.slide_out_to_bottom);
         return true;
      }
      return super.onKeyDown(keyCode, event);
   }

   /**
    * Also runs right after onCreate, so a comeFrom 1 screen closes at once when everything is
    * already granted. It refreshes the dialer and battery rows because their requests have no
    * callback here.
    */
   @Override
   public void onResume() {
      super.onResume();
      binding.defaultDialerItem.setStatus(PermissionUtils.isDefaultDialer(this) ? R.drawable.ic_permission_granted : R.drawable.ic_permission_optional);
      binding.defaultDialerItem.setRepairTvVisibility(2 == comeFrom && !PermissionUtils.isDefaultDialer(this));
      binding.batteryOptimizationItem.setStatus(PermissionUtils.isIgnoringBatteryOptimizations(this) ? R.drawable.ic_permission_granted : R.drawable.ic_permission_optional);
      binding.batteryOptimizationItem.setRepairTvVisibility(2 == comeFrom && !PermissionUtils.isIgnoringBatteryOptimizations(this));
      binding.overlayItem.setStatus(PermissionUtils.hasOverlayPermission(this) ? R.drawable.ic_permission_granted : R.drawable.ic_permission_denied);
      finishIfAllGranted();
   }

}
