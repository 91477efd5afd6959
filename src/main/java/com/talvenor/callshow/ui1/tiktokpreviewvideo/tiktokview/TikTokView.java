/*
 * Shows one full-screen video preview page as a FrameLayout that also acts as a player control
 * component and as the presenter's view. The constructor inflates the layout and creates the
 * presenter. bindData then loads the thumbnail, configures the presenter and builds the helpers.
 * Play-state, loading and set callbacks all need those helpers, so bindData must run first.
 * Commands go through the reward flow in onCommand, whose callback routes through handleAction to
 * the ringtone, wallpaper, lock-screen and call-show helpers, while presenter results drive the
 * loading controller and the dialog progress.
 */
package com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.player.VideoView;
import com.talvenor.callshow.R;
import com.talvenor.callshow.App;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.databinding.TiktokViewBinding;
import com.talvenor.callshow.ui1.previewvideo.commonhelper.VideoRingtoneSetHelper;
import com.talvenor.callshow.ui1.previewvideo.commonhelper.VideoShowSetHelper;

import app.preview.PreviewRewardUtils;
import app.preview.VideoShowPresenter;
import app.preview.VideoShowView;
import app.core.base.ui.preview.loading.PreviewLoadingController;
import app.ui.preview.helper.LockScreenSetHelper;
import app.ui.preview.helper.WallpaperSetHelper;
import app.tiktok.control.ControlComponentDefaults;
import app.tiktok.control.TikTokControlComponent;
import app.tiktok.view.TikTokViewActionListener;
import app.tiktok.view.TikTokViewController;
import app.tiktok.view.TikTokViewPlayStateHelper;
import app.util.AppContextHolder;
import app.util.DialogManager;
import app.util.ImageLoaderProxy;
import app.util.ListenerHolder;
import app.util.ToastUtils;
import com.talvenor.callshow.utils.QMUIStatusBarHelper;

public class TikTokView extends FrameLayout implements VideoShowView, TikTokControlComponent, ListenerHolder.CommandListener {

    /**
     * Inflated in the constructor and attached to this view, so it is never null, and helpers
     * receive it to reach the child views.
     */
    public TiktokViewBinding binding;
    public VideoRingtoneSetHelper videoRingtoneSetHelper;
    public VideoShowSetHelper videoShowSetHelper;
    public TikTokViewPlayStateHelper playStateHelper;
    public TikTokViewController viewController;
    public TikTokViewActionListener actionListener;
    public WallpaperSetHelper wallpaperSetHelper;
    public LockScreenSetHelper lockscreenSetHelper;
    /**
     * Created in the constructor, so unlike the helpers it exists before bindData; the ringtone,
     * wallpaper, call-show and action helpers all share this one instance.
     */
    public final VideoShowPresenter videoShowPresenter;
    /**
     * Becomes true only when the reward callback returns the tiktok_set_callshow action, and
     * nothing in this class resets it.
     */
    public boolean callShowSelected;
    public PreviewLoadingController loadingController;

    /**
     * Scaled touch slop in pixels, read once in the constructor.
     */
    public int touchSlop;
    /**
     * The press position is stored on ACTION_DOWN, truncated to whole pixels, and compared on
     * ACTION_UP.
     */
    public int touchDownX;
    public int touchDownY;

    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        callShowSelected = false;
        binding = TiktokViewBinding.inflate(LayoutInflater.from(getContext()),this,true);
        videoShowPresenter = new VideoShowPresenter();
        videoShowPresenter.setView(this);
        QMUIStatusBarHelper.fitStatusBar(binding.topLayout);

       touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }


    @Override
    public void onPlayStateChanged(int playState) {
         // playStateHelper is created in initHelpers, so this throws if the player reports a
         // state before bindData.
         playStateHelper.onPlayStateChanged(playState);
    }


    // A release within the touch slop of the press counts as a click
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any other action, such as move or cancel, falls through and returns false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                // Returning true claims the gesture, so the matching ACTION_UP is delivered to
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Movement on both axes must stay under the slop: with a slop of 24, a release 10
                // px right and 5 px down clicks, but a release 30 px right does not.
                if (Math.abs(x - touchDownX) < touchSlop && Math.abs(y - touchDownY) < touchSlop) {
                    performClick();
                }
                break;
        }
        return false;
    }

    public void bindData(final PreviewVideoData data, final VideoView videoView, final String source) {
        if (App.isDebug()) {
            // Shown only in debug builds; string concatenation turns the id into label text.
            binding.videoIdText.setText(data.getVideoId() + "");
        }
        ImageLoaderProxy.getInstance().loadThumbnail(getContext(), binding.thumbImage, data.getRealThumbUrl());
        // The source path and online flag are set on the presenter before the helpers that share
        // it are built.
        videoShowPresenter.setSourcePath(data.getUrl());
        videoShowPresenter.setOnline(data.isOnline());
        initHelpers(data, videoView,source);
    }

    /**
     * The host context must be an AppCompatActivity, or the casts throw. playStateHelper is
     * built first because three helpers take it. actionListener needs all four set helpers, and
     * viewController needs actionListener. Each call replaces every helper.
     */
    public final void initHelpers(final PreviewVideoData data, final VideoView videoView, String source) {
        playStateHelper = new TikTokViewPlayStateHelper((AppCompatActivity) getContext(), binding, videoView, data);
        videoRingtoneSetHelper = new VideoRingtoneSetHelper(this, videoShowPresenter, videoView, data);
        wallpaperSetHelper = new WallpaperSetHelper(data, (AppCompatActivity) getContext(), videoShowPresenter, videoView, playStateHelper);
        lockscreenSetHelper = new LockScreenSetHelper((AppCompatActivity) getContext(), this, playStateHelper, data);
        loadingController = new PreviewLoadingController((AppCompatActivity) getContext());
        videoShowSetHelper = new VideoShowSetHelper((AppCompatActivity) getContext(), videoShowPresenter, videoView, data, this,playStateHelper);
        actionListener = new TikTokViewActionListener(wallpaperSetHelper,videoRingtoneSetHelper,lockscreenSetHelper,videoShowSetHelper,data, (AppCompatActivity) getContext(),
                binding, videoShowPresenter, this, videoView, source);

        viewController = new TikTokViewController(binding, data, source, actionListener);
    }


    @Override
    public void onCommand(String commandEvent) {
        // The reward flow receives the raw command, and its callback hands back an action, so
        // handleAction gets both; the host must be a FragmentActivity or the cast throws.
        PreviewRewardUtils.showReward((FragmentActivity) getContext(), commandEvent, action -> TikTokView.this.handleAction(commandEvent, action));
    }

    public void applyTransitionName() {
        // Shared-element transitions match views by this exact name, so the thumbnail animates
        // only with a view given the same string.
        ViewCompat.setTransitionName(binding.thumbImage, "tiktok:preview:video:image");
    }



    /**
     * Checks the action against five names first, and uses the raw command only when none of them
     * match. For example, action download with command set_wallpaper only saves the video, while a
     * null or unknown action with command set_wallpaper applies the wallpaper with argument 1 and
     * calls markSkipped. Both equals forms tolerate null.
     */
    private void handleAction(String commandEvent, String action) {
        if (TextUtils.equals(action, "download")) {
            videoShowPresenter.saveVideo();
        } else if ("preview_set_ringtone".equals(action)) {
            videoRingtoneSetHelper.setRingtone();
        } else if ("tiktok_set_wallpaper".equals(action)) {
            wallpaperSetHelper.applyWallpaper(3);
        } else if ("tiktok_set_callshow".equals(action)) {
            // Only this branch sets the flag; the set_callshow command branch below sets the video
            // show without touching it.
            callShowSelected = true;
            videoShowSetHelper.setVideoShow();
        } else if ("set_lockscreen".equals(action)) {
            lockscreenSetHelper.setLockScreen();
            PreviewRewardUtils.markSkipped();
        } else if ("set_wallpaper".equals(commandEvent)) {
            wallpaperSetHelper.applyWallpaper(1);
            PreviewRewardUtils.markSkipped();
        } else if ("set_callshow".equals(commandEvent)) {
            videoShowSetHelper.setVideoShow();
            PreviewRewardUtils.markSkipped();
        } else if ("preview_set_ringtone".equals(commandEvent)) {
            videoRingtoneSetHelper.setRingtone();
        }
    }

    @Override
    public void showLoading() {
        // loadingController is created in initHelpers, so a presenter callback before bindData
        // throws here.
        loadingController.show();
    }

    @Override
    public void onSaveResult(boolean success) {
        loadingController.dismiss(success);
    }

    @Override
    public void onDeleteSuccess() {
        // The toast uses the application context, which outlives the host activity finished on the
        // next line; the cast needs an Activity context.
        ToastUtils.showToast(AppContextHolder.getContext(), R.string.tiktok_delete_success);
        ((Activity) getContext()).finish();
    }



    @Override
    public void onRingtoneSet() {
        // Success sends 3 and failure sends 2, and the call-show pair below uses the same two
        // values.
        DialogManager.getInstance().updateRingtoneDialogProgress(3);
    }

    @Override
    public void onCallShowSet() {
        DialogManager.getInstance().updateVideoShowDialogProgress(3);
    }

    @Override
    public void onRingtoneFailed() {
        DialogManager.getInstance().updateRingtoneDialogProgress(2);
    }

    @Override
    public void onCallShowFailed() {
        DialogManager.getInstance().updateVideoShowDialogProgress(2);
    }

    /**
     * Returns null until bindData has run initHelpers, and the two helper getters below behave the
     * same way.
     */
    public TikTokViewController getViewController() {
        return viewController;
    }

    public VideoRingtoneSetHelper getVideoRingtoneSetHelper() {
        return videoRingtoneSetHelper;
    }

    public VideoShowSetHelper getVideoShowSetHelper() {
        return videoShowSetHelper;
    }

    public boolean isCallShowSelected() {
        return callShowSelected;
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        // Control callbacks from the player wrapper go to the shared defaults, whereas
        // onPlayStateChanged above goes to playStateHelper.
        ControlComponentDefaults.onAttachedToWrapper(this, controlWrapper);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        ControlComponentDefaults.onLockChanged(this, isLocked);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        ControlComponentDefaults.onPlayerStateChanged(this, playerState);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        ControlComponentDefaults.onVisibilityChangedAnimated(this, isVisible, anim);
    }

    @Override
    public void setProgress(int duration, int position) {
        ControlComponentDefaults.onProgressChanged(this, duration, position);
    }
}
