/*
 * On any broadcast, it shows the helper's notification, but only in the main process and only once
 * the stored key_is_agreed flag, which defaults to false, is true.
 */
package com.talvenor.callshow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lib.util.ConfigManager;
import app.push.ProcessUtils;
import app.util.NotificationHelper;

public class MasterReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ProcessUtils.isMainProcess(context)) {
            boolean isAgreed = ConfigManager.getInstance().getBoolean(
                    "key_is_agreed", false);
            if (isAgreed) {
                NotificationHelper.getInstance().showNotification();
            }
        }
    }
}
