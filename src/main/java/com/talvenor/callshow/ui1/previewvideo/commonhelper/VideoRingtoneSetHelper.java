/*
 * Drives setting the previewed video as a ringtone, from the unlock check through permissions, a
 * choice between all calls and chosen contacts, and the presenter's work. onSetRingtoneRequested
 * either goes straight on or registers a command listener and shows an unlock dialog.
 * onRingtoneSetClick records the pending action and asks for dialer permissions. setRingtone then
 * checks write-settings access and video readiness before offering the config dialog, whose
 * confirmation shows the shared result dialog and calls the presenter. The helper observes the
 * activity's lifecycle so that dialog is released on destroy.
 */
package com.talvenor.callshow.ui1.previewvideo.commonhelper;

import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import xyz.doikki.videoplayer.player.VideoView;
import com.talvenor.callshow.App;
import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BasePreviewVideoActivity;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.permission.RingtonePermissionActivity;
import com.talvenor.callshow.ui1.common.SelectUnlockMethodDialogFragment;
import com.talvenor.callshow.ui1.contact.ContactActivity;
import com.talvenor.callshow.ui1.previewvideo.PreviewVideoActivity;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokview.TikTokView;
import com.talvenor.callshow.widget.CommonSetResultDialog;
import com.talvenor.callshow.widget.SelectRingtoneConfigAlertDialog;

import app.ad.AdSwitch;
import app.permission.PermissionUtils;
import app.report.ReportUtils;
import app.preview.VideoShowPresenter;
import app.util.DialogManager;
import app.util.ListenerHolder;
import app.util.VideoCache;
import app.util.VideoViewUtils;
import app.permission.PermissionCallback;

import java.util.List;

public class VideoRingtoneSetHelper implements DefaultLifecycleObserver {
    /**
     * Pauses the preview while the result dialog is visible and resumes it on dismissal; both
     * callbacks do nothing when no VideoView was given.
     */
    public final CommonSetResultDialog.ResultDialogListener resultDialogListener = new CommonSetResultDialog.ResultDialogListener() {
        @Override
        public void onDismiss() {
            if (videoView == null) {
                return;
            }
            VideoViewUtils.resumeIfPaused(videoView);
        }

        @Override
        public void onShow() {
            if (videoView == null) {
                return;
            }
            VideoViewUtils.pauseIfPlaying(videoView);
        }
    };
    public final VideoShowPresenter presenter;
    public final AppCompatActivity activity;
    public final VideoView videoView;
    public TikTokView tikTokView;
    public PreviewVideoData previewVideoData;

    public VideoRingtoneSetHelper(TikTokView tikTokView, VideoShowPresenter presenter,
                                  VideoView videoView, PreviewVideoData previewVideoData) {
        this.tikTokView = tikTokView;
        // The TikTokView's context must be an AppCompatActivity, or this cast throws
        // ClassCastException.
        activity = (AppCompatActivity) tikTokView.getContext();
        this.presenter = presenter;
        this.videoView = videoView;
        this.previewVideoData = previewVideoData;
        // Registering here ties the release of the ringtone dialog in onDestroy to the activity's
        // lifetime.
        activity.getLifecycle().addObserver(this);
    }

    /**
     * The config dialog is dismissed before either route, so it is gone before the contact picker
     * or the result dialog appears.
     */
    private void onRingtoneDialogConfirm(Dialog dialog, boolean byContact) {
        dialog.dismiss();
        // Only for chosen contacts: they are chosen first, and going back sets nothing.
        if (byContact) {
            ContactActivity.pick(activity, "action_ringtone", () -> startRingtone(true));
        } else {
            startRingtone(false);
        }
    }

    private void startRingtone(boolean byContact) {
        // The result dialog, with its pause and resume listener, is shown before the presenter's
        // work starts.
        DialogManager.getInstance().showRingtoneDialog(activity, resultDialogListener);
        presenter.startRingtone(byContact);
    }

    public final void setRingtone() {
        // Without write-settings access this only opens RingtonePermissionActivity for a result
        // and goes no further.
        if (PermissionUtils.hasWriteSettings(App.getApp())) {
            // Returns quietly when VideoCache does not judge the video ready.
            if (!checkRingtoneConditions()) {
                return;
            }
            try {
                // Permissions can come back after the activity began closing, and a dialog cannot
                // be shown on a finishing or destroyed activity.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                SelectRingtoneConfigAlertDialog.showDialog(activity, this::onRingtoneDialogConfirm);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            RingtonePermissionActivity.startForResult(activity);
        }
    }

    public final boolean checkRingtoneConditions() {
        // Readiness depends on whether the source is online, on its path and on the player;
        // VideoShowSetHelper uses the same test.
        return VideoCache.isVideoReady(presenter.isOnline(), presenter.getSourcePath(), videoView);
    }


    /**
     * Both branches write the same static actionType; only a non-preview host with a TikTokView
     * also reports the event, and with neither nothing is recorded.
     */
    public void onRingtoneSetClick() {
        if (activity instanceof PreviewVideoActivity) {
            ((PreviewVideoActivity) activity).setPendingAction("action_ringtone");
        } else if (tikTokView != null) {
            ReportUtils.reportPreview("set_video_ring", previewVideoData);
            BasePreviewVideoActivity.actionType = "action_ringtone";
        }

        // Dialer permissions come first; once they are granted the callback re-enters at
        // setRingtone, and a denial ends the flow.
        if (!PermissionUtils.hasDialerPermissions(activity)) {
            PermissionUtils.request(activity, false, new PermissionCallback() {

                @Override
                public void onGranted(List<String> list) {
                    setRingtone();
                }

                @Override
                public void onDenied(List<String> list) {

                }
            }, PermissionUtils.getDialerPermissions());
        } else {
            setRingtone();
        }
    }

    public void onSetRingtoneRequested() {
        // When unlocked this goes straight to onRingtoneSetClick; otherwise a listener is
        // registered before the unlock dialog opens.
        if (AdSwitch.isUnlocked()) {
            onRingtoneSetClick();
        } else {
            // The TikTokView is preferred; the activity is used only when it implements
            // CommandListener, and with neither no listener is set.
            if (tikTokView != null) {
                ListenerHolder.getInstance().setListener(tikTokView);
            } else if (activity instanceof ListenerHolder.CommandListener) {
                ListenerHolder.getInstance().setListener((ListenerHolder.CommandListener) activity);
            }
            SelectUnlockMethodDialogFragment.showDialog(activity.getSupportFragmentManager(),
                    R.string.dialog_btn_set_ringtone_immediately, R.string.feature_ringtone,
                    "preview_set_ringtone");
        }
    }

    /**
     * These lifecycle callbacks only delegate to the interface defaults; onDestroy is the one that
     * does work.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Releases the shared ringtone dialog held by DialogManager when the activity is
        // destroyed.
        DialogManager.getInstance().releaseRingtoneDialog();
    }
}
