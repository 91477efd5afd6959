/*
 * Measures how long a preview video plays with a Chronometer added to the root layout, and reports
 * that time. startTracking starts the timer and tags the VideoView with the video's data. A
 * VideoView state listener pauses the timer on pause, resumes it on the next play, and on idle
 * reports and stops it. reportPlayTime reads the elapsed seconds and the tag, posts to the server
 * through ApiHelper for qualifying videos with positive time, and sends an analytics event
 * whenever a tag is present. onBackPressed stops the timer and reports unless told not to, then
 * clears the tag.
 */
package app.ui.preview.helper;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.Chronometer;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import xyz.doikki.videoplayer.player.VideoView;
import com.talvenor.callshow.App;
import com.talvenor.callshow.R;
import com.talvenor.callshow.api.ApiHelper;
import com.talvenor.callshow.data.PreviewVideoData;
import com.litre.baselib.bean.BaseResponse;

import app.push.AnalyticsHelper;
import app.util.ChronometerUtils;
import lib.util.DensityUtils;
import lib.util.Logger;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class PlayDurationTracker {

    /**
     * Supplies the player's current index at report time; it is sent one-based, so index 0 goes
     * out as 1.
     */
    public interface IndexProvider {
        int getIndex();
    }

    public final AppCompatActivity activity;
    /**
     * Created by addTimerView in the constructor, so it is non-null once construction finishes.
     */
    public Chronometer timer;
    public final String category;
    /**
     * Set on pause and cleared on play, so the timer is resumed only after a real pause, and the
     * first play after startTracking leaves the running timer alone.
     */
    public boolean wasPaused = false;
    public final VideoView videoView;
    public final IndexProvider indexProvider;

    public PlayDurationTracker(AppCompatActivity activity, String category, ConstraintLayout rootView,
                               VideoView videoView, IndexProvider indexProvider) {
        this.activity = activity;
        this.category = category;
        this.videoView = videoView;
        this.indexProvider = indexProvider;
        // The timer view is built before the listener is registered, so state callbacks never see
        // a null timer.
        addTimerView(activity, rootView);
        registerStateListener();
    }

    public final void registerStateListener() {
        videoView.addOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {

            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    default:
                        break;
                    case VideoView.STATE_ERROR:
                        Logger.debug("VideoPlayDurationHelper", "onPlayStateChanged, state_error ");
                        break;
                    case VideoView.STATE_IDLE:
                        Logger.debug("VideoPlayDurationHelper", "onPlayStateChanged, state_idle ");
                        // Reports while the timer still holds the elapsed time, then stops it.
                        reportPlayTime();
                        ChronometerUtils.stopTimer(timer);
                        break;
                    case VideoView.STATE_PREPARED:
                        Logger.debug("VideoPlayDurationHelper", "onPlayStateChanged, state_prepared ");
                        break;
                    case VideoView.STATE_PLAYING:
                        Logger.debug("VideoPlayDurationHelper", "onPlayStateChanged, state_playing ");
                        if (wasPaused) {
                            ChronometerUtils.resumeTimer(timer);
                        }
                        wasPaused = false;
                        break;
                    case VideoView.STATE_PAUSED:
                        Logger.debug("VideoPlayDurationHelper", "onPlayStateChanged, state_paused ");
                        wasPaused = true;
                        ChronometerUtils.pauseTimer(timer);
                        break;
                    case VideoView.STATE_PLAYBACK_COMPLETED:
                        Logger.debug("VideoPlayDurationHelper", "onPlayStateChanged, state_playback_completed ");
                        break;
                    case VideoView.STATE_BUFFERING:
                        Logger.debug("VideoPlayDurationHelper", "onPlayStateChanged, state_buffering ");
                        break;
                    case VideoView.STATE_BUFFERED:
                        Logger.debug("VideoPlayDurationHelper", "onPlayStateChanged, state_buffered ");
                        break;
                    case VideoView.STATE_START_ABORT:
                        Logger.debug("VideoPlayDurationHelper", "onPlayStateChanged, state_start_abort ");
                        break;
                }
            }
        });
    }

    /**
     * When adPosition is true, the timer is stopped but nothing is reported and the tag stays set.
     */
    public void onBackPressed(boolean adPosition) {
        Logger.debug("VideoPlayDurationHelper", "onBackPressed");
        timer.stop();
        if (adPosition) {
            Logger.debug("VideoPlayDurationHelper", "onBackPressed adPosition, don't report.");
            return;
        }
        reportPlayTime();
        // Clearing the tag after reporting makes a later idle-state report find no data and skip,
        // so the same play is not reported twice.
        videoView.setTag(R.id.preview_data, null);
    }

    public final void reportPlay(LifecycleOwner owner, PreviewVideoData videoData, int timeInSeconds, String category, int playerIndex) {
        // Only videos with id 0, promoted videos, or videos whose source is "collect" are posted;
        // all others return without a request.
        if (videoData.getVideoId() == 0 || videoData.isPromote() || TextUtils.equals("collect", videoData.getSource())) {
            Map params = videoData.getReportPara();
            params.put("play_duration", timeInSeconds);
            params.put("position", category);
            // Example: playerIndex 2 is sent as index 3, with play_duration in seconds and
            // position set to the category.
            params.put("index", playerIndex + 1);

            ObservableSubscribeProxy subscription = (ObservableSubscribeProxy) ApiHelper.getInstance().postData(params)
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)));
            subscription.subscribe((Consumer<BaseResponse>) response ->
                            Logger.info("VideoPlayDurationHelper", "reportPlay----" + response.isSuccess()),
                    (Consumer<Throwable>) throwable ->
                            Logger.error("VideoPlayDurationHelper", "reportPlay error:" + throwable));
        }
    }

    public final void reportPlayTime() {
        // Elapsed seconds are parsed from the Chronometer by ChronometerUtils.
        final int timeInSeconds = ChronometerUtils.parseElapsedSeconds(timer);
        // The tag set by startTracking names the video; a null tag, as after onBackPressed, skips
        // both the server report and the analytics event.
        PreviewVideoData videoData = (PreviewVideoData) videoView.getTag(R.id.preview_data);
        if (videoData != null) {
            Logger.debug("VideoPlayDurationHelper", "reportPlayTime,videoId="
                    + videoData.getVideoId() + ",timeInSeconds=" + timeInSeconds);
            // Zero seconds skips the server post but still sends the analytics event below with
            // value 0.
            if (timeInSeconds > 0) {
                reportPlay(activity, videoData, timeInSeconds, category, indexProvider.getIndex());
            } else {
                Logger.debug("VideoPlayDurationHelper", "reportPlayTime, timeInSeconds=0, don't report.");
            }

            Map<String, String> event = new ArrayMap<>();
            event.put("category", category);
            AnalyticsHelper.onEventValue("play_duration", event, timeInSeconds);
        }
    }

    public void startTracking(PreviewVideoData data) {
        // Starts the timer and replaces the tag that reportPlayTime reads, so it is called for
        // each new video.
        ChronometerUtils.startTimer(timer);
        videoView.setTag(R.id.preview_data, data);
    }

    public final void addTimerView(AppCompatActivity activity, ConstraintLayout rootView) {
        timer = new Chronometer(activity);
        timer.setTextSize(DensityUtils.dp2px(activity, 14f));
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Constrained to the top, bottom and start of the parent, so the timer sits vertically
        // centred at the start edge.
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        rootView.addView(timer, params);
        // Red text in debug builds; otherwise transparent, so the timer still counts but is not
        // visible.
        timer.setTextColor(activity.getResources().getColor(App.isDebug() ? android.R.color.holo_red_dark :
                android.R.color.transparent));
    }
}
