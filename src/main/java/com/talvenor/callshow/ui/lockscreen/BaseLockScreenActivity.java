/*
 * Shared base for the pages shown over the lock screen. onCreate adds window flags so the activity
 * appears above the keyguard and dismisses it, and both onCreate and onNewIntent cancel the
 * full-screen notification through NotificationHelper. Subclasses override getDialogWidth,
 * hideContainer and setContainerView, and loadAd calls back into them when the native ad loads,
 * fails or closes; the base versions of the two container hooks do nothing. The ad kept in
 * nativeAd is destroyed in onDestroy, and back presses are swallowed.
 */
package com.talvenor.callshow.ui.lockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.talvenor.callshow.base.BaseAppCompatActivity;

import app.base.ViewHolder;
import app.util.ScreenUtils;
import g.k.a.v.lockscreen.NotificationHelper;
import lib.ad.listener.nativead.NativeAdListener;
import lib.ad.loader.NativeAd;
import lib.ad.model.AdError;
import lib.ad.model.RewardAdRequest;
import lib.util.Logger;

public abstract class BaseLockScreenActivity<T extends ViewHolder> extends BaseAppCompatActivity<T> {
    /**
     * Set only by loadAd, so it stays null on pages that never load an ad; onDestroy checks for
     * that before calling destroy.
     */
    public NativeAd nativeAd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Both flags go on the window right after super.onCreate, so a subclass inherits them
        // before it sets its own content.
        window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        );

        NotificationHelper.cancelFullScreenNotification(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d("BaseLockScreenActivity", "onNewIntent");

        // An already running instance receives a relaunch here instead of in onCreate, so the
        // notification is cancelled on this path too.
        NotificationHelper.cancelFullScreenNotification(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * Full screen width by default; LockScreenActivity and WallpaperLockActivity subtract 30 from
     * it.
     */
    public int getDialogWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public void hideContainer() {
    }

    public void setContainerView(View view) {
    }

    /**
     * Loads a native ad as wide as getDialogWidth into setContainerView; a failed or closed ad
     * hides the container.
     */
    public void loadAd(String posId) {
        RewardAdRequest.AdRequestBuilder builder = new RewardAdRequest.AdRequestBuilder();
        builder.setContext(this);
        builder.setPosId(posId);
        // The width comes from getDialogWidth, so a subclass override such as screen width minus
        // 30 sizes the ad.
        builder.setSize(new int[]{getDialogWidth(), 0});
        nativeAd = new NativeAd(builder.build());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(View view) {
                setContainerView(view);
            }

            @Override
            public void onAdFailed(AdError adError) {
                hideContainer();
            }

            @Override
            public void onAdClose() {
                hideContainer();
            }
        });
        // The listener is attached first, and then the load begins; every callback routes into the
        // subclass container hooks.
        nativeAd.load();
    }

    /**
     * 锁屏页面不需要返回键
     */
    @Override
    public void onBackPressed() {
    }
}
