package com.talvenor.callshow.ui.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.PopupLauncher;

/**
 * 系统锁屏
 */
public class LockReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            return;
        }

        if (intent == null) {
            return;
        }

        // PopupLauncher decides per action: screen-on opens a lock page, unlock the app or a popup.
        PopupLauncher.onScreenEvent(context, intent.getAction());
    }

}
