/*
 * Base activity that connects a presenter to the view and manages interstitial, banner and reward
 * video ads, plus storage permission requests, for its subclasses. onCreate makes sure the SDK
 * manager exists, creates the presenter through createPresenter and attaches this activity, then
 * makes the status bar translucent. onDestroy destroys each ad it holds, detaches the presenter
 * and dismisses the loading dialog. Each load method destroys the previous ad of its kind before
 * building a new request. Ad and permission outcomes go to empty hook methods that subclasses
 * override, and an interstitial shown from the back button finishes the activity when it closes.
 */
package com.talvenor.callshow.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.talvenor.callshow.utils.QMUIStatusBarHelper;

import app.base.ContextOwner;
import app.base.ViewHolder;

import lib.ad.listener.banner.BannerAdListener;
import lib.ad.listener.interstitial.InterstitialAdListener;
import lib.ad.listener.reward.RewardVideoAdListener;
import lib.ad.loader.BannerAd;
import lib.ad.loader.InterstitialAd;
import lib.ad.loader.RewardAd;
import lib.ad.model.AdError;
import lib.ad.model.RewardAdRequest;
import app.util.ScreenUtils;
import lib.core.base.SdkManager;
import app.permission.PermissionCallback;
import app.permission.PermissionUtils;

import java.util.List;
import java.util.Map;

public abstract class BaseAppCompatActivity<T extends ViewHolder> extends AppCompatActivity implements ContextOwner {
    public Dialog loadingDialog;
    public T presenter;
    /** 是否在广告关闭之后自动关闭页面 */
    public boolean finishOnAdClose = false;

    public InterstitialAd interstitialAd;
    /**
     * Set once an interstitial has been shown; blocks showing it again until loadInterstitialAd
     * clears it for the next ad.
     */
    public boolean adShown;
    public boolean adImpressed = false;
    /**
     * True from the start of an interstitial load until the ad loads or fails; while it is set,
     * loadInterstitialAd returns early.
     */
    public boolean adLoading = false;
    public BannerAd bannerAd;

    public RewardAd rewardVideoAd;
    /**
     * Cleared at the start of each reward video load and set by grantReward when the ad reports a
     * reward.
     */
    public boolean rewardGranted = false;

    //abstract
    public abstract T createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before createPresenter so the SDK manager already exists when the presenter is
        // built.
        ensureAppInitialized();

        presenter = createPresenter();
        // createPresenter may return null, in which case no view is attached and getPresenter
        // returns null.
        if (presenter != null) {
            presenter.setView(this);
        }

        initStatusBar();
    }

    public int getBannerWidth() {
        // Screen width minus 10 on each side; a 1080-wide screen gives a banner width of 1060.
        return ScreenUtils.getScreenWidth() - 2 * 10;
    }

    public int[] getBannerSize() {
        // Width matches getBannerWidth; the 0 height is passed through to the ad request
        // unchanged.
        return new int[]{ScreenUtils.getScreenWidth() - 20, 0};
    }

    public T getPresenter() {
        return presenter;
    }

    public final void initStatusBar() {
        if (getWindow() != null) {
            QMUIStatusBarHelper.translucent(this);
        }
    }

    @Override
    public void onBackPressed() {
        // When an interstitial is ready and not yet shown, the back press shows it instead of
        // leaving; the ad's close callback then finishes the activity.
        if (handleBackAd()) {
            return;
        }
        super.onBackPressed();
    }

    public boolean handleBackAd() {
        if (!adShown && interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show(BaseAppCompatActivity.this);
            adShown = true;
            // Makes onAdClosed call finish, which completes the back navigation that was
            // intercepted.
            finishOnAdClose = true;
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The ad listeners are anonymous inner classes that hold this activity, so each ad is
        // destroyed here along with the activity.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        // Detaching and dropping the presenter here stops it from keeping a reference to the
        // destroyed activity.
        if( presenter != null) {
            presenter.clearView();
            presenter = null;
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Only the first call, made while no SDK manager instance exists, initializes it with the
     * application; later calls do nothing.
     */
    public final void ensureAppInitialized() {
        if (SdkManager.getInstance() == null) {
            SdkManager.init(getApplication());
        }
    }

    public boolean showInterstitialAd() {
        // Unlike handleBackAd, this leaves finishOnAdClose as it is, so the activity stays open
        // after the ad closes unless the flag was already set.
        if (interstitialAd != null && interstitialAd.isReady() && !adShown) {
            adShown = true;
            interstitialAd.show(this);
            return true;
        }
        return false;
    }

    public void loadInterstitialAd(String posId) {
        // Prevents overlapping loads; the flag clears only in onAdLoaded or onAdFailed.
        if (adLoading) {
            return;
        }
        RewardAdRequest.AdRequestBuilder builder = new RewardAdRequest.AdRequestBuilder();
        builder.setContext(BaseAppCompatActivity.this);
        builder.setPosId(posId);
        builder.setSize(getBannerSize());
        RewardAdRequest request = builder.build();

        // The old interstitial is destroyed before it is replaced, so only one instance is held at
        // a time.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(request);

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdFailed(AdError adError) {
                super.onAdFailed(adError);
                adLoading = false;
            }

            @Override
            public void onAdClosed() {
                // Closing resets the impression flag and finishes the activity only when
                // finishOnAdClose was set.
                adImpressed = false;
                finishIfNeeded();
            }

            @Override
            public void onAdImpression() {
                adImpressed = true;
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                adLoading = false;
                onInterstitialLoaded();
            }
        });
        // After the load starts, state is reset for the new ad: adShown is cleared so this ad can
        // be shown once.
        interstitialAd.load();
        adLoading = true;
        adShown = false;
        adImpressed = false;
    }

    public void onInterstitialLoaded() {

    }

    public void loadBannerAd(String posId) {
        RewardAdRequest.AdRequestBuilder builder = new RewardAdRequest.AdRequestBuilder();
        builder.setContext(BaseAppCompatActivity.this);
        // Banner loads have no loading guard, so each call replaces the current banner even while
        // a load is in progress.
        builder.setSize(new int[]{getBannerWidth(), 0});
        builder.setPosId(posId);
        RewardAdRequest request = builder.build();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = new BannerAd(request);
        bannerAd.setAdListener(new BannerAdListener() {
            @Override
            public void onAdFailed(AdError adError) {
                super.onAdFailed(adError);
                // Within this class only the failure path calls onBannerLoaded, and it passes the
                // error.
                onBannerLoaded(adError);
            }

            @Override
            public void onAdShow(View view) {
                onBannerShow(view);
            }

            @Override
            public void onAdClick() {
                onBannerClick();
            }

            @Override
            public void onAdClose() {
                onBannerClose();
            }
        });
        bannerAd.load();
    }

    public void onBannerLoaded(AdError adError) {

    }

    public void onBannerShow(View view) {

    }

    public void onBannerClick() {

    }

    public void onBannerClose() {

    }

    public void loadRewardVideoAd(String posId) {
        // Cleared before each load so a reward from an earlier ad does not carry over to this one.
        rewardGranted = false;
        RewardAdRequest.AdRequestBuilder builder = new RewardAdRequest.AdRequestBuilder();
        builder.setContext(BaseAppCompatActivity.this);
        builder.setPosId(posId);
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        // Requested at full screen width and height, unlike the banner and interstitial requests.
        builder.setSize(new int[]{width, height});
        RewardAdRequest request = builder.build();
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
        rewardVideoAd = new RewardAd(request);

        rewardVideoAd.setAdListener(new RewardVideoAdListener() {

            @Override
            public void onAdShow() {
                super.onAdShow();
                onRewardVideoShown();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                onRewardVideoClosed();
            }

            @Override
            public void onFailed(String adError) {
                super.onFailed(adError);
                onRewardVideoError();
            }

            @Override
            public void onAdLoaded() {
                onRewardVideoLoaded();
            }

            @Override
            public void onReward(Map<String, Object> rewardInfo) {
                // The reward info map is ignored; only the granted flag records the reward.
                grantReward();
            }
        });
        rewardVideoAd.load();
    }

    public void onRewardVideoClosed() {

    }

    public void onRewardVideoLoaded() {
    }

    public void onRewardVideoError() {
    }

    public void onRewardVideoShown() {
    }

    public void finishIfNeeded() {
        // Within this class only handleBackAd sets this flag, so ads shown in other ways leave the
        // activity open unless a subclass sets it.
        if (finishOnAdClose) {
            finish();
        }
    }

    public void grantReward(){
        rewardGranted=true;
    }

    /// permission stuff

    public boolean hasStoragePermission() {
        // True only when both write and read external storage permissions are held.
        return PermissionUtils.hasPermissions(this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void requestStoragePermission() {
        // The outcome arrives later through the callback and goes to onPermissionGranted or
        // onPermissionDenied, which subclasses override.
        PermissionUtils.request(this, false,
            new PermissionCallback() {
                @Override
                public void onGranted(List<String> successPermissions) {
                    onPermissionGranted();
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    onPermissionDenied();
                }
            },
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void onPermissionGranted() {
    }

    public void onPermissionDenied() {
    }

}
