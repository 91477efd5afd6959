/*
 * Cold-start entry screen that gets consent, shows up to two chained splash ads, then routes to
 * the right screen and finishes. onCreate takes a shortcut when the task is brought back from
 * recents, shows the consent dialog, or goes straight to startMainFlow. That method loads the
 * first ad after 1.2 s and arms a 5 s timeout. Ad callbacks reach routeNext through resumeRoute,
 * whose resumed flag holds routing back while the screen is paused, for example after an ad click
 * leaves it. routeNext picks the destination from the intent's data URI or its "activity" extra.
 */
package com.talvenor.callshow.ui1.splash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseAppCompatActivity;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.databinding.SplashActivityBinding;
import com.talvenor.callshow.ui1.feed.NewsActivity;
import com.talvenor.callshow.ui1.feed.VideoFeedActivity;
import com.talvenor.callshow.ui1.main.MainActivity;
import com.talvenor.callshow.ui1.onlinevideo.OnlineVideoActivity;
import com.talvenor.callshow.ui1.previewvideo.PreviewVideoActivity;

import lib.app.core.AppInitializer;
import app.base.ViewHolder;
import app.push.AnalyticsHelper;
import app.util.AppContextHolder;
import lib.ad.listener.splash.SplashAdListener;
import lib.ad.loader.SplashAdLoader;
import lib.ad.model.AdError;
import lib.ad.model.RewardAdRequest;
import app.util.ScreenUtils;
import app.permission.PermissionCallback;
import app.permission.PermissionUtils;
import lib.util.ConfigManager;
import lib.util.Logger;

import java.util.Arrays;
import java.util.List;

public class SplashActivity extends BaseAppCompatActivity {

    public SplashActivityBinding binding;
    /**
     * Runs the timeout and the delayed load of the second ad; every pending post is removed in
     * onDestroy.
     */
    public Handler handler = new Handler();
    /**
     * True when the task came to front from recents without a target extra; routeNext then only
     * finishes, so the screens already in the task show.
     */
    public boolean fromRecent = false;

    public SplashAdLoader splashAd;
    /**
     * Calls routeNext if no ad shows in time; it is removed as soon as an ad shows or routing
     * starts.
     */
    public Runnable timeoutRunnable = () -> onTimeout();
    /**
     * Also acts as a handshake: onPause clears it and onResume sets it, while resumeRoute sets it
     * during a pause so that the next onResume routes.
     */
    public boolean resumed = false;
    /**
     * Once slot 1 has shown, a slot 2 failure does not route; slot 1's own end callbacks are left
     * to do it.
     */
    public boolean splash1Shown = false;
    /**
     * Once slot 2 has shown, end callbacks from slot 1 are ignored, so only slot 2's end routes.
     */
    public boolean skipAllowed = false;

    /** The screens that the "activity" extra may name, as other apps can start this screen too. */
    public static final List<String> ROUTED_SCREENS = Arrays.asList(VideoFeedActivity.class.getName(),
            NewsActivity.class.getName(), OnlineVideoActivity.class.getName());

    private void onTimeout() {
        routeNext();
    }

    /**
     * Slot 1 uses the "splash2" position and slot 2 the "splash1" one; the names are used as they
     * stand.
     */
    private void loadSplash2() {
        loadSplash("splash2", 1);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The class name in the extra is checked later by dispatchRouter before anything is started.
     */
    public static void startWithActivity(Context context, String activity) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("activity", activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final void scheduleTimeout() {
        this.handler.postDelayed(this.timeoutRunnable, 5000);
    }

    /**
     * Three outcomes. The preview screen gets a PreviewVideoData built from the url, thumbUrl and
     * title extras. A name in ROUTED_SCREENS is started by class name with all extras copied.
     * Anything else, including a missing extra, goes to MainActivity.
     */
    public final void dispatchRouter() {
        Intent intent = getIntent();
        String targetActivity = intent.getStringExtra("activity");
        if (PreviewVideoActivity.class.getName().equalsIgnoreCase(targetActivity)) {
            String url = intent.getStringExtra("url");
            String thumbUrl = intent.getStringExtra("thumbUrl");
            String title = intent.getStringExtra("title");
            PreviewVideoData previewVideoData = new PreviewVideoData();
            previewVideoData.setOnline(true);
            previewVideoData.setUrl(url);
            // An empty thumbnail URL falls back to the video URL itself.
            if (TextUtils.isEmpty(thumbUrl)) {
                previewVideoData.setThumbUrl(url);
            } else {
                previewVideoData.setThumbUrl(thumbUrl);
            }
            previewVideoData.setTitle(title);
            previewVideoData.setSource("push");
            previewVideoData.setShowInCache(false);
            PreviewVideoActivity.start(this, previewVideoData);
        } else if (!ROUTED_SCREENS.contains(targetActivity)) {
            MainActivity.start(this);
        } else {
            try {
                Intent activityIntent = new Intent();
                activityIntent.setClassName(this, targetActivity);
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    activityIntent.putExtras(extras);
                }
                startActivity(activityIntent);
            } catch (Exception e) {
                AnalyticsHelper.logException(new Exception("SplashActivity-dispatchRouter-error", e));
                MainActivity.start(this);
            }
        }
    }

    public final void finishSilently() {

        Window window = getWindow();

        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }

        finish();
    }

    /**
     * Back is swallowed, so the user cannot leave this screen before it routes.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Called by the consent dialog after agreement. Whether the permissions are granted or denied,
     * the app is initialised and the splash flow continues the same way.
     */
    public void requestPermissionsAndContinue() {
        PermissionUtils.request(this, false, new PermissionCallback() {
            @Override
            public void onGranted(List<String> list) {
                AppInitializer.init(SplashActivity.this);
                SplashActivity.this.startMainFlow();
            }

            @Override
            public void onDenied(List<String> list) {
                AppInitializer.init(SplashActivity.this);
                SplashActivity.this.startMainFlow();
            }
        }, "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public final void hideAdView(long j) {
        this.binding.bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Chooses between the group view and the single logo by channel; exactly one of the two is
     * visible afterwards.
     */
    public final void configureLogoByBrand() {
        if (TextUtils.equals(AppContextHolder.getChannel(), "huawei")) {
            this.binding.groupView.setVisibility(View.VISIBLE);
            this.binding.imageLogo.setVisibility(View.GONE);
            return;
        }
        this.binding.groupView.setVisibility(View.GONE);
        this.binding.imageLogo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        this.binding = DataBindingUtil.setContentView(this, R.layout.splash_activity);

        // The entry time is recorded before any branch, including the recents shortcut.
        ConfigManager.getInstance().putLong("key_enter_splash_time", System.currentTimeMillis());
        // Brought to front without a target extra means the task already exists. startMainFlow
        // still runs, but routeNext will then only finish this screen.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0 && !getIntent().hasExtra("activity")) {
            fromRecent = true;
            startMainFlow();
            return;
        }

        configureLogoByBrand();
        // Runs on every launch that is not the recents shortcut, but stores its value only the
        // first time.
        saveAnswerButtonId();

        boolean isAgreed = ConfigManager.getInstance().getBoolean("key_is_agreed", false);
        Logger.log("SplashActivity", "onCreate: isAgreed = " + isAgreed);
        if (isAgreed) {
            startMainFlow();
        } else {
            // The dialog later calls requestPermissionsAndContinue on this activity to continue.
            PrivacyPolicyDialogFragment.showDialog(this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Logger.log("SplashActivity", "onNewIntent");
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending timeout and chained ad load that was posted through
        // this handler.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Routes only if resumeRoute ran while the screen was paused; the first onResume after
        // creation just sets the flag.
        if (this.resumed) {
            resumeRoute();
        }
        this.resumed = true;
    }

    /**
     * Checks run in a fixed order: URI shortcuts, then the recents case, then the extra or the
     * main screen. Every path ends by finishing this screen.
     */
    public final void routeNext() {
        this.handler.removeCallbacks(this.timeoutRunnable);
        // A data URI whose last segment is "shortcutExtra" or "ksfeedvideo" opens that screen
        // directly; any other URI falls through to the later checks.
        Uri data = getIntent().getData();
        if (data != null) {
            String lastPathSegment = data.getLastPathSegment();
            if (TextUtils.equals(lastPathSegment, "shortcutExtra")) {
                OnlineVideoActivity.launch(this);
                finishSilently();
                return;
            }
            if (TextUtils.equals(lastPathSegment, "ksfeedvideo")) {
                VideoFeedActivity.start(this);
                finishSilently();
                return;
            }
        }
        if (this.fromRecent) {
            finishSilently();
            return;
        }
        if (getIntent() != null && getIntent().hasExtra("activity")) {
            dispatchRouter();
        } else {
            MainActivity.start(this);
        }
        finishSilently();
    }

    public final void loadSplash(String posId, int slot) {
        // The ad area is the screen height minus the top layout. For example, a 2340 px screen
        // with a 300 px top layout gives a 2040 px ad.
        int height = ScreenUtils.getScreenHeight() - this.binding.topLayout.getHeight();

        // Captured here and passed to hideAdView when the ad shows.
        long currentTimeMillis = System.currentTimeMillis();
        RewardAdRequest.AdRequestBuilder builder = new RewardAdRequest.AdRequestBuilder();
        builder.setContext(this);
        builder.setContainer(this.binding.linearLayout);
        builder.setSize(new int[]{ScreenUtils.getScreenWidth(), height});
        builder.setPosId(posId);
        RewardAdRequest request = builder.build();
        this.splashAd = new SplashAdLoader(request);

        this.splashAd.setAdListener(new SplashAdListener() {
            private void goToNextSplash() {
                SplashActivity.this.loadSplash("splash1", 2);
            }

            @Override
            public void onAdShow(View view) {
                AppContextHolder.saveAdShowTime(System.currentTimeMillis());

                SplashActivity.this.hideAdView(currentTimeMillis);

                // Once an ad shows, the timeout is cancelled, and routing then depends on ad
                // callbacks alone.
                SplashActivity.this.handler.removeCallbacks(SplashActivity.this.timeoutRunnable);
                // The first slot chains into the second one after a short delay
                if (slot == 1) {
                    SplashActivity.this.splash1Shown = true;
                    SplashActivity.this.handler.postDelayed(() -> goToNextSplash(), 2500L);
                } else {
                    SplashActivity.this.skipAllowed = true;
                }
                if (SplashActivity.this.splashAd.getFragment() != null) {
                    // Clears the container before the ad fragment is placed in it.
                    SplashActivity.this.binding.linearLayout.removeAllViews();

                    SplashActivity.this.getSupportFragmentManager().beginTransaction().replace(R.id.linear_layout, SplashActivity.this.splashAd.getFragment()).commitAllowingStateLoss();
                }
            }

            @Override
            public void onAdFailed(AdError adError) {
                // A failed slot 1 moves straight to slot 2. A failed slot 2 routes only if slot 1
                // never showed; otherwise slot 1's end callbacks route.
                if (slot == 1) {
                    SplashActivity.this.loadSplash("splash1", 2);
                } else if (!SplashActivity.this.splash1Shown) {
                    SplashActivity.this.resumeRoute();
                }
            }

            @Override
            public void onAdClosed() {
                SplashActivity.this.onAdEnded(slot);
            }

            // A click does not route by itself. If it leaves the screen, onPause clears resumed,
            // and the later close routes when the user returns.
            @Override
            public void onAdClick() {
                super.onAdClick();
            }

            @Override
            public void onAdSkip() {
                SplashActivity.this.onAdEnded(slot);
            }

            @Override
            public void onAdTimeOver() {
                SplashActivity.this.onAdEnded(slot);
            }
        });
        this.splashAd.load();
    }

    /**
     * Routes now if the screen is in the foreground; otherwise it marks routing as pending.
     * Example: an ad click pauses the screen (resumed false), the ad then closes (resumed set
     * true), and on return onResume sees true and calls routeNext.
     */
    public final void resumeRoute() {
        if (this.resumed) {
            routeNext();
        } else {
            this.resumed = true;
        }
    }

    /**
     * Shows the background and bottom bar, loads slot 1 after 1200 ms and arms the 5 s timeout at
     * once, so the timeout also covers that delay.
     */
    public void startMainFlow() {
        this.binding.imageBackground.setVisibility(View.VISIBLE);
        this.binding.bottomLayout.setVisibility(View.VISIBLE);
        this.binding.bottomLayout.postDelayed(() -> {
            loadSplash2();
        }, 1200L);
        scheduleTimeout();
    }

    /**
     * Slot 1's end is ignored once slot 2 has shown, since slot 2 now fills the screen; every
     * other end routes.
     */
    public final void onAdEnded(int slot) {
        if (slot == 1 && this.skipAllowed) {
            return;
        }
        resumeRoute();
    }

    /**
     * 首次启动，存储用户手机中真正响应来电的 锁屏应答button
     */
    public final void saveAnswerButtonId() {
        // -1 means no value has been stored yet; once one is saved, later launches leave it
        // unchanged.
        int callshowButtonId = ConfigManager.getInstance().getInt("key_answer_callshow_button_in_use_id", -1);
        if (callshowButtonId == -1) {

            int buttonId;
            String brand = Build.BRAND;
            // The brand is matched case-insensitively against fixed names, and any brand that
            // matches none of them gets 4.
            if ("vivo".equalsIgnoreCase(brand)) {
                buttonId = 2;
            } else if ("huawei".equalsIgnoreCase(brand) || "honor".equalsIgnoreCase(brand) || "meizu".equalsIgnoreCase(brand)) {
                buttonId = 3;
            } else if ("xiaomi".equalsIgnoreCase(brand)) {
                buttonId = 1;
            } else {
                buttonId = 4;
            }

            ConfigManager.getInstance().putInt("key_answer_callshow_button_in_use_id", buttonId);
        }
    }

    @Override
    public ViewHolder createPresenter() {
        return null;
    }
}
