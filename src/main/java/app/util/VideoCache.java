/*
 * Provides two lazily created local proxy cache servers for streaming: a preview cache and a
 * larger full-video cache, each with its own directory, size cap, file count cap and file name
 * generator. isVideoReady consults the full-video cache and the player's buffer to decide whether
 * an online video can be used yet.
 */
package app.util;

import com.danikula.videocache.HttpProxyCacheServer;
import xyz.doikki.videoplayer.player.VideoView;
import com.talvenor.callshow.App;
import com.talvenor.callshow.R;

import java.io.File;

public class VideoCache {

    public static HttpProxyCacheServer videoCacheInstance;

    public static HttpProxyCacheServer getPreviewCache() {
        if (null == videoCacheInstance) {
            HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(App.getApp());
            // 150 * 1024 * 1024 is 157,286,400 bytes, well within int range.
            builder.maxCacheSize(150 * 1024 * 1024);
            builder.cacheDirectory(new File(DownloadDirs.getPreviewCacheDir()));
            builder.maxCacheFilesCount(1000);
            builder.fileNameGenerator(new AudioFileNamer());
            videoCacheInstance = builder.build();
        }
        return videoCacheInstance;
    }

    public static HttpProxyCacheServer cacheInstance;

    public static HttpProxyCacheServer getVideoCache() {
        HttpProxyCacheServer inst;
        // The field is read once into a local, so the null check and the return use the same
        // value.
        if ((inst = cacheInstance) == null) {
            inst = cacheInstance = createVideoCache();
        }
        return inst;
    }

    public static HttpProxyCacheServer createVideoCache() {
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(App.getApp());
        builder.maxCacheSize(512 * 1024 * 1024);
        builder.cacheDirectory(new File(DownloadDirs.getVideoCacheDir()));
        builder.maxCacheFilesCount(300);
        builder.fileNameGenerator(new VideoFileNamer());
        return builder.build();
    }

    /**
     * Always true for a local video. For an online one, a buffered percentage from 1 to 99 is
     * never ready, even if a cached file exists. The cache check is used only while the player
     * reports 0. When not ready, a toast shows the current percentage.
     */
    public static boolean isVideoReady(boolean online, String url, VideoView videoView) {
        boolean ready = false;
        if (online) {
            HttpProxyCacheServer proxy = getVideoCache();
            // The cache file is looked up first but is checked only when the player reports no
            // buffering yet.
            File cacheFile = proxy.getCacheFile(url);
            int bufferedPercentage = videoView.getBufferedPercentage();
            if (bufferedPercentage > 0) {
                if (bufferedPercentage == 100) {
                    ready = true;
                }
            } else {
                // 尚无缓冲进度时，以已缓存的完整文件为准
                if (proxy.isCached(url)) {
                    // isCached alone is not taken as proof; the file must also exist and be
                    // non-empty.
                    if (cacheFile != null && cacheFile.exists() && cacheFile.length() > 0) {
                        ready = true;
                    }
                }
            }
            if (!ready) {
                // Example: at 40 percent buffered the toast shows 40; on the cache path it shows
                // 0.
                ToastUtils.showSafeToast(AppContextHolder.getContext(), AppContextHolder.getContext().getResources().getString(R.string.chedalightring_network_set_lib_dialog_progress_text, bufferedPercentage));
            }
        } else {
            ready = true;
        }
        return ready;
    }
}
