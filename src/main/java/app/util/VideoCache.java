package app.util;

import com.dueeeke.videoplayer.player.VideoView;
import com.talvenor.callshow.App;
import com.talvenor.callshow.R;

import java.io.File;

public class VideoCache {

    public static g.e.a.f_2 videoCacheInstance;

    /**
     * Built once on the first call and kept in the static field.
     */
    public static g.e.a.f_2 getPreviewCache() {
        if (null == videoCacheInstance) {
            g.e.a.f_2.b builder = new g.e.a.f_2.b(App.getApp());
            // 150 * 1024 * 1024 = 157,286,400.
            builder.f(150 * 1024 * 1024);
            builder.c(new File(DownloadDirs.getPreviewCacheDir()));
            builder.e(1000);
            builder.d(new AudioFileNamer());
            videoCacheInstance = builder.a();
        }
        return videoCacheInstance;
    }

    public static g.e.a.f_2 cacheInstance;

    /**
     * Reading the field once into a local keeps the returned value consistent within the call.
     */
    public static g.e.a.f_2 getVideoCache() {
        g.e.a.f_2 inst;
        if ((inst = cacheInstance) == null) {
            inst = cacheInstance = createVideoCache();
        }
        return inst;
    }

    public static g.e.a.f_2 createVideoCache() {
        g.e.a.f_2.b builder = new g.e.a.f_2.b(App.getApp());
        // 512 * 1024 * 1024 = 536,870,912.
        builder.f(512 * 1024 * 1024);
        builder.c(new File(DownloadDirs.getVideoCacheDir()));
        builder.e(300);
        builder.d(new VideoFileNamer());
        return builder.a();
    }

    /**
     * Always true when caching is off. With caching on, a buffered percentage from 1 to 99 is
     * never ready, even if a cached file exists. The cache check is used only while the player
     * reports 0. When not ready, a toast shows the current percentage.
     */
    public static boolean isVideoReady(boolean enableCache, String url, VideoView doodle_player) {
        boolean ready = false;
        if (enableCache) {
            g.e.a.f_2 proxy = getVideoCache();
            File cacheFile = proxy.g(url);
            int bufferedPercentage = doodle_player.getBufferedPercentage();
            if (bufferedPercentage > 0) {
                if (bufferedPercentage == 100) {
                    ready = true;
                }
            } else {
                // 尚无缓冲进度时，以已缓存的完整文件为准
                if (proxy.l(url)) {
                    if (cacheFile != null && cacheFile.exists() && cacheFile.length() > 0) {
                        ready = true;
                    }
                }
            }
            if (!ready) {
                ToastUtils.showSafeToast(AppContextHolder.getContext(), AppContextHolder.getContext().getResources().getString(R.string.chedalightring_network_set_lib_dialog_progress_text, bufferedPercentage));
            }
        } else {
            ready = true;
        }
        return ready;
    }
}
