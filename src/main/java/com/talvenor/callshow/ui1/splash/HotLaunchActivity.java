/*
 * Shows a full-screen splash ad when the app returns to the foreground, then closes. onCreate
 * starts the ad load and arms a 4-second timeout. The timeout and every ad-ending callback (fail,
 * close, click, skip, time over) call finishSplash, which cancels the timeout and finishes. An ad
 * that shows cancels the timeout, so it can play to its own end.
 */
package com.talvenor.callshow.ui1.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseAppCompatActivity;
import com.talvenor.callshow.databinding.HotLaunchActivityBinding;

import app.base.ViewHolder;
import app.util.AppContextHolder;
import lib.ad.listener.splash.SplashAdListener;
import lib.ad.loader.SplashAdLoader;
import lib.ad.model.AdError;
import lib.ad.model.RewardAdRequest;
import app.util.ScreenUtils;

public class HotLaunchActivity extends BaseAppCompatActivity {

    public HotLaunchActivityBinding binding;
    /**
     * Created on the main thread during construction, so the timeout callback runs there too.
     */
    public Handler handler = new Handler();
    public SplashAdLoader splashAd;

    public Runnable timeoutRunnable = () -> onTimeout();

    private void onTimeout() {
        finishSplash();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, HotLaunchActivity.class));
    }

    /**
     * Removing the timeout first stops it from calling finish a second time after an ad callback
     * already has.
     */
    public final void finishSplash() {
        this.handler.removeCallbacks(this.timeoutRunnable);
        finish();
    }

    @Override
    public ViewHolder createPresenter() {
        return null;
    }

    public final void loadSplashAd() {
        RewardAdRequest.AdRequestBuilder builder = new RewardAdRequest.AdRequestBuilder();
        builder.setContext(this);
        builder.setContainer(this.binding.adContainer);
        // The ad is requested at the full screen size.
        builder.setSize(new int[]{ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()});
        builder.setPosId("hot_splash");
        RewardAdRequest request = builder.build();
        this.splashAd = new SplashAdLoader(request);
        this.splashAd.setAdListener(new SplashAdListener() {

            @Override
            public void onAdShow(View view) {
                // Records when an ad was last shown, using the same store as the cold-start
                // splash.
                AppContextHolder.saveAdShowTime(System.currentTimeMillis());
                HotLaunchActivity.this.handler.removeCallbacks(HotLaunchActivity.this.timeoutRunnable);
                // Only a loader that supplies a fragment gets a fragment transaction. Committing
                // with state loss allowed avoids an exception if the callback arrives after the
                // activity has saved its state.
                if (HotLaunchActivity.this.splashAd.getFragment() != null) {
                    HotLaunchActivity.this.getSupportFragmentManager().beginTransaction().replace(R.id.splash_ad_container, HotLaunchActivity.this.splashAd.getFragment()).commitAllowingStateLoss();
                }
            }

            @Override
            public void onAdFailed(AdError adError) {
                super.onAdFailed(adError);
                HotLaunchActivity.this.finishSplash();
            }

            @Override
            public void onAdClosed() {
                HotLaunchActivity.this.finishSplash();
            }

            @Override
            public void onAdClick() {
                super.onAdClick();
                HotLaunchActivity.this.finishSplash();
            }

            @Override
            public void onAdSkip() {
                super.onAdSkip();
                HotLaunchActivity.this.finishSplash();
            }

            @Override
            public void onAdTimeOver() {
                HotLaunchActivity.this.finishSplash();
            }
        });
        this.splashAd.load();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = DataBindingUtil.setContentView(this, R.layout.hot_launch_activity);
        loadSplashAd();
        // Armed after the load starts; 4000 ms is the longest the user waits if no ad callback
        // arrives.
        this.handler.postDelayed(this.timeoutRunnable, 4000);
    }
}
