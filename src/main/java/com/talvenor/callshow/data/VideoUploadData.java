/*
 * Room row recording one uploaded video: a thumbnail URL, a non-null video URL and an upload time.
 * The numeric _id is assigned by the database.
 */
package com.talvenor.callshow.data;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.Objects;

/**
 * A video the user uploaded from this phone.
 */
@Entity(tableName = "video_upload_bean")
public class VideoUploadData implements Serializable {
    /**
     * With autoGenerate, Room treats id 0 as unset and assigns a new id on insert. An object built
     * in code keeps 0 until it is re-read or set.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private int id;
    @ColumnInfo(name = "thumb_url")
    private String thumbUrl;
    /**
     * Must not be null, so it starts as "" and setVideoUrl maps null to "".
     */
    @NonNull
    @ColumnInfo(name = "video_url")
    private String videoUrl = "";
    @ColumnInfo(name = "upload_time")
    private long uploadTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    @NonNull
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl == null ? "" : videoUrl;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    /**
     * id takes part in equality, so an object not yet inserted (id 0) does not equal the row read
     * back after insert, even with the same URLs and time.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VideoUploadData)) return false;
        VideoUploadData that = (VideoUploadData) o;
        // videoUrl can use equals directly because it is never null. thumbUrl may be null and goes
        // through Objects.equals.
        return id == that.id && uploadTime == that.uploadTime && videoUrl.equals(that.videoUrl)
                && Objects.equals(thumbUrl, that.thumbUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, thumbUrl, videoUrl, uploadTime);
    }
}
