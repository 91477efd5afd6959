package com.talvenor.callshow.ui.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import lib.app.core.ui.lock.LockScreenState;

/**
 * 系统锁屏
 */
public class LockReceiver extends BroadcastReceiver {

    /**
     * The checks run in order. With the lock switch off, nothing is shown. A locked keyguard takes
     * the video page over the wallpaper page, and the wallpaper page shows only when its own
     * switch is on.
     */
    public final void showLockScreen(Context aContext) {

        //原生锁屏未打开
        if (!LockScreenState.isLockEnabled()) {
            return;
        }

        //系统锁屏开启，展示广告锁屏
        if (LockScreenState.isKeyguardLocked(aContext)) {

            LockScreenActivity.start(aContext);
            return;
        }

        //原生锁屏开启并且壁纸锁屏开启，显示原生锁屏
        if (LockScreenState.isWallpaperLockEnabled()) {
            WallpaperLockActivity.start(aContext);
        }

    }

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
            showLockScreen(context);
        }
    }

}
