/*
 * Updates the app by downloading its newest release. startUpdate finds the VersionUpdate row with
 * the highest versionCode, downloads its package URL to a fixed file and opens UpdateActivity with
 * the file's path. All of this runs in one Observable, so a failed query or download ends in a
 * single error path.
 */
package app.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.parse.ParseQuery;
import com.talvenor.callshow.R;
import com.talvenor.callshow.ui1.settings.UpdateActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.util.DownloadDirs;
import app.util.SchedulerUtils;
import app.util.ToastUtils;
import io.reactivex.Observable;
import lib.app.core.ui.settings.aboutus.AboutUsPresenter;
import lib.util.Logger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Looks up the newest release (Parse class VersionUpdate), downloads its package into the
 * download folder off the main thread, and hands the file to UpdateActivity, which installs it.
 */
public final class VersionUpdateHelper {

    public static void startUpdate(Activity activity) {
        // The application context is captured because the activity may be finished before the
        // download ends.
        Context context = activity.getApplicationContext();
        File target = new File(DownloadDirs.getDownloadDir(), "update.apk");
        // The Parse query and the download are both blocking calls, made inside fromCallable so
        // they run on the scheduler that the transformer subscribes on. getFirst throws when no
        // row exists, which also leads to the error handler.
        Observable.fromCallable(() -> download(AboutUsPresenter.toData(ParseQuery.getQuery("VersionUpdate")
                        .orderByDescending("versionCode").getFirst()).getVersionUrl(), target))
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(file -> {
                    Intent intent = new Intent(context, UpdateActivity.class);
                    intent.putExtra("extra_update_downloaded_url", file.getAbsolutePath());
                    // Required because the activity is started from the application context, not
                    // from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }, e -> {
                    Logger.warn("VersionUpdateHelper", "download failed: " + e);
                    // Every failure shows the same network message, whatever its cause.
                    ToastUtils.showToast(context, R.string.common_text_prompt_network_unavailable);
                });
    }

    /**
     * Overwrites target with the response body. A non-2xx status or a missing body throws
     * IOException with the status code, for example "http 404".
     */
    private static File download(String url, File target) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("http " + response.code());
            }
            // The stream is copied in 8 KB chunks, so the whole package is never held in memory.
            // Both try blocks close the streams and the response even when the copy fails.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return target;
    }
}
