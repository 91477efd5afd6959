/*
 * Serializable bean for one ExtraVideo row, holding its object id, numeric id, title, thumbnail
 * and video URLs, and click count. click() raises the local count at once. When the row has an
 * objectId, it also sends an increment for the matching server row in the background, using the
 * Parse class name resolved for ExtraVideo, so the local and server counts can differ for a while.
 */
package com.talvenor.callshow.parsesvr.bean;

import android.text.TextUtils;
import android.view.View;

import com.parse.ParseObject;
import com.talvenor.callshow.parsesvr.annotation.ParseClass;
import com.talvenor.callshow.parsesvr.annotation.ParseIgnore;

import app.parse.ParseNames;

import java.io.Serializable;
import java.util.Objects;

/**
 * A video of the Hot tab, read from the Parse class ExtraVideo and ranked by its click count.
 */
@ParseClass(name = "ExtraVideo")
public class ExtraVideo implements Serializable {
    private String objectId;
    private int videoId;
    private String title;
    private String thumurl;
    private String url;
    private int count;
    /**
     * The cell's image at the last click, for the shared-element transition.
     */
    @ParseIgnore
    public transient View videoImage;

    /**
     * Counts one more click here and on the server.
     */
    public void click() {
        count++;
        // Without an objectId there is no server row to address, so only the local count changes.
        if (!TextUtils.isEmpty(objectId)) {
            // A pointer carrying only the id, so the save sends just the count increment, which
            // Parse applies atomically on the server.
            ParseObject object = ParseObject.createWithoutData(ParseNames.getParseClassName(ExtraVideo.class), objectId);
            object.increment("count");
            object.saveInBackground();
        }
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getThumurl() {
        return thumurl;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExtraVideo)) return false;
        ExtraVideo that = (ExtraVideo) o;
        // count takes part in equality, so click() can make two formerly equal copies unequal.
        // hashCode uses only objectId and videoId, which equal objects always share.
        return videoId == that.videoId && count == that.count && Objects.equals(objectId, that.objectId)
                && Objects.equals(title, that.title) && Objects.equals(thumurl, that.thumurl)
                && Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(objectId, videoId);
    }
}
