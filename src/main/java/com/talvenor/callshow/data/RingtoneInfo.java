/*
 * Holds one ringtone record from a server list response and also serves as that response's
 * envelope, its data being a list of the same class. Besides the parsed song fields it keeps two
 * transient fields, a category id and a playback state using the STATE_ constants, which Gson
 * skips by default and Java serialization drops, so both start as null and STATE_NONE. equals,
 * hashCode and copy work over the parsed fields plus state.
 */
package com.talvenor.callshow.data;

import android.text.TextUtils;

import com.litre.baselib.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class RingtoneInfo extends BaseResponse<List<RingtoneInfo>> implements Serializable {
    public static final int STATE_NONE = 0;//默认状态
    public static final int STATE_PREPARING = 1;//缓冲中
    public static final int STATE_PLAYING = 2;//播放中
    public static final int STATE_STOPPED = 3;//停止
    private String audiourl;//歌曲下载地址
    private String aword;//歌曲简介
    /**
     * Set only through setCategoryId, so it is never filled from JSON; copy, equals, hashCode and
     * toString all ignore it.
     */
    private transient String categoryId;
    private int duration;//播放时长
    private String icon;//封面压缩图
    private String id;//歌曲id
    private String imgurl;//封面大图
    private long listencount;//播放次数
    private String mp3sz;//歌曲大小
    private String singer;//歌曲演唱者
    /**
     * Because equals and hashCode include it, moving an object to e.g. STATE_PLAYING changes its
     * hash while it sits in a HashSet or serves as a map key.
     */
    private transient int state;//音频状态
    private String title;//歌曲名字

    /**
     * Field-by-field copy that includes state but not categoryId, which stays null in the copy;
     * the strings are shared, not duplicated.
     */
    public RingtoneInfo copy() {
        RingtoneInfo infoBean = new RingtoneInfo();
        infoBean.setId(getId());
        infoBean.setTitle(getTitle());
        infoBean.setAudiourl(getAudiourl());
        infoBean.setSinger(getSinger());
        infoBean.setDuration(getDuration());
        infoBean.setListencount(getListencount());
        infoBean.setAword(getAword());
        infoBean.setIcon(getIcon());
        infoBean.setMp3sz(getMp3sz());
        infoBean.setImgurl(getImgurl());
        infoBean.setState(getState());
        return infoBean;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RingtoneInfo infoBean = (RingtoneInfo) o;
        // Compares the ten song fields plus state, so two copies are equal until one of them moves
        // to another state, e.g. STATE_PLAYING versus STATE_NONE.
        return duration == infoBean.duration &&
                listencount == infoBean.listencount &&
                state == infoBean.state &&
                Objects.equals(id, infoBean.id) &&
                Objects.equals(title, infoBean.title) &&
                Objects.equals(audiourl, infoBean.audiourl) &&
                Objects.equals(singer, infoBean.singer) &&
                Objects.equals(aword, infoBean.aword) &&
                Objects.equals(icon, infoBean.icon) &&
                Objects.equals(mp3sz, infoBean.mp3sz) &&
                Objects.equals(imgurl, infoBean.imgurl);
    }

    public String getAudiourl() {
        return audiourl;
    }

    public String getAword() {
        return aword;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getDuration() {
        return duration;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public long getListencount() {
        return listencount;
    }

    public String getMp3sz() {
        return mp3sz;
    }

    public String getSinger() {
        return singer;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {

        // Hashes the same eleven values that equals compares, which keeps the two consistent.
        return Objects.hash(id, title, audiourl, singer, duration, listencount, aword, icon, mp3sz, imgurl, state);
    }

    public boolean isImgUrlValid() {
        // Null, empty and whitespace-only URLs all count as invalid, e.g. "  " trims to empty and
        // gives false.
        if (imgurl == null) {
            return false;
        }
        return !TextUtils.isEmpty(imgurl.trim());
    }

    /**
     * True for a fresh or deserialized instance, as state defaults to 0.
     */
    public boolean isNoneState() {
        return state == STATE_NONE;
    }

    public void setAudiourl(String audiourl) {
        this.audiourl = audiourl;
    }

    public void setAword(String aword) {
        this.aword = aword;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setListencount(long listencount) {
        this.listencount = listencount;
    }

    public void setMp3sz(String mp3sz) {
        this.mp3sz = mp3sz;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Leaves out state and categoryId.
        return "RingtoneInfo{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", audiourl='" + audiourl + '\'' +
                ", singer='" + singer + '\'' +
                ", duration=" + duration +
                ", listencount=" + listencount +
                ", aword='" + aword + '\'' +
                ", icon='" + icon + '\'' +
                ", mp3sz='" + mp3sz + '\'' +
                ", imgurl='" + imgurl + '\'' +
                '}';
    }
}
