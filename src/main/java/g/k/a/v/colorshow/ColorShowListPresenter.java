/*
 * Loads saved call show items and deletes chosen ones. Each operation reads or writes the database
 * on an io thread and reports to the view on the main thread. loadItems reads two tables. It flags
 * an item as in use when the video-show table holds the same video path. deleteItems removes each
 * item's row, its video record and its file, then shows the remaining items. Each subscription
 * goes into one shared disposable container, which clearView empties.
 */
package g.k.a.v.colorshow;

import android.text.TextUtils;
import android.util.Log;

import com.talvenor.callshow.data.VideoShowData;
import com.talvenor.callshow.db.ColorShowDb;

import app.base.ViewHolder;
import app.util.AppContextHolder;
import app.util.FileUtils;

import app.callshow.core.model.CallShowItem;
import lib.util.Logger;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads saved call show items, marks those whose video is also in the video-show table as in use, and
 * deletes items together with their records and files.
 */
public class ColorShowListPresenter extends ViewHolder<ColorShowView> {


    public static final String TAG = "i";
    /**
     * Holds the subscriptions from loadItems and deleteItems. clear (not dispose) cancels them but
     * leaves the container able to accept later subscriptions.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void clearView() {
        super.clearView();
        // Cancelling pending work here stops a load or delete from calling back into the view
        // after it has been detached.
        disposables.clear();
    }

    public void loadItems() {
        disposables.add(
                Observable.fromCallable(new Callable<List<CallShowItem>>() {
                    @Override
                    public List<CallShowItem> call() throws Exception {
                        // Both tables are read in full before matching. For example, items with
                        // paths A and B and a stored video at B leave only B marked in use.
                        List<CallShowItem> callShowItems = ColorShowDb.getInstance(AppContextHolder.getContext())
                                .getCreateCallShowDao()
                                .getAll();
                        final List<VideoShowData> storedVideos = ColorShowDb.getInstance(AppContextHolder.getContext())
                                .getVideoShowDao()
                                .getAll();
                        for (CallShowItem item : callShowItems) {
                            // containsVideoPath scans the whole video list for each item, so the
                            // work grows as items times stored videos.
                            if (containsVideoPath(item.getVideoPath(), storedVideos)) {
                                item.setInUse(true);
                            }
                        }
                        return callShowItems;
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<CallShowItem>>() {
                            @Override
                            public void accept(List<CallShowItem> callShowItems) throws Exception {
                                Logger.info(TAG, "accept: success");
                                // The view can be detached while the io work runs, so every view
                                // call is guarded.
                                if (hasView()) {
                                    // A null or empty result shows the empty state, not
                                    // showDeleteFailed, which requestDelete uses.
                                    if (callShowItems == null || callShowItems.isEmpty()) {
                                        getView().showEmpty();
                                    } else {
                                        getView().showItems(callShowItems);
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Logger.error(TAG, "accept: error" + throwable);
                                if (hasView()) {
                                    getView().showError();
                                }
                            }
                        })
        );

    }

    /**
     * TextUtils.equals treats two nulls as equal. An item with a null path therefore matches a
     * stored video whose path is also null.
     */
    public final boolean containsVideoPath(String path, List<VideoShowData> storeVideos) {
        for (VideoShowData s : storeVideos) {
            if (TextUtils.equals(path, s.getCallShowVideoPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty list shows delete failed; otherwise the view learns whether any item is checked. A null
     * list throws in the copy before any view call.
     */
    public void requestDelete(List<CallShowItem> items) {
        List<CallShowItem> itemsCopy = new ArrayList<>(items);
        if (itemsCopy.isEmpty()) {
            if (hasView()) {
                getView().showDeleteFailed();
            }
        } else {
            if (hasView()) {
                // The check scans the caller's list, not the copy.
                if (hasCheckedItems(items)) {
                    getView().showSomeChecked();
                } else {
                    getView().showNoneChecked();
                }
            }
        }
    }

    /**
     * Stops at the first checked item. An empty list returns false.
     */
    public final boolean hasCheckedItems(List<CallShowItem> items) {
        for (CallShowItem item : items) {
            if (item.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The items in items are deleted, and remainingItems is what the view shows afterwards. Both
     * are copied at call time, so later changes by the caller do not reach the background work.
     */
    public void deleteItems(final List<CallShowItem> remainingItems, List<CallShowItem> items) {
        final List<CallShowItem> itemsToDelete = new ArrayList<>(items);
        final List<CallShowItem> allItemsLeft = new ArrayList<>(remainingItems);
        disposables.add(Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Steps run in order: rows, then the video records keyed by path, then the files.
                // An exception in any step skips the rest and goes to the error consumer.
                ColorShowDb.getInstance(AppContextHolder.getContext())
                        .getCreateCallShowDao()
                        .delete(itemsToDelete);
                //同时删除对应的视频记录
                for (CallShowItem s : itemsToDelete) {
                    ColorShowDb.getInstance(AppContextHolder.getContext()).getVideoShowDao().delete(s.getVideoPath());
                }
                for (CallShowItem s : itemsToDelete) {
                    FileUtils.delete(s.getVideoPath());
                }
                return Boolean.TRUE;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) throws Exception {

                        // Success is reported before the result is shown, whether the remaining
                        // list is empty or not.
                        if (hasView()) {
                            getView().showDeleteSuccess();
                        }
                        if (allItemsLeft.isEmpty()) {
                            if (hasView()) {
                                getView().showEmpty();
                            }
                        } else {
                            if (hasView()) {
                                // The view receives copies made by toItemList, not the stored item
                                // objects.
                                getView().showItems(toItemList(allItemsLeft));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "accept: error", throwable);
                        if (hasView()) {
                            getView().showError();
                        }
                    }
                }));
    }

    /**
     * Builds a new list of item.copy() results in the same order. An empty input gives an empty
     * list.
     */
    public final List<CallShowItem> toItemList(List<CallShowItem> items) {
        List<CallShowItem> retList = new ArrayList<>();
        for (CallShowItem item : items) {
            retList.add(item.copy());
        }
        return retList;
    }
}
