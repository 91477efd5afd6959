/*
 * Models one feed cell and travels between screens as a Serializable. Gson fills the server fields
 * from the snake_case keys. Every transient field is skipped by both Java serialization and Gson's
 * default exclusion. Those fields hold the local like flag, the item kind, the ad slot, the loaded
 * ad and the cell's views, so they are lost whenever the object is serialized and rebuilt. copy()
 * is the one way to duplicate a cell with that screen state kept.
 */
package com.talvenor.callshow.parsesvr.bean;

import android.view.View;

import com.google.gson.annotations.SerializedName;

import lib.ad.loader.NativeAd;

import java.io.Serializable;

/**
 * One item of a video feed: a server video (itemType 0) or a native ad placed in the list
 * (itemType 1). The ad and the cell's views are screen state and are never serialized.
 */
public class VideoShow implements Serializable {
    @SerializedName("video_id")
    private int videoId;
    @SerializedName("video_url")
    private String videoUrl;
    /**
     * The JSON key is "thum_url", unlike "thumb_url" in UploadVideoBean, so the two beans cannot
     * share one payload for this field.
     */
    @SerializedName("thum_url")
    private String thumUrl;
    private int likes;
    private int comments;
    private String type;
    @SerializedName("post_status")
    private int postStatus;
    @SerializedName("subscribe_url")
    private String subscribeUrl;
    private boolean ringtone;
    /**
     * Kept only in memory, so a like made on this screen does not survive serialization and must
     * be re-applied from likes or elsewhere.
     */
    private transient boolean localLike;
    private transient int itemType;
    /**
     * Position in the list where the ad cell is meant to go; being transient, it reads 0 after
     * deserialization.
     */
    private transient int expectedNativeAdInsertedIndex;
    private transient NativeAd litreNative;
    private transient View nativeAdView;
    /**
     * These public views are written by the list code directly, with no accessors, and are only
     * valid while the cell is bound.
     */
    public transient View videoImage;
    public transient View ivLike;
    public transient View tvLikeNums;

    /**
     * A shallow copy: strings and primitives are duplicated, but the NativeAd and all four Views
     * are the same objects as in the source, so changing or releasing them through the copy
     * affects the original too.
     */
    public VideoShow copy() {
        VideoShow vs = new VideoShow();
        vs.videoId = videoId;
        vs.videoUrl = videoUrl;
        vs.thumUrl = thumUrl;
        vs.likes = likes;
        vs.comments = comments;
        vs.type = type;
        vs.postStatus = postStatus;
        vs.subscribeUrl = subscribeUrl;
        vs.ringtone = ringtone;
        vs.localLike = localLike;
        vs.itemType = itemType;
        vs.expectedNativeAdInsertedIndex = expectedNativeAdInsertedIndex;
        vs.litreNative = litreNative;
        vs.nativeAdView = nativeAdView;
        vs.videoImage = videoImage;
        vs.ivLike = ivLike;
        vs.tvLikeNums = tvLikeNums;
        return vs;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getThumUrl() {
        return thumUrl;
    }

    public void setThumUrl(String thumUrl) {
        this.thumUrl = thumUrl;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * postStatus has a getter but no setter here; it is set only through Gson or copy().
     */
    public int getPostStatus() {
        return postStatus;
    }

    public String getSubscribeUrl() {
        return subscribeUrl;
    }

    public void setSubscribeUrl(String subscribeUrl) {
        this.subscribeUrl = subscribeUrl;
    }

    public boolean isRingtone() {
        return ringtone;
    }

    public void setRingtone(boolean ringtone) {
        this.ringtone = ringtone;
    }

    public boolean isLocalLike() {
        return localLike;
    }

    public void setLocalLike(boolean localLike) {
        this.localLike = localLike;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getExpectedNativeAdInsertedIndex() {
        return expectedNativeAdInsertedIndex;
    }

    public void setExpectedNativeAdInsertedIndex(int expectedNativeAdInsertedIndex) {
        this.expectedNativeAdInsertedIndex = expectedNativeAdInsertedIndex;
    }

    public NativeAd getLitreNative() {
        return litreNative;
    }

    public void setLitreNative(NativeAd litreNative) {
        this.litreNative = litreNative;
    }

    public View getNativeAdView() {
        return nativeAdView;
    }

    public void setNativeAdView(View nativeAdView) {
        this.nativeAdView = nativeAdView;
    }
}
