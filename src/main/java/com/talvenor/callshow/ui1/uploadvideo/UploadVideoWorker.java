/*
 * Uploads run as a static single-slot job. start clears the cancel flag, reports onUploadStarted
 * and calls run on a new thread; cancel sets the flag and disposes the request held in call. run
 * compresses the video to a cache file, falls back to the original file when needed, and sends a
 * multipart form whose file part is a ProgressBody. The compressed copy is deleted after the
 * request succeeds or fails.
 */
package com.talvenor.callshow.ui1.uploadvideo;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.litre.baselib.bean.BaseResponse;
import com.litre.videohandler.VideoHandler;
import com.talvenor.callshow.App;
import com.talvenor.callshow.R;
import com.talvenor.callshow.api.ApiHelper;

import java.io.File;
import java.io.IOException;

import app.model.UploadRequest;
import app.ui.view.FFmpegCommands;
import app.ui.view.VideoExecuteListener;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Compresses the video with FFmpeg, then posts it with its title and tags to
 * /pay/video/user_upload. One upload runs at a time; progress is reported on the main thread.
 */
public class UploadVideoWorker {

    public interface ProgressListener {

        void onUploadStarted();

        void onCompressProgress(int progress);

        void onUploadProgress(int progress);

        void onUploadStatus(String status);

        void onUploadError(String msg);

        void onUploadFinished();
    }

    /**
     * Every listener call is posted here, so listeners run on the main thread even though the work
     * runs on the upload thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because cancel writes these fields from the caller's thread while the upload thread
     * and ProgressBody read them.
     */
    public static volatile boolean cancelled;
    public static volatile Disposable call;

    public static int getMaxProgress() {
        return 100;
    }

    public static void start(UploadRequest request, ProgressListener listener) {
        cancelled = false;
        handler.post(listener::onUploadStarted);
        new Thread(() -> run(request, listener), "upload-video").start();
    }

    public static void cancel() {
        cancelled = true;
        Disposable current = call;
        if (current != null) {
            current.dispose();
        }
    }

    public static void run(UploadRequest request, ProgressListener listener) {
        File source = new File(request.getVideoUrl());
        File compressed = new File(App.getApp().getCacheDir(), "upload_" + source.getName());
        // A one-element array lets the anonymous listener record an error, since it cannot
        // reassign a local variable.
        String[] error = new String[1];
        try {
            VideoHandler.get().runCommand(FFmpegCommands.compressVideo(source.getAbsolutePath(), compressed.getAbsolutePath()), new VideoExecuteListener() {
                @Override
                public void onProgress(int percent) {
                    handler.post(() -> listener.onCompressProgress(percent));
                }

                @Override
                public void onError(String msg) {
                    error[0] = msg;
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (IOException e) {
            error[0] = e.getMessage();
        }
        // A missing file has length 0, so a compression error or an empty or missing output sends
        // the original file instead.
        File file = error[0] == null && compressed.length() > 0 ? compressed : source;
        if (!file.canRead()) {
            handler.post(() -> listener.onUploadError(file.getPath()));
            return;
        }
        // Checked once before the request is built; after that, ProgressBody sees a cancel while
        // writing, and cancel also disposes call.
        if (cancelled) {
            handler.post(() -> listener.onUploadError("cancel"));
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("title", request.getTitle())
                .addFormDataPart("file", source.getName(), new ProgressBody(file, listener));
        if (request.getTags() != null) {
            // Tags are sent as one comma-joined field, e.g. ["funny", "cat"] becomes "funny,cat";
            // the field is left out when tags is null.
            body.addFormDataPart("tags", TextUtils.join(",", request.getTags()));
        }
        call = ApiHelper.getInstance().videoApi.uploadVideo(body.build()).subscribe(response -> {
            compressed.delete();
            handler.post(() -> onResponse(response, listener));
        }, e -> {
            compressed.delete();
            // A failure after a cancel is reported as "cancel" instead of the exception message,
            // the same as the early cancel path.
            handler.post(() -> listener.onUploadError(cancelled ? "cancel" : String.valueOf(e.getMessage())));
        });
    }

    public static void onResponse(BaseResponse response, ProgressListener listener) {
        if (response.isSuccess()) {
            listener.onUploadFinished();
        } else if (response.getCode() == 409) {
            listener.onUploadStatus(App.getApp().getString(R.string.volo_metadata_upload_already_exists));
        } else {
            listener.onUploadError(response.getMsg());
        }
    }

    /**
     * Streams the file and reports how much of it is sent.
     */
    public static class ProgressBody extends RequestBody {
        public final File file;
        public final ProgressListener listener;

        public ProgressBody(File file, ProgressListener listener) {
            this.file = file;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("video/mp4");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Kept at least 1 so that an empty file does not cause a division by zero.
            long total = Math.max(1, file.length());
            long sent = 0;
            int lastPercent = -1;
            try (Source source = Okio.source(file)) {
                long read;
                while ((read = source.read(sink.buffer(), 8192)) != -1) {
                    // Checked after each read; the IOException fails the body write, so a cancel
                    // stops the stream within one chunk.
                    if (cancelled) {
                        throw new IOException("cancel");
                    }
                    sink.flush();
                    sent += read;
                    int percent = (int) (sent * 100 / total);
                    // Only changed percentages are posted. For a 10,000,000-byte file, each
                    // 8,192-byte chunk adds about 0.08 percent, so a post goes out roughly every
                    // 12 or 13 chunks.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        handler.post(() -> listener.onUploadProgress(percent));
                    }
                }
            }
        }
    }
}
