/*
 * Watches the system close-dialogs broadcast for the lifetime of one activity and runs a callback
 * when the reason extra is the home key. The constructor stores the activity and callback, adds
 * itself as a lifecycle observer, then registers CloseDialogReceiver on the activity. When that
 * lifecycle reaches onDestroy, the receiver is unregistered and the field cleared. A recent-apps
 * reason is matched but does nothing, and a missing reason is ignored.
 */
package com.talvenor.callshow.ui.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 用于监听点击 HOME 键关闭页面
 * <p>
 * Closes a lock page on the home key. It registers in the constructor and unregisters when the
 * owner's lifecycle reaches onDestroy.
 */
public class LockScreenInnerReceiverHelper implements DefaultLifecycleObserver {

    public final AppCompatActivity activity;
    // 内部广播
    public CloseDialogReceiver receiver;

    // 按 HOME 键的回调
    public Runnable homeKeyCallback;

    public LockScreenInnerReceiverHelper(AppCompatActivity aActivity, Runnable aHomeKeyCallback) {
        activity = aActivity;
        homeKeyCallback = aHomeKeyCallback;

        // Observing is set up before registering, so the unregister in onDestroy is tied to this
        // activity's own lifecycle.
        aActivity.getLifecycle().addObserver(this);

        registerCloseDialogReceiver();
    }

    public class CloseDialogReceiver extends BroadcastReceiver {
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        homeKeyCallback.run();
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {

                    }
                }
            }
        }
    }

    public final void registerCloseDialogReceiver() {
        receiver = new CloseDialogReceiver();
        IntentFilter systemDialog = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        activity.registerReceiver(receiver, systemDialog);
    }

    public final void unregisterCloseDialogReceiver() {
        // The receiver is cleared after unregistering, so a second call does nothing instead of
        // unregistering twice.
        if (receiver != null && activity != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        unregisterCloseDialogReceiver();
    }
}
