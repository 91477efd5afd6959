/*
 * Trims a video. onCreate first resolves the playable source and its duration and closes when
 * either is missing. It then builds the whole UI in code, starts looping playback and asks
 * EditVideoPresenter for THUMB_COUNT frames, which arrive through showThumbnail. The RangeSlider
 * works in whole seconds while the presenter works in milliseconds, so finishEdit converts and
 * clamps before calling clickFinishVideoEdit. Music picked in OfflineMusicActivity comes back
 * through onActivityResult into musicUrl and musicMillis. The presenter's callbacks then show or
 * hide the saving dialog, report failure, or hand over the finished file, which opens the preview
 * and closes this screen.
 */
package com.talvenor.callshow.ui1.editvideo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.slider.RangeSlider;
import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseAppCompatActivity;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.ui1.offlinemusic.OfflineMusicActivity;
import com.talvenor.callshow.ui1.previewvideo.PreviewVideoActivity;

import java.io.File;
import java.util.Arrays;

import app.ui.view.ContentView;
import app.ui.view.Dimens;
import app.ui.view.EditVideoPresenter;
import app.util.FileUtils;
import app.util.FormatUtils;
import app.util.ToastUtils;
import app.util.VideoCache;
import lib.util.DensityUtils;

/**
 * Cuts a video to a chosen span and optionally lays local music under it; the result is saved
 * as one of the user's own call shows and opened in the preview.
 */
public class EditVideoActivity extends BaseAppCompatActivity<EditVideoPresenter> implements ContentView {

    public static final String EXTRA_VIDEO_URL = "extra_video_url";
    public static final String EXTRA_ACTION = "extra_action";
    /**
     * The number of frames requested, and also the most cells the strip keeps; showThumbnail drops
     * any beyond it.
     */
    public static final int THUMB_COUNT = 10;

    /**
     * videoUrl is the address as received. sourcePath is what gets played and cut (a local path,
     * cache file or address), and totalMillis is its length.
     */
    public String videoUrl;
    public String sourcePath;
    public long totalMillis;
    /**
     * A null musicUrl means no music is chosen. musicMillis is its length from durationOf, or 0
     * when it cannot be read.
     */
    public String musicUrl;
    public long musicMillis;
    public VideoView videoView;
    public RangeSlider rangeSlider;
    public LinearLayout thumbs;
    public TextView spanText;
    public TextView musicText;
    public CheckBox keepOriginal;
    public ProgressDialog progressDialog;

    /**
     * NEW_TASK allows a non-activity context. An action of "action_background_music" opens the
     * music picker straight away.
     */
    public static void start(Context context, String url, String action) {
        Intent intent = new Intent(context, EditVideoActivity.class);
        intent.putExtra(EXTRA_VIDEO_URL, url);
        intent.putExtra(EXTRA_ACTION, action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public EditVideoPresenter createPresenter() {
        return new EditVideoPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoUrl = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        sourcePath = resolveSource(videoUrl);
        totalMillis = durationOf(sourcePath);
        // Checked before setContentView, so the screen finishes without building any views.
        // durationOf returns 0 for unreadable media, which also lands here. The return keeps the
        // view fields null, and onDestroy allows for that.
        if (TextUtils.isEmpty(sourcePath) || totalMillis <= 0) {
            ToastUtils.showToast(this, R.string.edit_video_unavailable);
            finish();
            return;
        }
        setContentView(createContentView());
        videoView.setVideoPath(sourcePath);
        videoView.setOnPreparedListener(mp -> mp.setLooping(true));
        videoView.start();
        // A path starting with "/" becomes a file URI; addresses and URIs pass through as they
        // are. The frames are spread over the whole 0 to totalMillis range.
        getPresenter().loadFramesData(THUMB_COUNT, 0, totalMillis, Uri.parse(sourcePath.startsWith("/") ? Uri.fromFile(new File(sourcePath)).toString() : sourcePath));
        // Runs after the content view exists, because the picked music is written into musicText
        // by onActivityResult.
        if ("action_background_music".equals(getIntent().getStringExtra(EXTRA_ACTION))) {
            OfflineMusicActivity.start(this);
        }
    }

    /**
     * A local file as it is, an online video from the player cache when it is fully there, else
     * its address.
     */
    public static String resolveSource(String url) {
        if (TextUtils.isEmpty(url) || FileUtils.isLocalFile(url)) {
            return url;
        }
        // The cache file is looked up first but used only when isCached reports the video
        // complete; otherwise the address itself is played.
        File cached = VideoCache.getVideoCache().getCacheFile(url);
        return VideoCache.getVideoCache().isCached(url) ? cached.getAbsolutePath() : url;
    }

    /**
     * Returns the length in milliseconds read from container metadata. An empty path, missing
     * metadata or any exception gives 0, which callers treat as unusable.
     */
    public static long durationOf(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A leading "/" marks a file path. Anything else goes to the overload that takes a URL
            // plus request headers, passed here as an empty map.
            if (path.startsWith("/")) {
                retriever.setDataSource(path);
            } else {
                retriever.setDataSource(path, new java.util.HashMap<>());
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata is a decimal string of milliseconds; for example "15320" gives 15320.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            // release runs in finally with its own catch, so a failing release cannot replace the
            // value already being returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Builds the layout top to bottom: toolbar, video, thumbnail strip, slider, span label, music
     * row, keep-original box and done button. It assigns the view fields the other methods use,
     * and it must run after totalMillis is known because the slider bounds come from it.
     */
    public final LinearLayout createContentView() {
        int gap = DensityUtils.dp2px(this, 12);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(R.string.edit_video_title);
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> finish());
        root.addView(toolbar);
        videoView = new VideoView(this);
        // Width MATCH_PARENT, with height 0 and weight 1, so the video takes all height the other
        // rows leave.
        root.addView(videoView, new LinearLayout.LayoutParams(-1, 0, 1f));
        thumbs = new LinearLayout(this);
        thumbs.setPadding(gap, gap, gap, 0);
        // The strip is Dimens.height plus the top padding, so the padding does not shrink the
        // thumbnail cells.
        root.addView(thumbs, new LinearLayout.LayoutParams(-1, Dimens.height + gap));
        rangeSlider = new RangeSlider(this);
        // Whole seconds, at least 1. Integer division drops the remainder, so 15320 ms gives 15,
        // while 400 ms gives 0, which is raised to 1 so the slider still has a range.
        float seconds = Math.max(1, totalMillis / 1000);
        rangeSlider.setValueFrom(0f);
        rangeSlider.setValueTo(seconds);
        rangeSlider.setStepSize(1f);
        // Both thumbs start at the ends, selecting the whole video.
        rangeSlider.setValues(Arrays.asList(0f, seconds));
        rangeSlider.addOnChangeListener((slider, value, fromUser) -> showSpan());
        root.addView(rangeSlider);
        spanText = new TextView(this);
        spanText.setPadding(gap, 0, gap, 0);
        root.addView(spanText);
        LinearLayout musicRow = new LinearLayout(this);
        musicRow.setPadding(gap, gap, gap, gap);
        musicText = new TextView(this);
        musicText.setText(R.string.edit_video_no_music);
        musicRow.addView(musicText, new LinearLayout.LayoutParams(0, -2, 1f));
        Button musicButton = new Button(this);
        musicButton.setText(R.string.edit_video_choose_music);
        musicButton.setOnClickListener(v -> OfflineMusicActivity.start(this));
        musicRow.addView(musicButton);
        root.addView(musicRow);
        keepOriginal = new CheckBox(this);
        keepOriginal.setText(R.string.edit_video_keep_original);
        keepOriginal.setChecked(true);
        root.addView(keepOriginal);
        Button done = new Button(this);
        done.setText(R.string.edit_video_done);
        done.setOnClickListener(v -> finishEdit());
        root.addView(done);
        // Fills the span label before any slider move. It has to come after spanText is created
        // above.
        showSpan();
        return root;
    }

    /**
     * Shows the start, end and length in seconds; for example, thumbs at 3 and 12 show a length of
     * 9. It seeks only while playing, so the looping preview restarts at the new start. During the
     * first call from createContentView the video has not started, so nothing seeks.
     */
    public final void showSpan() {
        long start = rangeSlider.getValues().get(0).longValue();
        long end = rangeSlider.getValues().get(1).longValue();
        spanText.setText(getString(R.string.edit_video_span, FormatUtils.formatDuration((int) start),
                FormatUtils.formatDuration((int) end), FormatUtils.formatDuration((int) (end - start))));
        if (videoView != null && videoView.isPlaying()) {
            videoView.seekTo((int) (start * 1000));
        }
    }

    public final void finishEdit() {
        // Converts the slider's seconds to milliseconds and clamps the end to the real length. The
        // clamp matters when a video is under a second: for 400 ms the end becomes 1000 and is
        // clamped to 400, so the span of 400 is rejected below.
        long startMillis = rangeSlider.getValues().get(0).longValue() * 1000;
        long endMillis = Math.min(totalMillis, rangeSlider.getValues().get(1).longValue() * 1000);
        // Spans shorter than one second are refused; two thumbs on the same value give 0.
        if (endMillis - startMillis < 1000) {
            ToastUtils.showToast(this, R.string.edit_video_too_short);
            return;
        }
        // Paused while saving; showEditFailed starts playback again.
        videoView.pause();
        // The original audio is kept when no music is chosen or the box is ticked. Only music
        // together with an unticked box passes false.
        getPresenter().clickFinishVideoEdit(startMillis, endMillis, totalMillis, musicUrl, sourcePath,
                musicUrl == null || keepOriginal.isChecked(), musicMillis);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 2 with RESULT_OK and data. The two extras carry the music path
        // and display name. The duration is measured with durationOf, so a path without a leading
        // "/" is read as a URL, and a null path gives 0.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            musicUrl = data.getStringExtra("extra_result_offline_music_url");
            musicMillis = durationOf(musicUrl);
            musicText.setText(data.getStringExtra("extra_result_offline_music_name"));
        }
    }

    @Override
    public void showLoading() {
        // Created once and reused. It is not cancelable, so back cannot dismiss it while saving.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.edit_video_saving));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showEditFailed(String message) {
        // Hides the saving dialog and restarts the playback that finishEdit paused.
        hideLoading();
        videoView.start();
        ToastUtils.showSafeToast(this, getString(R.string.edit_video_failed, message));
    }

    @Override
    public void showThumbnail(Bitmap bitmap) {
        // Null frames and any beyond THUMB_COUNT are ignored. Each cell has width 0 and weight 1,
        // so the frames share the strip's width equally.
        if (bitmap == null || thumbs.getChildCount() >= THUMB_COUNT) {
            return;
        }
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageBitmap(bitmap);
        thumbs.addView(image, new LinearLayout.LayoutParams(0, -1, 1f));
    }

    @Override
    public void showEditedVideo(String url) {
        PreviewVideoData data = new PreviewVideoData();
        // The id comes from the output path's hashCode, so the same path always gives the same id.
        data.setVideoId(url.hashCode());
        data.setUrl(url);
        data.setSource(PreviewVideoData.SOURCE_EDIT);
        PreviewVideoActivity.start(this, data);
        // Finishes so that back from the preview does not return to the editor.
        finish();
    }

    @Override
    public void showError() {
    }

    @Override
    public void onDestroy() {
        // Dismisses the saving dialog so its window is not left attached to a finished activity.
        // videoView is null-checked because onCreate may have finished before building the views.
        hideLoading();
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
