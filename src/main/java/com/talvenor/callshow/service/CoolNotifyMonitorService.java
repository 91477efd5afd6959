/*
 * Registers as a notification listener so the system keeps the app's process bound once
 * notification access is granted, and only logs each posted notification. start() forces a rebind
 * by disabling and then re-enabling the component, which makes the system look at the listener
 * again. The callbacks are then driven by the system.
 */
package com.talvenor.callshow.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import lib.util.Logger;

/**
 * Notification access keeps the app's process alive next to the dialer; the notifications
 * themselves are only logged.
 */
public class CoolNotifyMonitorService extends NotificationListenerService {

    /**
     * Re-enables the component so that the system binds it again after the user granted access.
     */
    public static void start(Context context) {
        ComponentName component = new ComponentName(context, CoolNotifyMonitorService.class);
        PackageManager pm = context.getPackageManager();
        // Disabling first is what makes the later enable a real state change; DONT_KILL_APP keeps
        // the running process alive across both calls.
        pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        // requestRebind exists only from API 24, so older systems rely on the enable toggle alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requestRebind(component);
        }
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        Logger.info("CoolNotifyMonitorService", "listener connected");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Only the package name is logged; the notification's content is not read.
        Logger.debug("CoolNotifyMonitorService", "posted: " + sbn.getPackageName());
    }
}
