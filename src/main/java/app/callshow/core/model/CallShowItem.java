/*
 * Extends the stored call-show row with screen-only flags that are transient, so serialization
 * skips them. The url, image and cover getters all return the same file path, so every binding
 * reads the video file itself. Selection goes through the Selectable methods; isChecked mirrors
 * isSelected.
 */
package app.callshow.core.model;

import android.view.View;

import app.db.entity.CreateCallShowData;
import app.throttle.Selectable;

/**
 * A made call show as the lists show it: the stored row plus screen state. The video's first
 * frame is its cover.
 */
public class CallShowItem extends CreateCallShowData implements Selectable {
    /**
     * The cell's thumbnail at the last click, for the shared-element transition.
     */
    public transient View thumbView;
    private transient boolean inUse;
    private transient boolean selectMode;
    private transient boolean selected;

    /**
     * Copies the id, path, duration and all flags but not thumbView, so a copy starts with no
     * transition view.
     */
    public CallShowItem copy() {
        CallShowItem item = new CallShowItem();
        item.setId(getId());
        item.setPath(getPath());
        item.setDuration(getDuration());
        item.inUse = inUse;
        item.selectMode = selectMode;
        item.selected = selected;
        return item;
    }

    public String getVideoPath() {
        return getPath();
    }

    public void setVideoPath(String path) {
        setPath(path);
    }

    public String getUrl() {
        return getPath();
    }

    public String getImageUrl() {
        return getPath();
    }

    public String getCoverUrl() {
        return getPath();
    }

    /**
     * True while the video is set as some contact's call show.
     */
    public boolean isInUse() {
        return inUse;
    }

    public void setInUse(boolean inUse) {
        this.inUse = inUse;
    }

    public boolean isChecked() {
        return selected;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CallShowItem)) return false;
        CallShowItem that = (CallShowItem) o;
        // Compares every field except thumbView, so a flag changed on either side makes a copy
        // unequal to its source.
        return getId() == that.getId() && getDuration() == that.getDuration() && inUse == that.inUse
                && selectMode == that.selectMode && selected == that.selected
                && (getPath() == null ? that.getPath() == null : getPath().equals(that.getPath()));
    }

    @Override
    public int hashCode() {
        // Uses the id only, which stays consistent with equals because equal items always share an
        // id.
        return getId();
    }
}
