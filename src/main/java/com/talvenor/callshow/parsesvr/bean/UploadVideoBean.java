/*
 * Carries one video's id, media URLs, counts and post status for Gson and Java serialization, and
 * has setters only, so its fields are filled by callers or by Gson's reflection.
 */
package com.talvenor.callshow.parsesvr.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A video as the upload screens hand it on. postStatus is 1 for a public post.
 */
public class UploadVideoBean implements Serializable {
    @SerializedName("video_id")
    private int videoId;
    @SerializedName("download_url")
    private String downloadUrl;
    @SerializedName("thumb_url")
    private String thumbUrl;
    private int likes;
    @SerializedName("comment_count")
    private int commentCount;
    @SerializedName("post_status")
    private int postStatus;

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setPostStatus(int postStatus) {
        this.postStatus = postStatus;
    }
}
