package app.news.mvp;

import com.talvenor.callshow.data.NewsData;

import app.base.ContextOwner;

import java.util.List;

/**
 * The presenter calls one of these per load, and none once the view is detached.
 */
public interface NewsView extends ContextOwner {
    /**
     * show news
     * @param newsList news data list
     */
    void showNews(List<NewsData> newsList);

    /**
     * show error view
     */
    void showError();

    /**
     * show empty view
     */
    void showEmpty();
}
