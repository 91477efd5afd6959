/*
 * Holds one item shown in the video preview flow, built by static factories from collected,
 * promoted, uploaded, extra, self-made, history and local video records and from ad views. Each
 * factory stamps a SOURCE_ constant into source, which later drives isPromote, the post status
 * chosen in convert2Upload and the value sent by log. Ad items are marked TYPE_VIDEO_AD and carry
 * a View instead of a URL. Instances travel by Java serialization, so the transient ad view and
 * impression flag come back null and false.
 */
package com.talvenor.callshow.data;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.talvenor.callshow.parsesvr.bean.ExtraVideo;
import com.talvenor.callshow.parsesvr.bean.UploadVideoBean;
import com.talvenor.callshow.parsesvr.bean.VideoShow;

import app.push.AnalyticsHelper;
import app.callshow.core.model.CallShowItem;
import app.callshow.common.model.LocalVideoItem;
import app.db.entity.OnlineVideoCacheBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PreviewVideoData implements Serializable {
    /*
    视频来源
     */
    public static final String SOURCE_PUSH = "push";
    public static final String SOURCE_HISTORY = "history";
    public static final String SOURCE_RECOMMEND = "recommend";
    public static final String SOURCE_PERSONAL_PUBLIC = "personal_public";
    public static final String SOURCE_PERSONAL_PRIVATE = "personal_private";
    public static final String SOURCE_LOCAL = "local";
    public static final String SOURCE_EDIT = "edit";
    public static final String SOURCE_CURRENT = "current";
    public static final String SOURCE_MYCREATE = "mycreate";
    public static final String SOURCE_CALL_OVER_VIDEO_RECOMMEND = "call_over_video_recommend";
    public static final String SOURCE_COLLECT = "collect";
    public static final String SOURCE_EXTRA = "extra";
    public static final String SOURCE_LOCK_SCREEN_RECOMMEND = "lock_screen_recommend";
    public static final String SOURCE_NOTICE_CENTER = "notice";
    public static final String SOURCE_PROMOTE = "promote";
    public static final String SOURCE_UPLOAD = "upload";

    /**
     * Values for type; newAdVideoBean is the only factory here that sets TYPE_VIDEO_AD, and every
     * other instance keeps the default TYPE_VIDEO_RESOURCES.
     */
    public static final int TYPE_VIDEO_RESOURCES = 0;
    public static final int TYPE_VIDEO_AD = 1;
    private static final long serialVersionUID = 1L;
    public boolean isOnline;
    public boolean isShowInCache;
    public String source;
    public String thumbUrl;
    public String title;
    public String url;
    public boolean localLike;
    public int type = TYPE_VIDEO_RESOURCES;
    /**
     * Not always a server id: ad items use the view's hashCode, and self-made and local items use
     * their path's hashCode, so two different items can share a value.
     */
    private int videoId;

    /**
     * Transient, so it is lost on serialization and a deserialized ad item has a null view.
     */
    private transient View adVideoView;

    private boolean isVideoRing;
    public int likes;
    private int commentCount;
    private String subscribeUrl;
    /**
     * Transient like the view, so it reads false again after deserialization.
     */
    private transient boolean adImpressioned;
    public int position;

    public PreviewVideoData() {
    }

    /**
     * 从收藏视频列表转换
     *
     * @param itemBean：在线视频列表项实体
     * @return 预览视频数据类
     */
    public static PreviewVideoData convertFromCollect(VideoShow itemBean) {
        // Collected items are always marked online and locally liked whatever their URL, unlike
        // convertFrom(VideoShow), which derives both from the record; title and ring flag stay
        // unset.
        PreviewVideoData previewVideoData = new PreviewVideoData();
        previewVideoData.setVideoId(itemBean.getVideoId());
        previewVideoData.setThumbUrl(itemBean.getThumUrl());
        previewVideoData.setUrl(itemBean.getVideoUrl());
        previewVideoData.setShowInCache(false);
        previewVideoData.setOnline(true);
        previewVideoData.setLikes(itemBean.getLikes());
        previewVideoData.setLocalLike(true);
        previewVideoData.setCommentCount(itemBean.getComments());
        previewVideoData.setSource(SOURCE_COLLECT);
        return previewVideoData;
    }

    /**
     * 精选视频列表转换
     *
     * @param videoShow:在线视频列表项实体
     * @return 预览视频数据类
     */
    public static PreviewVideoData convertFrom(VideoShow videoShow) {
        PreviewVideoData previewVideoData = new PreviewVideoData();
        previewVideoData.setVideoId(videoShow.getVideoId());
        previewVideoData.setThumbUrl(videoShow.getThumUrl());
        previewVideoData.setUrl(videoShow.getVideoUrl());
        previewVideoData.setShowInCache(false);
        // Online only when the URL begins with "http", which also covers https; a file path gives
        // false. The URL must be non-null, since startsWith is called on it.
        previewVideoData.setOnline(videoShow.getVideoUrl().startsWith("http"));
        previewVideoData.setLikes(videoShow.getLikes());
        previewVideoData.setLocalLike(videoShow.isLocalLike());
        previewVideoData.setSource(PreviewVideoData.SOURCE_PROMOTE);
        previewVideoData.setVideoRing(videoShow.isRingtone());
        previewVideoData.setCommentCount(videoShow.getComments());
        previewVideoData.setSubscribeUrl(videoShow.getSubscribeUrl());
        return previewVideoData;
    }

    /**
     * 从上传视频item中转换出
     *
     * @param item：上传的item实体
     * @return 预览视频数据类
     */
    public static PreviewVideoData convertFromUpload(VideoUploadData item) {
        // Always tagged personal_private, so convert2Upload on the result yields post status 0
        // unless the source is changed afterwards; likes are set to 0 rather than read from the
        // item.
        PreviewVideoData previewVideoData = new PreviewVideoData();
        previewVideoData.setSource(PreviewVideoData.SOURCE_PERSONAL_PRIVATE);
        previewVideoData.setUrl(item.getVideoUrl());
        previewVideoData.setVideoId(item.getId());
        previewVideoData.setThumbUrl(item.getThumbUrl());
        previewVideoData.setLikes(0);
        previewVideoData.setShowInCache(false);
        previewVideoData.setOnline(true);
        return previewVideoData;
    }

    /**
     * 创建广告视频数据
     *
     * @param videoView :视频view
     * @return 预览视频数据类
     */
    public static PreviewVideoData newAdVideoBean(View videoView) {
        PreviewVideoData videoBean = new PreviewVideoData();
        // The id comes from the view's hashCode, which lets lists tell ad items apart; URL, thumb
        // and source stay null, so log sends nothing for ad items.
        videoBean.setVideoId(videoView.hashCode());
        videoBean.setType(TYPE_VIDEO_AD);
        videoBean.setAdVideoView(videoView);
        return videoBean;
    }

    /**
     * 从extra视频item中转换出
     *
     * @param video：extra的item实体
     * @return 预览视频数据类
     */
    public static PreviewVideoData convertFrom(ExtraVideo video) {
        PreviewVideoData bean = new PreviewVideoData();
        bean.setVideoId(video.getVideoId());
        // Extra items are tagged recommend, not extra, and this is the only factory here that sets
        // a title.
        bean.setOnline(true);
        bean.setUrl(video.getUrl());
        bean.setThumbUrl(video.getThumurl());
        bean.setTitle(video.getTitle());
        bean.setSource(PreviewVideoData.SOURCE_RECOMMEND);
        bean.setShowInCache(false);
        return bean;
    }

    /**
     * 从自建视频列表转换
     */
    public static PreviewVideoData convertFrom(CallShowItem item) {
        PreviewVideoData data = new PreviewVideoData();
        // The id is derived from the path string's hashCode, so the same path always gives the
        // same id; isOnline stays false and no thumb is set, so getRealThumbUrl falls back to the
        // path.
        data.setVideoId(item.getPath().hashCode());
        data.setUrl(item.getPath());
        data.setSource(SOURCE_MYCREATE);
        return data;
    }

    /**
     * 从在线视频历史中转换
     *
     * @param videoBean:在线视频的历史数据库实体
     * @return 视频预览实体
     */
    public static PreviewVideoData convertFrom(OnlineVideoCacheBean videoBean) {
        PreviewVideoData data = new PreviewVideoData();
        // The cast narrows the stored id to int; if it is a long, only the low 32 bits survive,
        // e.g. 4294967301 becomes 5.
        data.setVideoId((int) videoBean.getVideoId());
        data.setUrl(videoBean.getUrl());
        data.setOnline(true);
        data.setSource(SOURCE_HISTORY);
        return data;
    }

    /**
     * 本地视频进行转换
     *
     * @param itemBean:本地视频实体
     * @return 预览视频实体
     */
    public static PreviewVideoData convertFrom(LocalVideoItem itemBean) {
        PreviewVideoData data = new PreviewVideoData();
        // Same path-hash id scheme as the self-made conversion but tagged local; the result is
        // offline with no thumbnail.
        data.setVideoId(itemBean.getPath().hashCode());
        data.setUrl(itemBean.getPath());
        data.setSource(SOURCE_LOCAL);
        return data;
    }

    /**
     * 将视频数据转换为视频上传实体
     *
     * @return 视频上传实体
     */
    public UploadVideoBean convert2Upload() {
        UploadVideoBean uploadVideoBean = new UploadVideoBean();
        // Post status is 1 only for personal_public; every other source, including null, gives 0.
        if (SOURCE_PERSONAL_PUBLIC.equals(getSource())) {
            uploadVideoBean.setPostStatus(1);
        } else {
            uploadVideoBean.setPostStatus(0);
        }
        uploadVideoBean.setDownloadUrl(getUrl());
        uploadVideoBean.setVideoId(getVideoId());
        uploadVideoBean.setThumbUrl(getThumbUrl());
        uploadVideoBean.setLikes(getLikes());
        uploadVideoBean.setCommentCount(getCommentCount());
        return uploadVideoBean;
    }

    public VideoShow convert2VideoShow() {
        // Carries back the eight fields convertFrom(VideoShow) reads, so a promoted item can make
        // the round trip; online state, source, title and type are not kept.
        VideoShow videoShow = new VideoShow();
        videoShow.setVideoId(getVideoId());
        videoShow.setVideoUrl(getUrl());
        videoShow.setThumUrl(getThumbUrl());
        videoShow.setLikes(getLikes());
        videoShow.setLocalLike(isLocalLike());
        videoShow.setRingtone(isVideoRing());
        videoShow.setComments(getCommentCount());
        videoShow.setSubscribeUrl(getSubscribeUrl());
        return videoShow;
    }

    public View getAdVideoView() {
        return adVideoView;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getLikes() {
        return likes;
    }

    public String getRealThumbUrl() {
        // Falls back to the video URL when the thumbnail is null or empty, so items built from
        // paths or history still get an image source.
        return TextUtils.isEmpty(getThumbUrl()) ? getUrl() : getThumbUrl();
    }

    public Map<String, Object> getReportPara() {
        // One-entry map keyed "video_id" holding the id as an Integer; ad items report their
        // view-hash id.
        Map<String, Object> para = new HashMap<>(1);
        para.put("video_id", videoId);
        return para;
    }

    public String getSource() {
        return source;
    }

    public String getSubscribeUrl() {
        return subscribeUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getVideoId() {
        return videoId;
    }

    public boolean isAdImpressioned() {
        return adImpressioned;
    }

    public boolean isLocalLike() {
        return localLike;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isPromote() {
        // TextUtils.equals accepts a null source and then returns false.
        return TextUtils.equals(getSource(), SOURCE_PROMOTE);
    }

    public boolean isShowInCache() {
        return isShowInCache;
    }

    public boolean isVideoRing() {
        return isVideoRing;
    }

    /**
     * 上报预览事件及视频来源
     */
    public void log(String event) {
        // Nothing is sent when source is null or empty, which is the case for ad items. Otherwise
        // the event name becomes the key and the source the value, e.g. log("show") on a history
        // item sends {show=history} under the "preview" event.
        if (TextUtils.isEmpty(getSource())) {
            return;
        }
        Map<String, String> map = new ArrayMap<>();
        map.put(event, getSource());
        AnalyticsHelper.onEventWithParams("preview", map);
    }

    public void setAdImpressioned(boolean adImpressioned) {
        this.adImpressioned = adImpressioned;
    }

    public void setAdVideoView(View adVideoView) {
        this.adVideoView = adVideoView;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setLocalLike(boolean localLike) {
        this.localLike = localLike;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setShowInCache(boolean showInCache) {
        isShowInCache = showInCache;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSubscribeUrl(String subscribeUrl) {
        this.subscribeUrl = subscribeUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setVideoRing(boolean videoRing) {
        isVideoRing = videoRing;
    }
}
