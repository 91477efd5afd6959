/*
 * Routes taps on the TikTok preview view's buttons to the matching action and logs an event name
 * for each tap it handles. The constructor stores the helpers, presenter and views. When a binding
 * is given, it also registers itself as the binding's action listener, so the layout's click
 * handlers reach onClick. onClick picks a branch by view id, and several branches behave
 * differently depending on whether the hosting activity is a PreviewVideoActivity. Lock-screen and
 * download are gated by isVideoReady, and deletion goes through a confirm dialog whose callback
 * removes the video either through the presenter or through the TikTokPreviewVideoActivity.
 */
package app.tiktok.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import xyz.doikki.videoplayer.player.VideoView;
import com.talvenor.callshow.R;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.databinding.TiktokViewBinding;
import com.talvenor.callshow.ui1.editvideo.EditVideoActivity;
import com.talvenor.callshow.ui1.previewvideo.PreviewVideoActivity;
import com.talvenor.callshow.ui1.previewvideo.commonhelper.VideoRingtoneSetHelper;
import com.talvenor.callshow.ui1.previewvideo.commonhelper.VideoShowSetHelper;
import com.talvenor.callshow.ui1.settings.WebActivity;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity.TikTokPreviewVideoActivity;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokview.TikTokView;
import com.talvenor.callshow.widget.CommConfirmTipDialog;

import app.report.ReportUtils;
import app.preview.PreviewRewardUtils;
import app.preview.VideoShowPresenter;
import app.ui.preview.helper.LockScreenSetHelper;
import app.ui.preview.helper.WallpaperSetHelper;
import app.util.AppContextHolder;
import app.util.ListenerHolder;
import app.util.VideoCache;

public class TikTokViewActionListener {
    public final PreviewVideoData video;
    public final AppCompatActivity activity;
    public final VideoShowPresenter presenter;
    public final TikTokView tikTokView;
    public final VideoView videoView;
    public final WallpaperSetHelper wallpaperSetter;
    public final VideoRingtoneSetHelper ringtoneSetter;
    public final LockScreenSetHelper lockScreenSetter;
    public final VideoShowSetHelper showSetter;

    public TikTokViewActionListener(WallpaperSetHelper wallpaperSetter,
                                    VideoRingtoneSetHelper ringtoneSetter,
                                    LockScreenSetHelper lockScreenSetter,
                                    VideoShowSetHelper showSetter,
                                    PreviewVideoData video,
                                    AppCompatActivity activity,
                                    TiktokViewBinding binding,
                                    VideoShowPresenter presenter,
                                    TikTokView tikTokView,
                                    VideoView videoView,
                                    String source) {
        this.wallpaperSetter = wallpaperSetter;
        this.ringtoneSetter = ringtoneSetter;
        this.lockScreenSetter = lockScreenSetter;
        this.showSetter = showSetter;
        this.video = video;
        this.activity = activity;
        this.presenter = presenter;
        this.tikTokView = tikTokView;
        this.videoView = videoView;
        // With a null binding the listener is built but never registered, so no view click reaches
        // onClick through the binding.
        if (binding != null) {
            bindPreviewData(video, binding, presenter);
            binding.setActionListener(this);
        }
    }

    public final void bindPreviewData(PreviewVideoData video, TiktokViewBinding binding,
                                      VideoShowPresenter presenter) {
    }

    /**
     * Each recognised id sets eventName; an id that matches no branch leaves it null, so nothing
     * is logged for that tap.
     */
    public void onClick(View view) {
        int id = view.getId();
        String eventName = null;
        if (id == R.id.sl_preview_play_state_layout) {
            // The controller can be null, in which case the tap only logs "preview_root" without
            // toggling the call preview.
            if (tikTokView.getViewController() != null) {
                tikTokView.getViewController().togglePreview(activity);
            }
            eventName = "preview_root";
        } else if (id == R.id.tv_set_wallpaper) {
            // Inside PreviewVideoActivity the wallpaper goes through setWallpaper; in any other
            // activity, including the TikTok preview activity, applyWallpaperDirect is used
            // instead.
            if (activity instanceof PreviewVideoActivity) {
                wallpaperSetter.setWallpaper(tikTokView);
            } else {
                wallpaperSetter.applyWallpaperDirect(tikTokView);
            }
            eventName = "set_wallpaper";
        } else if (id == R.id.tv_set_ringtone) {
            ringtoneSetter.onSetRingtoneRequested();
            eventName = "set_ringtone";
        } else if (id == R.id.tv_set_lockscreen) {
            // The lock screen is applied only when the video is ready, but the "set_lock_screen"
            // report and the event log below run on every tap.
            if (isVideoReady()) {
                if (activity instanceof PreviewVideoActivity) {
                    lockScreenSetter.setLockScreenWithAd();
                } else {
                    lockScreenSetter.setLockScreen();
                }
            }
            ReportUtils.reportPreview("set_lock_screen", video);
            eventName = "set_lockscreen";
        } else if (id == R.id.tv_set_call) {
            if (activity instanceof PreviewVideoActivity) {
                showSetter.onVideoShowSetClick();
            } else {
                // Outside PreviewVideoActivity the helper is passed whether the view currently has
                // call show selected, instead of handling the click itself.
                showSetter.onVideoShowCallback(tikTokView.isCallShowSelected());
            }
            eventName = "set_call";
        } else if (id == R.id.ll_background_music) {
            // Both edit actions open EditVideoActivity with the video's URL from the application
            // context, differing only in the action string.
            EditVideoActivity.start(AppContextHolder.getAppContext(), video.getUrl(), "action_background_music");
            eventName = "background_music";
        } else if (id == R.id.ll_duration_cut) {
            EditVideoActivity.start(AppContextHolder.getAppContext(), video.getUrl(), "action_duration_cut");
            eventName = "duration_cut";
        } else if (id == R.id.tv_download) {
            try {
                if (isVideoReady()) {
                    // The view is registered with ListenerHolder before the unlock flow starts, so
                    // that flow can report back to it; an exception here is printed and swallowed,
                    // and the download report still runs.
                    ListenerHolder.getInstance().setListener(tikTokView);
                    PreviewRewardUtils.showSaveVideoUnlock(activity, presenter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ReportUtils.reportPreview("video_download", video);
            eventName = "download";
        } else if (id == R.id.tv_download_video_color_bell) {
            WebActivity.start(activity,
                    activity.getString(R.string.video_color_bell),
                    video.getSubscribeUrl());
            eventName = "video_color_bell";
        } else if (id == R.id.tv_comment) {
            eventName = "comment";
        } else if (id == R.id.tv_delete) {
            // Only personal_public, personal_private and edit videos can be deleted; other sources
            // still log "delete" but show no dialog.
            if (TextUtils.equals(video.getSource(), "personal_public")
                    || TextUtils.equals(video.getSource(), "personal_private")
                    || TextUtils.equals(video.getSource(), "edit")) {
                showDeleteConfirm(activity);
            }

            eventName = "delete";
        }
        if (!TextUtils.isEmpty(eventName) && video != null) {
            video.log(eventName);
        }
    }

    /**
     * Gate for the lock-screen and download actions. It is true when VideoCache reports the video
     * ready for the presenter's online flag and source path.
     */
    public final boolean isVideoReady() {
        return VideoCache.isVideoReady(presenter.isOnline(),
                presenter.getSourcePath(),
                videoView);
    }

    public final void showDeleteConfirm(Activity activity) {
        CommConfirmTipDialog.show(activity, activity.getString(R.string.tiktok_delete_confirm), () -> onDeleteConfirmed(activity));
    }

    /**
     * An edit video is deleted by URL through the presenter; other deletable videos are removed
     * only when the host is a TikTokPreviewVideoActivity, otherwise confirming does nothing.
     */
    private void onDeleteConfirmed(Activity activity) {
        if (TextUtils.equals(video.getSource(), "edit")) {
            presenter.deleteVideo(video.getUrl());
        } else if (activity instanceof TikTokPreviewVideoActivity) {
            ((TikTokPreviewVideoActivity) activity).removeVideo(video);
        }
    }
}
