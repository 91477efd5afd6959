package app.preview.page;

import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity.TikTokPreviewVideoActivity;

import app.preview.cache.PreviewVideoCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves and restores the preview playlist and the selected position across activity recreation.
 *
 * <p>{@link #saveState(Bundle)} writes a window of up to 30 items around the selected one into
 * the {@link Bundle}, and {@link #restoreState(Bundle)} puts it back into {@link PreviewVideoCache}.
 */
public class PreviewPageState {
    /** The Activity that holds the selected position. */
    public TikTokPreviewVideoActivity activity;

    /**
     * @param activity the preview page activity whose state is saved/restored
     */
    public PreviewPageState(TikTokPreviewVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * 构建包含当前选中项、最多 30 个条目的播放窗口；靠近列表两端时窗口向内平移。
     * <p>Computes a bounded playback window of at most 30 items: normally from 15 before the
     * selected item to 14 after it, shifted inward near the ends of the list.
     *
     * @return a Pair of (window of PreviewVideoData, adjusted selected position within window)
     */
    public final Pair<ArrayList<PreviewVideoData>, Integer> buildPlaylistWindow() {
        // Index into the full cached list, not into the saved window.
        int selectedPosition = activity.getSelectedIndex();
        ArrayList<PreviewVideoData> playlist = new ArrayList<>();
        List<PreviewVideoData> allList = PreviewVideoCache.getInstance().getVideoList();
        // An empty cache saves an empty window with position 0.
        if (allList.isEmpty()) {
            return new Pair<>(playlist, 0);
        }
        int start;
        int end;
        // Examples with 100 items. Selected 90 is near the end: the window is 70..99 and the
        // selected item is at 20. Selected 5 is near the start: the window is 0..29. Selected 50:
        // the window is 35..64 and the selected item is at 15. A list shorter than 30 is kept
        // whole.
        if (allList.size() - selectedPosition < 15) {
            end = allList.size() - 1;
            start = Math.max(0, selectedPosition - (15 * 2 - (allList.size() - selectedPosition)));
        } else if (selectedPosition < 15) {
            start = 0;
            end = Math.min(allList.size() - 1, start + 15 * 2 - 1);
        } else {
            start = selectedPosition - 15;
            end = selectedPosition + 15 - 1;
        }
        // Holds the full-list index of each window item, in window order, so the selected index
        // can be mapped into the window.
        List<Integer> windowIndexes = new ArrayList<>();
        for (int i = 0; i < allList.size(); i++) {
            PreviewVideoData itemData = allList.get(i);
            if (i >= start && i <= end) {
                playlist.add(itemData);
                windowIndexes.add(i);
            }
        }
        // Negative only when the selected index is outside the list. The last window item is then
        // treated as selected.
        int selected = windowIndexes.indexOf(selectedPosition);
        if (selected < 0) {
            selected = playlist.size() - 1;
        }
        return new Pair<>(playlist, selected);
    }

    /**
     * 将视频列表窗口与当前选中索引写入 Bundle，供 Activity 重建后恢复。
     * <p>Writes the video list window and the selected position within it into {@link Bundle}.
     *
     * @param outState bundle to populate with the playlist window
     */
    public void saveState(@NonNull Bundle outState) {
        Pair<ArrayList<PreviewVideoData>, Integer> outData = buildPlaylistWindow();
        // These keys must match the ones read in restoreState.
        outState.putSerializable("key_saved_preview_video_bean_list", outData.first);
        outState.putInt("key_saved_selected_position", outData.second);
    }

    /**
     * 从 Bundle 恢复视频列表与选中位置。
     * <p>Restores the playlist and the selected position from {@link Bundle} after activity
     * recreation. Safe to call with {@code null} — simply returns without changing state.
     *
     * @param savedInstanceState bundle previously written by {@link #saveState}, or null
     */
    public void restoreState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            ArrayList<PreviewVideoData> videos =
                    (ArrayList<PreviewVideoData>) savedInstanceState.getSerializable("key_saved_preview_video_bean_list");
            // A bundle without the list key yields null here, and setVideoList throws
            // NullPointerException on null.
            PreviewVideoCache.getInstance().setVideoList(videos);
            // Defaults to 0 when the key is absent.
            int selectedPosition = savedInstanceState.getInt("key_saved_selected_position");
            activity.setInitialPosition(selectedPosition);
        }
    }
}
