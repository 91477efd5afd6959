package com.talvenor.callshow.ui.lockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.talvenor.callshow.base.BaseAppCompatActivity;

import lib.app.core.mvp.BasePresenter;
import lib.app.core.ui.lock.LockScreenUtils;
import lib.util.Logger;

/**
 * Base for pages drawn over the lock screen; every subclass gets the lock-window setup on create
 * and again on each new intent.
 */
public abstract class BaseLockScreenActivity<T extends BasePresenter> extends BaseAppCompatActivity<T> {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // FLAG_SHOW_WHEN_LOCKED lets this window draw above the keyguard, and
        // FLAG_DISMISS_KEYGUARD asks the system to dismiss a non-secure keyguard while it is
        // shown.
        window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        );

        LockScreenUtils.setupLockWindow(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d("BaseLockScreenActivity", "onNewIntent");

        // Applied again because a reused instance gets the new intent here without passing through
        // onCreate.
        LockScreenUtils.setupLockWindow(this);
    }

    /**
     * 锁屏页面不需要返回键
     */
    @Override
    public void onBackPressed() {
    }
}
