/*
 * Room maps each field to a column of online_video_cache except selected. selected is ignored by
 * Room and transient for serialization, so it lives only in memory. The id is exposed as the video
 * id, and the url doubles as the thumbnail address.
 */
package app.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * An online video the user opened. Its type is 1 while the video is set as a call show, else 0.
 * The video's first frame serves as its thumbnail.
 */
@Entity(tableName = "online_video_cache")
public class OnlineVideoCacheBean implements Serializable {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private long id;
    @ColumnInfo(name = "url")
    private String url;
    /**
     * The field named type maps to the is_set_call_show column.
     */
    @ColumnInfo(name = "is_set_call_show")
    private int type;
    @ColumnInfo(name = "update_time_millis")
    private long updateTimeMillis;
    /**
     * Defaults to true, so a newly inserted video appears in the history until it is hidden.
     */
    @ColumnInfo(name = "is_display_in_history_list")
    private boolean displayInHistoryList = true;
    @ColumnInfo(name = "reported")
    private boolean reported;
    @Ignore
    private transient boolean selected;

    public long getVideoId() {
        return id;
    }

    public void setVideoId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the same value as getUrl.
     */
    public String getThumbUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUpdateTimeMillis() {
        return updateTimeMillis;
    }

    public void setUpdateTimeMillis(long updateTimeMillis) {
        this.updateTimeMillis = updateTimeMillis;
    }

    public boolean isDisplayInHistoryList() {
        return displayInHistoryList;
    }

    public void setDisplayInHistoryList(boolean displayInHistoryList) {
        this.displayInHistoryList = displayInHistoryList;
    }

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OnlineVideoCacheBean)) return false;
        OnlineVideoCacheBean that = (OnlineVideoCacheBean) o;
        // Leaves out the update time, the display flag and the reported flag, so rows that differ
        // only in those count as equal.
        return id == that.id && type == that.type && selected == that.selected
                && (url == null ? that.url == null : url.equals(that.url));
    }

    @Override
    public int hashCode() {
        // Uses the id only, consistent with equals because equal objects share an id.
        return Long.hashCode(id);
    }
}
