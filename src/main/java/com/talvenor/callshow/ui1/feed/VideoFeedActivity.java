/*
 * Screen started with a long position id as an intent extra. onCreate sets a transparent,
 * non-light status bar, inflates the layout, wires the back icon, runs checkPosId, logs an
 * analytics event and loads an interstitial ad. checkPosId shows a configured toast when the id is
 * zero and shows the error view after every call. Back first reopens MainActivity when none is
 * alive.
 */
package com.talvenor.callshow.ui1.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvenor.callshow.base.BaseAppCompatActivity;
import com.talvenor.callshow.databinding.VideoFeedActivityBinding;
import com.talvenor.callshow.ui1.main.MainActivity;

import app.base.ViewHolder;
import app.parse.LockConfig;
import app.push.AnalyticsHelper;
import app.util.ActivityStack;
import lib.util.Logger;
import com.talvenor.callshow.utils.QMUIStatusBarHelper;
import app.util.ToastUtils;

public class VideoFeedActivity extends BaseAppCompatActivity {

    private static final String TAG = "VideoFeedActivity";
    private static final String KEY_POS_ID = "pos_id";
    public VideoFeedActivityBinding binding;

    public static void start(Context context) {
        // Zero is the same value checkPosId treats as a missing id, so this always leads to the
        // toast.
        startWithPosId(context, 0);
    }

    public static void startWithPosId(Context context, long posId) {
        Intent intent = new Intent(context, VideoFeedActivity.class);
        intent.putExtra(KEY_POS_ID, posId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final void checkPosId() {
        // Zero is also what comes back when the extra is absent.
        long posId = getIntent().getLongExtra(KEY_POS_ID, 0);
        if (posId == 0) {
            // The toast text is read from LockConfig under the key given.
            ToastUtils.showSafeToast(this, LockConfig.getInstance().getString("ks_feed_posid"));
        }
        Logger.d(TAG, "initFragment: showError");
        // This runs whatever posId is, so errorView is visible after every call.
        binding.errorView.setVisibility(View.VISIBLE);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When ActivityStack reports no live MainActivity, it is started before this screen
        // closes, so leaving here still leaves the main screen open.
        if (!ActivityStack.isActivityAlive(MainActivity.class)) {
            MainActivity.start(this);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarColor(this, getResources().getColor(android.R.color.transparent), 0);
        QMUIStatusBarHelper.setLightStatusBar(this, false);
        binding = VideoFeedActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        QMUIStatusBarHelper.fitStatusBar(binding.ivBack);
        binding.ivBack.setOnClickListener(this::onBackClick);
        checkPosId();
        AnalyticsHelper.onEvent("ks_video_feed");
        loadInterstitialAd("inter_preview");
    }

    @Override
    public ViewHolder createPresenter() {
        // This screen has no presenter.
        return null;
    }
}
