/*
 * Immutable value holding a video's file path and duration, both set once in the constructor.
 */
package app.callshow.common.model;

/**
 * A video file on the phone.
 */
public class LocalVideoItem {
    private final String path;
    private final long duration;

    public LocalVideoItem(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }
}
