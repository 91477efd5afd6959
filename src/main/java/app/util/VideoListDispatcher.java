/*
 * Process-wide publisher of video events. Listeners register once, since duplicates by equals are
 * ignored, and each notify call walks them in registration order.
 */
package app.util;

import com.talvenor.callshow.parsesvr.bean.VideoShow;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends video-list results and unlikes to every registered listener, and all of them receive the
 * same list instance.
 */
public class VideoListDispatcher {

    public interface VideoListListener {
        void onVideosLoaded(List<VideoShow> videos);

        void onVideoUnliked(int videoId);
    }

    /**
     * Callbacks must not add or remove listeners during a notify, since for-each over this
     * ArrayList would throw ConcurrentModificationException.
     */
    public final List<VideoListListener> listeners = new ArrayList<>();

    public static class Singleton {
        public static final VideoListDispatcher instance = new VideoListDispatcher();

        public static VideoListDispatcher getInstance() {
            return Singleton.instance;
        }
    }

    public static VideoListDispatcher getInstance() {
        return Singleton.getInstance();
    }

    public void addListener(VideoListListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyVideosLoaded(List<VideoShow> videos) {
        for (VideoListListener listener : listeners) {
            listener.onVideosLoaded(videos);
        }
    }

    public void notifyVideoUnliked(int videoId) {
        for (VideoListListener listener : listeners) {
            listener.onVideoUnliked(videoId);
        }

    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public void removeListener(VideoListListener listener) {
        listeners.remove(listener);
    }
}
