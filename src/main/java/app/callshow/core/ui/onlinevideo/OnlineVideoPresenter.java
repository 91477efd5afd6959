/*
 * extract pulls a link out of the shared text, resolves it on an I/O thread and reports to the
 * view on the main thread. resolve fetches the link once with OkHttp, which follows redirects. A
 * video response yields its final URL; any other page is scanned with the three patterns. Each
 * video found is saved as a new history row. A network error, a non-success status and a page with
 * no video all reach the same error path.
 */
package app.callshow.core.ui.onlinevideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talvenor.callshow.db.ColorShowDb;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.base.ViewHolder;
import app.callshow.core.model.ExtraResultBean;
import app.db.entity.OnlineVideoCacheBean;
import app.util.AppJumpHelper;
import app.util.DialogManager;
import app.util.SchedulerUtils;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import lib.util.Logger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Resolves a share link to its video: a link that serves video is the video itself, otherwise the
 * page's og:video (or first .mp4 address) is taken, with og:image as the cover. Each result is
 * kept in the extraction history.
 */
public class OnlineVideoPresenter extends ViewHolder<OnlineVideoView> {

    /**
     * Requires property before content inside one meta tag and matches og:video or og:video:url;
     * group 1 is the content value.
     */
    public static final Pattern META_VIDEO = Pattern.compile("<meta[^>]+property=\"og:video(?::url)?\"[^>]+content=\"([^\"]+)\"");
    public static final Pattern META_IMAGE = Pattern.compile("<meta[^>]+property=\"og:image\"[^>]+content=\"([^\"]+)\"");
    /**
     * Matches any http or https address containing .mp4, up to a quote, space or angle bracket, so
     * a query string after .mp4 is kept.
     */
    public static final Pattern MP4 = Pattern.compile("https?://[^\"'\\s<>]+\\.mp4[^\"'\\s<>]*");

    public final CompositeDisposable disposables = new CompositeDisposable();
    public final OkHttpClient client = new OkHttpClient();
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void clearView() {
        super.clearView();
        disposables.clear();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * @param askUnlock true for a user tap: the found video is handed over only after the
     *                  watermark unlock; false for the retry after the reward.
     */
    public void extract(Context context, String text, boolean askUnlock) {
        String link = AppJumpHelper.parseVideoUrl(text);
        disposables.add(Observable.fromCallable(() -> resolve(link))
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(result -> {
                    if (!hasView()) {
                        return;
                    }
                    // A tap first shows that a video was found, then asks for the unlock 800 ms
                    // later; the result itself is not passed to the view on this path.
                    if (askUnlock) {
                        getView().onVideoFound();
                        handler.postDelayed(() -> {
                            if (hasView()) {
                                getView().onRemoveWatermarkRequest();
                            }
                        }, 800);
                    } else {
                        getView().onExtraResultReceived(result);
                    }
                }, e -> {
                    Logger.warn("OnlineVideoPresenter", "extract failed: " + e);
                    DialogManager.getInstance().dismissExtractDialogIfShowing();
                    if (hasView()) {
                        getView().onExtractFailed();
                    }
                }));
    }

    public ExtraResultBean resolve(String link) throws Exception {
        String videoUrl;
        String thumbUrl = null;
        try (Response response = client.newCall(new Request.Builder().url(link).build()).execute()) {
            ResponseBody body = response.body();
            // The content type is read before the status check; a missing body or type gives an
            // empty string, which matches no video type.
            String type = body == null || body.contentType() == null ? "" : body.contentType().toString();
            // The URL of the last request after redirects, so a short link that redirects to a
            // video file yields the file's address.
            String finalUrl = response.request().url().toString();
            if (!response.isSuccessful() || body == null) {
                throw new IllegalStateException("http " + response.code());
            }
            if (type.startsWith("video/")) {
                videoUrl = finalUrl;
            } else {
                // og:video wins; otherwise the first .mp4 address in the page is used, while the
                // cover comes only from og:image.
                String html = body.string();
                videoUrl = find(META_VIDEO, html, 1);
                if (videoUrl == null) {
                    videoUrl = find(MP4, html, 0);
                }
                thumbUrl = find(META_IMAGE, html, 1);
            }
        }
        if (TextUtils.isEmpty(videoUrl)) {
            throw new IllegalStateException("no video in " + link);
        }
        // Unescapes ampersands before the address is used or saved; for example,
        // "v.mp4?a=1&amp;b=2" becomes "v.mp4?a=1&b=2".
        videoUrl = videoUrl.replace("&amp;", "&");
        // Runs on the caller's thread, which is the I/O thread when called from extract; every
        // success inserts a new row.
        saveHistory(videoUrl);
        // With no og:image, or for a direct video response, the video address doubles as the
        // cover.
        return new ExtraResultBean(videoUrl, TextUtils.isEmpty(thumbUrl) ? videoUrl : thumbUrl);
    }

    public static String find(Pattern pattern, String text, int group) {
        Matcher matcher = pattern.matcher(text);
        return matcher.find() ? matcher.group(group) : null;
    }

    public static void saveHistory(String videoUrl) {
        OnlineVideoCacheBean bean = new OnlineVideoCacheBean();
        bean.setUrl(videoUrl);
        bean.setUpdateTimeMillis(System.currentTimeMillis());
        ColorShowDb.getDatabase().getOnlineVideoCacheDao().insert(bean);
    }
}
