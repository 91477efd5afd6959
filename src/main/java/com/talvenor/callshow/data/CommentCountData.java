/*
 * Room maps each instance to a row of comment_count_bean; video_id is the key, so the table holds
 * at most one count per video.
 */
package com.talvenor.callshow.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The comment count last seen for a video.
 */
@Entity(tableName = "comment_count_bean")
public class CommentCountData {
    /**
     * autoGenerate is left off, so Room stores the id as set here, and a row saved without
     * setVideoId gets key 0.
     */
    @PrimaryKey
    @ColumnInfo(name = "video_id")
    private int videoId;
    @ColumnInfo(name = "comment_count")
    private int commentCount;

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
