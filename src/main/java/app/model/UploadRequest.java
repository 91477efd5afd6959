/*
 * Mutable carrier for one upload: the video's URL, its title and its tags, filled in through
 * setters before it is sent.
 */
package app.model;

/**
 * What the user sends with an upload: the video, its description and its tags.
 */
public class UploadRequest {
    private String videoUrl;
    private String title;
    private String[] tags;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String[] getTags() {
        return tags;
    }

    /**
     * The array is stored as given, not copied, so later changes the caller makes to it show in
     * the request.
     */
    public void setTags(String[] tags) {
        this.tags = tags;
    }
}
