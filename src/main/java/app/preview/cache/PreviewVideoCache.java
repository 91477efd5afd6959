package app.preview.cache;

import com.talvenor.callshow.data.PreviewVideoData;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览页面视频列表缓存（单例）。
 * {@link app.preview.page.PreviewPageState} 保存状态时从这里读取列表，
 * 恢复状态时再写回。
 *
 * <p>Singleton cache for the list of videos shown in the preview page.
 * {@link app.preview.page.PreviewPageState} reads it when saving state
 * and refills it when restoring state.
 */
public class PreviewVideoCache {
    /** 内部实际存储列表的 ArrayList。Underlying mutable list of preview videos. */
    public List<PreviewVideoData> videos = new ArrayList<>();

    /**
     * 单例持有者（内部类方式实现懒加载）。
     * Singleton holder using the initialization-on-demand holder pattern.
     */
    public static class InstanceHolder {
        /**
         * Created once, when InstanceHolder is first initialised; the JVM runs that initialisation
         * a single time and thread-safely.
         */
        public static PreviewVideoCache INSTANCE = new PreviewVideoCache();

        public static PreviewVideoCache getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 返回 {@link PreviewVideoCache} 的全局唯一实例。
     *
     * @return 全局单例
     */
    public static PreviewVideoCache getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 返回当前缓存的视频列表。
     * Returns the current cached video list.
     *
     * @return 可能为空列表，不为 null | may be empty, never null
     */
    public List<PreviewVideoData> getVideoList() {
        // Returns the live internal list, not a copy. Changes made through it are seen by every
        // caller of getInstance().
        return videos;
    }

    /**
     * 清空现有缓存后，将新列表加入缓存。注意：传入 null 时会抛出 NullPointerException。
     *
     * @param videoList 新视频列表（不得为 null），内容会被复制进内部列表 | new list to copy into the cache (must not be null)
     * @throws NullPointerException 若 videoList 为 null | if videoList is null
     */
    public void setVideoList(List<PreviewVideoData> videoList) {
        // The argument must not be this cache's own list. It is cleared first, so the later addAll
        // would copy nothing and the cache would end up empty.
        videos.clear();
        videos.addAll(videoList);
    }
}
