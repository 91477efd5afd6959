/*
 * Immutable result of resolving a link; when the page has no cover image, the resolver also puts
 * the video address in thumbUrl.
 */
package app.callshow.core.model;

/**
 * A video found behind a shared link: its address and its cover.
 */
public class ExtraResultBean {
    private final String url;
    private final String thumbUrl;

    public ExtraResultBean(String url, String thumbUrl) {
        this.url = url;
        this.thumbUrl = thumbUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    @Override
    public String toString() {
        return "ExtraResultBean{url='" + url + "', thumbUrl='" + thumbUrl + "'}";
    }
}
