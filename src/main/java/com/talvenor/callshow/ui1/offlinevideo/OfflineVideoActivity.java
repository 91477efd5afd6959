/*
 * Lists the phone's videos. onCreate builds a toolbar, a three-column grid and a centred empty
 * message in code, then loads videos once storage permission is held, either at once or through
 * onPermissionGranted. loadVideos runs queryVideos and swaps the result into the shared videos
 * list, which VideoAdapter reads for both count and binding. A tap goes through onVideoClick: it
 * opens the preview normally, or the upload page in upload mode. A RESULT_OK returned under
 * REQUEST_UPLOAD closes this screen with RESULT_OK. The disposable is released in onDestroy so a
 * late result does not touch destroyed views.
 */
package com.talvenor.callshow.ui1.offlinevideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseAppCompatActivity;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.ui1.previewvideo.PreviewVideoActivity;
import com.talvenor.callshow.ui1.uploadvideo.UploadVideoPreviewActivity;
import com.talvenor.callshow.utils.GridSpaceDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.base.ViewHolder;
import app.callshow.common.model.LocalVideoItem;
import app.util.FormatUtils;
import app.util.ImageLoaderProxy;
import app.util.SchedulerUtils;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import lib.util.DensityUtils;

/**
 * The phone's own videos in a grid. A tap previews the video, where it can be set as call show,
 * ringtone, wallpaper or lock screen; in upload mode a tap opens the upload page instead and its
 * result is passed back.
 */
public class OfflineVideoActivity extends BaseAppCompatActivity {

    public static final String EXTRA_UPLOAD_MODE = "extra_upload_mode";
    public static final String EXTRA_COME_FROM = "extra_come_from";
    /**
     * Request code for the upload page; onActivityResult matches results against it.
     */
    public static final int REQUEST_UPLOAD = 274;

    public boolean uploadMode;
    /**
     * The adapter's data. It is final so the adapter always reads the same list, and loadVideos
     * refills it in place.
     */
    public final List<LocalVideoItem> videos = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView emptyText;
    public Disposable disposable;

    public static void start(Context context) {
        start(context, false);
    }

    /**
     * NEW_TASK allows a non-activity context.
     */
    public static void start(Context context, boolean uploadMode) {
        context.startActivity(createIntent(context, uploadMode).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Started for a result, so the caller sees the RESULT_OK that follows a successful upload.
     */
    public static void start(Activity activity, boolean uploadMode, String comeFrom, int requestCode) {
        activity.startActivityForResult(createIntent(activity, uploadMode).putExtra(EXTRA_COME_FROM, comeFrom), requestCode);
    }

    /**
     * A null activity is ignored. No NEW_TASK flag is added because an activity context is
     * required.
     */
    public static void startUpload(Activity activity, boolean uploadMode) {
        if (activity != null) {
            activity.startActivity(createIntent(activity, uploadMode));
        }
    }

    public static Intent createIntent(Context context, boolean uploadMode) {
        return new Intent(context, OfflineVideoActivity.class).putExtra(EXTRA_UPLOAD_MODE, uploadMode);
    }

    @Override
    public ViewHolder createPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploadMode = getIntent().getBooleanExtra(EXTRA_UPLOAD_MODE, false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(uploadMode ? R.string.offline_video_upload_title : R.string.offline_video_title);
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> finish());
        root.addView(toolbar);
        FrameLayout content = new FrameLayout(this);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(GridSpaceDecoration.create(4));
        recyclerView.setAdapter(new VideoAdapter());
        content.addView(recyclerView);
        emptyText = new TextView(this);
        emptyText.setText(R.string.offline_video_empty);
        emptyText.setVisibility(View.GONE);
        content.addView(emptyText, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        root.addView(content, new LinearLayout.LayoutParams(-1, 0, 1f));
        setContentView(root);
        // A granted permission leads to onPermissionGranted, which loads the videos. A denial
        // closes the screen.
        if (hasStoragePermission()) {
            loadVideos();
        } else {
            requestStoragePermission();
        }
    }

    @Override
    public void onPermissionGranted() {
        loadVideos();
    }

    @Override
    public void onPermissionDenied() {
        finish();
    }

    public final void loadVideos() {
        // Errors, including a failed query, are only printed. The grid keeps its previous content
        // and the empty message is not shown.
        disposable = Observable.fromCallable(this::queryVideos)
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(list -> {
                    // Clears and refills the list before the full refresh, so the adapter never
                    // sees a partial swap.
                    videos.clear();
                    videos.addAll(list);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    // The empty message appears only when the query found nothing.
                    emptyText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                }, Throwable::printStackTrace);
    }

    /**
     * Reads the path and duration of every external video, newest modification first. Rows whose
     * path is null or whose file no longer exists are skipped. A null cursor is handled by the
     * loop condition and by try-with-resources, which closes only a non-null cursor.
     */
    public final List<LocalVideoItem> queryVideos() {
        List<LocalVideoItem> list = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    // MediaStore gives the duration in milliseconds; the adapter shows it in
                    // seconds.
                    list.add(new LocalVideoItem(path, cursor.getLong(1)));
                }
            }
        }
        return list;
    }

    public final void onVideoClick(LocalVideoItem item) {
        if (uploadMode) {
            // The upload page's result comes back to onActivityResult under REQUEST_UPLOAD.
            UploadVideoPreviewActivity.start(this, item.getPath(), REQUEST_UPLOAD, null);
        } else {
            PreviewVideoActivity.start(this, PreviewVideoData.convertFrom(item));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful upload closes this screen; a cancelled upload leaves the grid open.
        if (requestCode == REQUEST_UPLOAD && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Disposing stops a running load from delivering its list to the destroyed views.
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout cell = new FrameLayout(parent.getContext());
            // The cell is a third of the grid width, stretched to 4:3; for example, 1080 px wide
            // gives 360 and a height of 480 px. Before the grid is measured its width is 0, so the
            // height falls back to 160 dp.
            int size = parent.getWidth() / 3;
            cell.setLayoutParams(new RecyclerView.LayoutParams(-1, size > 0 ? size * 4 / 3 : DensityUtils.dp2px(parent.getContext(), 160)));
            ImageView cover = new ImageView(parent.getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The cover is child 0 and the duration is child 1; onBindViewHolder finds them by
            // these indexes.
            cell.addView(cover, -1, -1);
            TextView duration = new TextView(parent.getContext());
            duration.setTextColor(0xFFFFFFFF);
            duration.setShadowLayer(3, 0, 0, 0xFF000000);
            int pad = DensityUtils.dp2px(parent.getContext(), 4);
            duration.setPadding(pad, pad, pad, pad);
            cell.addView(duration, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LocalVideoItem item = videos.get(position);
            FrameLayout cell = (FrameLayout) holder.itemView;
            // Loads the cover from the file path, and labels the cell with the duration converted
            // from milliseconds to seconds; for example, 65000 shows 65 seconds.
            ImageLoaderProxy.getInstance().loadDefaultImage(cell.getContext(), (ImageView) cell.getChildAt(0), item.getPath());
            ((TextView) cell.getChildAt(1)).setText(FormatUtils.formatDuration((int) (item.getDuration() / 1000)));
            // Set again on every bind, so a recycled cell opens the video it currently shows.
            cell.setOnClickListener(v -> onVideoClick(item));
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }
}
