package com.talvenor.callshow.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 视频铃声信息
 */
public class VideoRingtone  implements Serializable {
    /**
     * Mapped from snake_case keys. The source field is matched by its own name.
     */
    @SerializedName("copyright_id")
    private String copyrightId;//版权id
    private String source;//视频铃声来源
    @SerializedName("videoring_id")
    private String videoringId;//视频铃声id


    public String getCopyrightId() {
        return copyrightId;
    }

    public String getSource() {
        return source;
    }

    public String getVideoringId() {
        return videoringId;
    }

    public void setCopyrightId(String copyrightId) {
        this.copyrightId = copyrightId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setVideoringId(String videoringId) {
        this.videoringId = videoringId;
    }
}
