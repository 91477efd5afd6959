/*
 * Room row holding the call show video, audio and ringtone choices for one contact name, which is
 * the primary key, so each contact has at most one row. Three extra fields carry list-screen
 * state: a play state and two select flags. They are kept out of both the table (@Ignore) and Java
 * serialization (transient), so they come back as 0 and false after a load or a deserialize. The
 * class implements Selectable so selection code can toggle those flags, and copy, equals and
 * hashCode all include that state.
 */
package com.talvenor.callshow.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import app.throttle.Selectable;

import java.io.Serializable;
import java.util.Objects;

/**
 * The call show and ringtone set for one contact ("ColorShowAll" stands for every contact). The
 * play state and the select flags are screen state only and are not stored.
 */
@Entity(tableName = "video_show_info")
public class VideoShowData implements Serializable, Selectable {
    /**
     * The primary key must not be null, so it starts as "" and the setter maps null to "". A row
     * with an empty name is still a valid key.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "contact_name")
    private String contactName = "";
    @ColumnInfo(name = "call_show_name")
    private String callShowName;
    @ColumnInfo(name = "call_show_video_path")
    private String callShowVideoPath;
    @ColumnInfo(name = "call_show_audio_path")
    private String callShowAudioPath;
    @ColumnInfo(name = "ringtone_set")
    private boolean ringToneSet;
    @ColumnInfo(name = "ringtone_img_url")
    private String ringtoneImgUrl;
    @ColumnInfo(name = "ringtone_title")
    private String ringtoneTitle;
    /**
     * state 0 is the default and the value isNoneState tests for. Being transient and ignored, it
     * resets to 0 whenever the object is read from the table or deserialized.
     */
    @Ignore
    private transient int state;
    @Ignore
    private transient boolean selectMode;
    @Ignore
    private transient boolean selected;

    /**
     * Field-by-field copy including the transient screen state, so the copy equals the original.
     * The fields are Strings and primitives, so changing the copy never changes this object.
     */
    public VideoShowData copy() {
        VideoShowData data = new VideoShowData();
        data.contactName = contactName;
        data.callShowName = callShowName;
        data.callShowVideoPath = callShowVideoPath;
        data.callShowAudioPath = callShowAudioPath;
        data.ringToneSet = ringToneSet;
        data.ringtoneImgUrl = ringtoneImgUrl;
        data.ringtoneTitle = ringtoneTitle;
        data.state = state;
        data.selectMode = selectMode;
        data.selected = selected;
        return data;
    }

    @NonNull
    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        // Null becomes "" to keep the @NonNull primary key filled. For example,
        // setContactName(null) makes getContactName() return "".
        this.contactName = contactName == null ? "" : contactName;
    }

    public String getCallShowName() {
        return callShowName;
    }

    public void setCallShowName(String callShowName) {
        this.callShowName = callShowName;
    }

    public String getCallShowVideoPath() {
        return callShowVideoPath;
    }

    public void setCallShowVideoPath(String callShowVideoPath) {
        this.callShowVideoPath = callShowVideoPath;
    }

    public String getCallShowAudioPath() {
        return callShowAudioPath;
    }

    public void setCallShowAudioPath(String callShowAudioPath) {
        this.callShowAudioPath = callShowAudioPath;
    }

    public boolean isRingToneSet() {
        return ringToneSet;
    }

    public void setRingToneSet(boolean ringToneSet) {
        this.ringToneSet = ringToneSet;
    }

    public String getRingtoneImgUrl() {
        return ringtoneImgUrl;
    }

    public void setRingtoneImgUrl(String ringtoneImgUrl) {
        this.ringtoneImgUrl = ringtoneImgUrl;
    }

    /**
     * False both when the URL is null and when it is "". Any non-empty text counts as valid, and
     * its form is not checked.
     */
    public boolean isImgUrlValid() {
        return !TextUtils.isEmpty(ringtoneImgUrl);
    }

    public String getRingtoneTitle() {
        return ringtoneTitle;
    }

    public void setRingtoneTitle(String ringtoneTitle) {
        this.ringtoneTitle = ringtoneTitle;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * True only for the default state 0, which every fresh, loaded or deserialized object has.
     */
    public boolean isNoneState() {
        return state == 0;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    @Override
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Compares the three screen-state fields as well as the stored columns. A row with selected
     * true therefore differs from the same row with selected false, which matters to any list
     * diffing or set membership built on equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VideoShowData)) return false;
        VideoShowData that = (VideoShowData) o;
        // contactName can be compared with equals directly because the setter and the initializer
        // keep it non-null. The other strings may be null and go through Objects.equals.
        return ringToneSet == that.ringToneSet && state == that.state && selectMode == that.selectMode
                && selected == that.selected && contactName.equals(that.contactName)
                && Objects.equals(callShowName, that.callShowName)
                && Objects.equals(callShowVideoPath, that.callShowVideoPath)
                && Objects.equals(callShowAudioPath, that.callShowAudioPath)
                && Objects.equals(ringtoneImgUrl, that.ringtoneImgUrl)
                && Objects.equals(ringtoneTitle, that.ringtoneTitle);
    }

    /**
     * Hashes the same ten fields equals compares, keeping the two consistent. Toggling selected or
     * state after the object is placed in a hash-based set changes its hash, so the set can no
     * longer find it.
     */
    @Override
    public int hashCode() {
        return Objects.hash(contactName, callShowName, callShowVideoPath, callShowAudioPath, ringToneSet,
                ringtoneImgUrl, ringtoneTitle, state, selectMode, selected);
    }
}
