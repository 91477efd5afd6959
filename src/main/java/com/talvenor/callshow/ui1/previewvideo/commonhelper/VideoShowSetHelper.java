/*
 * Drives setting the previewed video as the call screen, in the same way as the ringtone flow but
 * with wider permissions and an extra default-ringtone choice. onVideoShowSetClick registers the
 * TikTokView as the command listener and routes through PreviewRewardUtils, which calls back into
 * setVideoShowFlow. That records the pending action and, when needed, walks the user through two
 * permission dialogs. setVideoShow then checks permissions and video readiness again before
 * showing the config dialog. Confirming it shows the shared call-show result dialog and calls the
 * presenter, with the dialog listener supplied by the caller.
 */
package com.talvenor.callshow.ui1.previewvideo.commonhelper;

import android.app.Dialog;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import xyz.doikki.videoplayer.player.VideoView;
import com.talvenor.callshow.App;
import com.talvenor.callshow.base.BasePreviewVideoActivity;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.ui1.call.PermissionsActivity;
import com.talvenor.callshow.ui1.contact.ContactActivity;
import com.talvenor.callshow.ui1.previewvideo.PreviewVideoActivity;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokview.TikTokView;
import com.talvenor.callshow.widget.CommonSetResultDialog;
import com.talvenor.callshow.widget.LastStepPermissionsRequestDialog;
import com.talvenor.callshow.widget.SelectVideoShowConfigAlertDialog;
import com.talvenor.callshow.widget.SetRuntimePermissionsDialog;

import app.permission.PermissionUtils;
import app.report.ReportUtils;
import app.preview.PreviewRewardUtils;
import app.preview.VideoShowPresenter;
import app.util.AppContextHolder;
import app.util.DialogManager;
import app.util.ListenerHolder;
import app.util.VideoCache;

public class VideoShowSetHelper implements DefaultLifecycleObserver {
    public final AppCompatActivity activity;
    public final VideoShowPresenter presenter;
    public final VideoView videoView;
    public PreviewVideoData previewVideoData;
    public TikTokView tikTokView;
    public CommonSetResultDialog.ResultDialogListener resultDialogListener;

    public VideoShowSetHelper(AppCompatActivity activity, VideoShowPresenter presenter, VideoView videoView,
                              PreviewVideoData previewVideoData, TikTokView tikTokView,
                              CommonSetResultDialog.ResultDialogListener resultDialogListener) {
        // Registering before the fields are assigned is harmless, because the lifecycle callbacks
        // below read none of them.
        activity.getLifecycle().addObserver(this);
        this.activity = activity;
        this.presenter = presenter;
        this.videoView = videoView;
        this.previewVideoData = previewVideoData;
        this.tikTokView = tikTokView;
        this.resultDialogListener = resultDialogListener;
    }

    /**
     * useDefaultRingtone passes through the contact picker unchanged, so it still applies when the
     * deferred start runs.
     */
    private void onVideoShowDialogConfirm(Dialog dialog, boolean byContact, boolean useDefaultRingtone) {
        dialog.dismiss();
        // Only for chosen contacts: they are chosen first, and going back sets nothing.
        if (byContact) {
            ContactActivity.pick(activity, "action_callshow", () -> startCallShow(true, useDefaultRingtone));
        } else {
            startCallShow(false, useDefaultRingtone);
        }
    }

    private void startCallShow(boolean byContact, boolean useDefaultRingtone) {
        // The caller's listener, not one built here, decides what happens to playback while the
        // result dialog is shown.
        DialogManager.getInstance().showVideoShowDialog(activity, resultDialogListener);
        presenter.startCallShow(byContact, useDefaultRingtone);
    }


    /**
     * Called by PreviewRewardUtils once the source is handled, and continues with
     * setVideoShowFlow.
     */
    private void onSourceResolved(String localPath) {
        setVideoShowFlow();
    }

    /**
     * Acts as the final gate: even after the permission dialogs, missing permissions send the user
     * to PermissionsActivity instead of the config dialog.
     */
    public final void setVideoShow() {
        if (PermissionUtils.checkAllPermissions(App.getApp())) {
            if (!checkVideoShowConditions()) {
                return;
            }
            SelectVideoShowConfigAlertDialog.showDialog(activity, this::onVideoShowDialogConfirm);
        } else {
            PermissionsActivity.start(activity);
        }
    }


    /**
     * Same readiness test as the ringtone helper; a false result silently stops setVideoShow.
     */
    public final boolean checkVideoShowConditions() {
        return VideoCache.isVideoReady(presenter.isOnline(), presenter.getSourcePath(), videoView);
    }

    /**
     * previewVideoData must be non-null here, since its source is read directly.
     */
    public void onVideoShowSetClick() {
        ListenerHolder.getInstance().setListener(tikTokView);
        PreviewRewardUtils.handleEditAction(activity, previewVideoData.getSource(), "set_callshow", this::onSourceResolved);
    }

    /**
     * Unlike the ringtone flow, a non-preview host reports the event and sets actionType even when
     * tikTokView is null.
     */
    public void setVideoShowFlow() {
        if (activity instanceof PreviewVideoActivity) {
            ((PreviewVideoActivity) activity).setPendingAction("action_videoshow");
        } else {
            ReportUtils.reportPreview("set_video_show", previewVideoData);
            BasePreviewVideoActivity.actionType = "action_videoshow";
        }

        // Missing permissions lead to two dialogs in turn: confirming the first opens the
        // last-step dialog, and its click runs setVideoShow, which checks again; cancelling ends
        // the flow.
        if (!PermissionUtils.hasAllPermissions(AppContextHolder.getContext())) {
            SetRuntimePermissionsDialog.showDialog(activity, new SetRuntimePermissionsDialog.Callback() {
                private void onLastStepClick(View view) {
                    setVideoShow();
                }

                @Override
                public void onConfirm() {
                    LastStepPermissionsRequestDialog.showDialog(activity, this::onLastStepClick);
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            setVideoShow();
        }
    }

    /**
     * Reruns the whole flow whatever hasPermission is, and the flow rechecks the permissions
     * itself.
     */
    public void onVideoShowCallback(boolean hasPermission) {
        setVideoShowFlow();
    }

    /**
     * Only onDestroy does work; the other callbacks delegate to the interface defaults.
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
        // Releases the shared call-show dialog in DialogManager when the activity is destroyed.
        DialogManager.getInstance().releaseVideoShowDialog();
    }
}
