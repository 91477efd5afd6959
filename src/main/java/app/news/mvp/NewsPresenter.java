/*
 * Loads the news list off the main thread, sorts it by each item's order value, and hands the
 * result to the attached view on the main thread as a list, an empty screen or an error screen.
 * loadData adds its subscription to the shared disposables container, so clearView can cancel any
 * delivery still pending when the view goes away.
 */
package app.news.mvp;

import com.talvenor.callshow.data.NewsData;

import app.base.ViewHolder;
import app.parse.ParseDataLoader;

import lib.util.Logger;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class NewsPresenter extends ViewHolder<NewsView> {

    public CompositeDisposable disposables = new CompositeDisposable();



    /**
     * 获取排序后的新闻数据
     * @return sorted list
     */
    private List<NewsData> loadSortedNews() throws Exception {
        // A fresh list is always returned, so a null from the loader becomes an empty list and
        // ends up as the empty screen rather than an error.
        List<NewsData> newsDataList = new ArrayList<>();
        List<NewsData> newsList = ParseDataLoader.getNewsList();
        if (newsList != null) {
            // Ascending by order, so orders 3, 1, 2 become 1, 2, 3. Collections.sort is stable, so
            // items with equal order keep the loader's sequence. The loader's own list is sorted
            // in place before it is copied.
            Collections.sort(newsList, (left, right) ->
                    Integer.compare(left.getOrder(), right.getOrder()));
            newsDataList.addAll(newsList);
        }
        return newsDataList;
    }

    @Override
    public void clearView() {
        // clear cancels the current subscriptions but leaves the container usable, so a later
        // loadData call can still register and run.
        super.clearView();
        // 卸载presenter时退订rx回调
        disposables.clear();
    }

    public void loadData() {
        // fromCallable runs loadSortedNews on an io thread, and any exception it throws goes to
        // the error consumer below instead of escaping. Results are observed on the main thread
        // because the view methods touch the UI.
        disposables.add(Observable.fromCallable(() -> loadSortedNews())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<NewsData>>() {
                    @Override
                    public void accept(List<NewsData> newsData) throws Exception {
                        // The view may have been detached between the start of the load and this
                        // delivery, so the result is dropped quietly.
                        if(!hasView()){
                            return;
                        }
                        //判断是否成功，成功则直接显示，不成功显示空的界面
                        if (newsData != null && !newsData.isEmpty()) {
                            Logger.debug("NewsPresenter", "loadData(): success");
                            getView().showNews(newsData);
                        } else {
                            Logger.debug("NewsPresenter", "loadData(): empty data");
                            getView().showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // The same detached-view check guards the error path.
                        if(!hasView()){
                            return;
                        }
                        Logger.debug("NewsPresenter", "loadData(): error:" + e);
                        getView().showError();
                    }
                }));

    }


}
