package com.talvenor.callshow.ui.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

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

        // Only screen-on broadcasts open a page; every other action is ignored.
        if (TextUtils.equals(Intent.ACTION_SCREEN_ON, intent.getAction())) {
            PopupLauncher.onScreenEvent(context, intent.getAction());
        }
    }

}
