package app.preview.cache;

import com.talvenor.callshow.data.PreviewVideoData;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览视频缓冲区（单例）：保存一份预览视频列表。
 *
 * <p>Singleton buffer holding a list of preview videos.
 */
public class PreviewVideoBuffer {
    /** 内部实际存储列表的 ArrayList。Underlying mutable list. */
    public final List<PreviewVideoData> videoList = new ArrayList<>();

    /**
     * 单例持有者。
     */
    public static class InstanceHolder {
        public static final PreviewVideoBuffer INSTANCE = new PreviewVideoBuffer();

        public static PreviewVideoBuffer getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 返回 {@link PreviewVideoBuffer} 全局唯一实例。
     *
     * @return 全局单例
     */
    public static PreviewVideoBuffer getInstance() {
        // Every caller shares one buffer, so contents written by one page are visible to all
        // others.
        return InstanceHolder.getInstance();
    }

    /**
     * 返回当前缓冲区内的列表。
     *
     * @return 可能为空列表，不为 null | may be empty, never null
     */
    public List<PreviewVideoData> getVideoList() {
        // The field is final, so this reference never changes; only the list's contents are
        // replaced by setVideoList.
        return videoList;
    }

    /**
     * 清空后将新列表写入缓冲。注意：传入 null 时会抛出 NullPointerException。
     *
     * @param videoList 新列表（不得为 null），内容会被浅拷贝进内部列表 | new list to copy (must not be null), shallow-copied into the internal list
     * @throws NullPointerException 若 videoList 为 null | if videoList is null
     */
    public void setVideoList(List<PreviewVideoData> videoList) {
        // The this. prefix is required because the parameter shadows the field. Without it, the
        // argument itself would be cleared.
        this.videoList.clear();
        this.videoList.addAll(videoList);
    }
}
