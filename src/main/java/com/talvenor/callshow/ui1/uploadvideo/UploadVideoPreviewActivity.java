/*
 * Lets the user describe and tag a local video, then hands it to UploadVideoWorker and tracks
 * progress in a loading dialog. start launches the activity for result with the video path in
 * "extra_key_video_url". init builds the views, reads that extra and loads the thumbnail once
 * storage permission is held. onUploadClick builds an UploadRequest, registers this activity as
 * the worker's ProgressListener, shows the dialog and records a VideoUploadData row on a
 * background thread. Worker callbacks move the dialog through its states, and the dialog's state
 * callback finishes the activity with a result or cancels the worker.
 */
package com.talvenor.callshow.ui1.uploadvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.talvenor.callshow.App;
import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseAppCompatActivity;
import com.talvenor.callshow.data.VideoUploadData;
import com.talvenor.callshow.databinding.UploadVideoPreviewActivityBinding;
import com.talvenor.callshow.db.ColorShowDb;
import com.talvenor.callshow.ui1.adapter.UploadVideoTagsAdapter;
import com.talvenor.callshow.utils.GridSpaceDecoration;
import com.talvenor.callshow.widget.UploadVideoLoadingDialog;

import app.model.UploadRequest;
import app.permission.PermissionUtils;
import app.push.AnalyticsHelper;
import app.video.upload.UploadVideoPresenter;
import app.video.upload.UploadVideoView;
import app.util.AppContextHolder;
import app.util.ImageLoaderProxy;
import com.talvenor.callshow.utils.QMUIStatusBarHelper;
import lib.util.DensityUtils;

public class UploadVideoPreviewActivity extends BaseAppCompatActivity<UploadVideoPresenter> implements UploadVideoView, UploadVideoWorker.ProgressListener {

    public UploadVideoPreviewActivityBinding binding;

    /**
     * Built from the presenter's tag list; its selected tags go into the UploadRequest on upload.
     */
    public UploadVideoTagsAdapter tagsAdapter;
    /**
     * Read from the intent extra, so it is null when the extra is absent; it feeds the thumbnail,
     * the request, the database row and sharing.
     */
    public String videoUrl;
    /**
     * Created on each upload click; every worker callback null-checks it, because the worker is
     * started before the dialog is assigned.
     */
    public UploadVideoLoadingDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.background), 0);
        // A light status bar uses dark icons over the background colour set on the line above.
        QMUIStatusBarHelper.setLightStatusBar(this, true);
        binding = UploadVideoPreviewActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
    }

    public final void init() {
        setupViews();
        readIntentExtras();

        // readIntentExtras runs first because loadThumbnail needs videoUrl; without permission,
        // loading waits for onPermissionGranted.
        if (hasStoragePermission()) {
            loadThumbnail();
        } else {
            requestStoragePermission();
        }
    }

    @Override
    public UploadVideoPresenter createPresenter() {
        return new UploadVideoPresenter();
    }

    public final void setupViews() {
        setupTagsList();
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        binding.uploadButton.setOnClickListener(this::onUploadClick);
        // Starts disabled; afterTextChanged enables it only for non-blank text, so "  " keeps it
        // off and " hi " turns it on.
        binding.uploadButton.setEnabled(false);
        binding.descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.uploadButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        // This name lets a shared-element transition started with the options bundle in start pair
        // with the thumbnail view.
        ViewCompat.setTransitionName(binding.videoThumbnail, "tiktok:preview:video:image");
        binding.videoThumbnail.setOnClickListener(this::onShareClick);
    }

    public final void setupTagsList() {
        // Tags are laid out four per row, with 15dp spacing added by the decoration below.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        binding.tagsList.setLayoutManager(layoutManager);
        tagsAdapter = new UploadVideoTagsAdapter(R.layout.upload_video_tags_item, getPresenter().getTags());
        binding.tagsList.setAdapter(tagsAdapter);
        binding.tagsList.addItemDecoration(new GridSpaceDecoration(
                DensityUtils.dp2px(this, 15), DensityUtils.dp2px(this, 15),
                DensityUtils.dp2px(this, 15), DensityUtils.dp2px(this, 15),
                DensityUtils.dp2px(this, 3), DensityUtils.dp2px(this, 15)
        ));
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        // getIntent can be null here, in which case videoUrl stays null.
        if (intent != null) {
            videoUrl = intent.getStringExtra("extra_key_video_url");
        }
    }

    public final void loadThumbnail() {
        ImageLoaderProxy imageLoader = ImageLoaderProxy.getInstance();
        imageLoader.loadDefaultImage(this, binding.videoThumbnail, videoUrl);
    }

    public final boolean isInputValid() {
        return true;
    }

    private void onBackClick(View backView) {
        // Finishes through the shared-element return transition instead of a plain finish.
        supportFinishAfterTransition();
    }

    private void onUploadClick(View uploadView) {
        if (!isInputValid()) {
            return;
        }
        AnalyticsHelper.onEvent("upload_video");
        UploadRequest request = new UploadRequest();
        request.setVideoUrl(videoUrl);
        // Trimmed in the same way as the text check that enables the button.
        request.setTitle(binding.descriptionInput.getText().toString().trim());
        request.setTags(tagsAdapter.getSelectedTags());
        // The worker starts before the dialog exists, which is why the progress callbacks guard
        // against a null loadingDialog.
        UploadVideoWorker.start(request, this);
        // The worker's maximum progress sets the dialog's scale, and onUploadStateChanged receives
        // the dialog's state changes.
        loadingDialog = UploadVideoLoadingDialog.show(this, UploadVideoWorker.getMaxProgress(), this::onUploadStateChanged);
        // The database insert runs off the UI thread at click time, whatever the upload outcome;
        // MyUploadPresenter later lists this row through getAll.
        Thread thread = new Thread() {
            @Override
            public void run() {
                VideoUploadData data = new VideoUploadData();
                data.setVideoUrl(videoUrl);
                data.setUploadTime(System.currentTimeMillis());
                Log.d("UploadVideoPreview", "Insert upload db, id is " + ColorShowDb.getDatabase().getVideoUploadDao().insert(data));
            }
        };

        thread.start();
    }

    @Override
    public void onUploadStarted() {
        if (loadingDialog != null) {
            // Progress callbacks map onto dialog states: start sets 1, compression updates 4,
            // upload progress updates 1, status and error text update 2, and finish sets 3.
            loadingDialog.setState(1);
        }
    }

    @Override
    public void onCompressProgress(int progress) {
        Log.d("UploadVideoPreview", "compressing: " + progress);
        if (loadingDialog != null) {
            loadingDialog.updateState(4, String.valueOf(progress));
        }
    }


    @Override
    public void onUploadProgress(int progress) {
        Log.d("UploadVideoPreview", "uploading: " + progress);

        if (loadingDialog != null) {
            loadingDialog.updateState(1, String.valueOf(progress));
        }
    }

    @Override
    public void onUploadStatus(String status) {
        if (loadingDialog != null) {
            loadingDialog.updateState(2, status);
        }

        if (TextUtils.equals(status, App.getApp().getString(R.string.volo_metadata_upload_already_exists))) {
            if (loadingDialog != null) {
                loadingDialog.updateState(2, status);
            }
        } else {
            if (loadingDialog != null) {
                loadingDialog.updateState(2, status);
            }
        }
    }

    @Override
    public void onUploadError(String msg) {
        if (loadingDialog != null) {
            loadingDialog.updateState(2, msg);
        }
    }

    @Override
    public void onUploadFinished() {
        if (loadingDialog != null) {
            loadingDialog.setState(3);
        }
    }

    private void onUploadStateChanged(int state) {
        // State 3 returns RESULT_OK; PermissionUtils.prepareOverlaySettings still runs because
        // finish only schedules the close.
        if (state == 3) {
            setResult(Activity.RESULT_OK);
            finish();
            PermissionUtils.prepareOverlaySettings(this);
        } else if (state == 1) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (state == 4) {
            // State 4 stops the worker but leaves the activity open.
            UploadVideoWorker.cancel();
        }
    }

    private void onShareClick(View shareView) {
        AppContextHolder.shareVideo(this, videoUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the dialog keeps it from outliving its window, and nulling it turns any later
        // worker callbacks into no-ops.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    @Override
    public void onPermissionGranted() {
        // Completes the deferred thumbnail load once permission is granted.
        loadThumbnail();
    }

    @Override
    public void onPermissionDenied() {
        // Without permission the preview cannot show the video, so the activity closes with no
        // result set.
        finish();
    }

    /**
     * The caller's requestCode and options bundle (for example, shared-element options) are passed
     * straight to startActivityForResult.
     */
    public static void start(Activity activity, String videoUrl, int requestCode, Bundle optionsBundle) {
        Intent intent = new Intent(activity, UploadVideoPreviewActivity.class);
        intent.putExtra("extra_key_video_url", videoUrl);
        activity.startActivityForResult(intent, requestCode, optionsBundle);
    }
}
