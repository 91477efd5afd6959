/*
 * Shows a full-screen preview of one call-show video and hands ringtone and call-show actions to
 * helpers owned by the TikTokView. onCreate loads the item from the launching intent and lets
 * saved state replace it. It then builds the player, wallpaper and lock-screen helpers around that
 * item. Playback starts at once when storage permission is held; otherwise it waits for the base
 * class's permission callbacks. On destroy the shared command listener is cleared, and the main
 * screen may be started.
 */
package com.talvenor.callshow.ui1.previewvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvenor.callshow.base.BasePreviewVideoActivity;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.databinding.PreviewVideoActivityBinding;
import com.talvenor.callshow.ui1.main.MainActivity;
import com.talvenor.callshow.ui1.previewvideo.commonhelper.VideoRingtoneSetHelper;
import com.talvenor.callshow.ui1.previewvideo.commonhelper.VideoShowSetHelper;
import com.talvenor.callshow.ui1.previewvideo.helper.PreviewVideoPlayerHelper;

import app.base.ViewHolder;
import app.ui.preview.helper.LockScreenSetHelper;
import app.ui.preview.helper.WallpaperSetHelper;
import app.util.ActivityStack;
import app.util.ListenerHolder;
import lib.util.Logger;
import com.talvenor.callshow.utils.QMUIStatusBarHelper;

public class PreviewVideoActivity extends BasePreviewVideoActivity {
    public static final String TAG = PreviewVideoActivity.class.getSimpleName();
    public PreviewVideoActivityBinding binding;
    public PreviewVideoPlayerHelper playerHelper;
    /**
     * Set from the intent, then from the saved bundle on recreation; it can stay null when neither
     * carries it, which the logging in onCreate guards against.
     */
    public PreviewVideoData previewVideoData;

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets any Context, not only an Activity, launch this screen; the item
     * is read back with getSerializableExtra under the same key.
     */
    public static void start(Context context, PreviewVideoData data) {
        Intent intent = new Intent(context, PreviewVideoActivity.class);
        intent.putExtra("extra_preview_video_bean", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A denied storage request closes the preview instead of leaving an empty player.
     */
    @Override
    public void onPermissionDenied() {
        finish();
    }

    @Override
    public void onPermissionGranted() {
        // Same binding and start as the granted branch in onCreate, run once the storage request
        // succeeds.
        binding.tikTokView.bindData(previewVideoData, binding.videoView, null);
        playerHelper.play();
    }

    @Override
    public void onRingtoneAction() {
        // A null helper from the TikTokView makes this a no-op; the same holds for
        // onVideoShowAction.
        @Nullable VideoRingtoneSetHelper helper = binding.tikTokView.getVideoRingtoneSetHelper();
        if (helper != null) {
            helper.onRingtoneSetClick();
        }
    }

    @Override
    public void onVideoShowAction() {
        @Nullable VideoShowSetHelper helper = binding.tikTokView.getVideoShowSetHelper();
        if (helper != null) {
            helper.setVideoShowFlow();
        }
    }

    public final void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            previewVideoData = (PreviewVideoData) intent.getSerializableExtra("extra_preview_video_bean");
        }
    }

    /**
     * Runs after loadIntentData, so a saved item overrides the intent's; the saved key differs
     * from the intent key and matches the one onSaveInstanceState writes.
     */
    public final void restoreSavedData(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Logger.log(TAG, "handleSavedInstanceState called");
            previewVideoData = (PreviewVideoData) savedInstanceState.getSerializable("extra_save_preview_video_bean");
        }
    }

    /**
     * Writes the base class's static actionType, the same field both set helpers assign directly
     * when the host is not this activity.
     */
    public void setPendingAction(String action) {
        actionType = action;
    }

    /**
     * Must run after the item is loaded, because the player and lock-screen helpers get
     * previewVideoData at construction, and the wallpaper and lock-screen helpers share the one
     * player helper.
     */
    public final void initHelpers() {
        playerHelper = new PreviewVideoPlayerHelper(this, previewVideoData);
        wallpaperSetHelper = new WallpaperSetHelper(this, playerHelper);
        lockScreenSetHelper = new LockScreenSetHelper(this, playerHelper, previewVideoData);
    }

    public final void bindClickListeners() {
        binding.closeButton.setOnClickListener(this::onCloseClick);
    }

    @Override
    public ViewHolder createPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PreviewVideoActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Logger.log(TAG, "onCreate()");

        // Needs the binding that was inflated just above.
        QMUIStatusBarHelper.fitStatusBar(binding.closeButton);
        loadIntentData();
        restoreSavedData(savedInstanceState);
        bindClickListeners();
        initHelpers();

        // The helpers must already exist, because the granted branch calls playerHelper.play()
        // directly.
        if (hasStoragePermission()) {
            binding.tikTokView.bindData(previewVideoData, binding.videoView, null);
            playerHelper.play();
        } else {
            requestStoragePermission();
        }

        if (previewVideoData != null) {
            previewVideoData.log("show");
        }

        // The ad is requested whatever the permission state, so it loads even while a permission
        // request is pending.
        loadInterstitialAd("inter_preview");
    }

    @Override
    public void onDestroy() {
        // When ActivityStack reports the app inactive, the main screen is started before this one
        // is torn down.
        if (!ActivityStack.isAppActive()) {
            MainActivity.start(this);
        }
        Logger.log(TAG, "onDestroy()");
        // Drops any command listener the helpers registered with the shared ListenerHolder, so it
        // does not outlive this screen.
        ListenerHolder.getInstance().clearListener();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        Logger.log(TAG, "onSaveInstanceState()");
        // Saved under the key that restoreSavedData reads.
        outState.putSerializable("extra_save_preview_video_bean", previewVideoData);
        super.onSaveInstanceState(outState);
    }
}
