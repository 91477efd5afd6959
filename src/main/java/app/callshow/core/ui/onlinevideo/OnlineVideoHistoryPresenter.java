/*
 * loadHistory reads every cached row on an I/O thread and keeps the rows still shown in history.
 * It then refills historyList on the main thread and tells the view. The selection methods scan
 * that same list. deleteSelected trims the list at once, while the database update runs on a
 * separate thread.
 */
package app.callshow.core.ui.onlinevideo;

import com.talvenor.callshow.db.ColorShowDb;

import java.util.ArrayList;
import java.util.List;

import app.base.ViewHolder;
import app.db.entity.OnlineVideoCacheBean;
import app.util.SchedulerUtils;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the history list that the adapter shares. Deleting hides a row from the history
 * (is_display_in_history_list) and keeps it for the call-show bookkeeping.
 */
public class OnlineVideoHistoryPresenter extends ViewHolder<OnlineVideoHistoryView> {

    /**
     * Changed in place and never reassigned, so an adapter holding it sees every update.
     */
    public final List<OnlineVideoCacheBean> historyList = new ArrayList<>();
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void clearView() {
        super.clearView();
        disposables.clear();
    }

    public List<OnlineVideoCacheBean> getHistoryList() {
        return historyList;
    }

    public void loadHistory() {
        disposables.add(Observable.fromCallable(() -> {
                    List<OnlineVideoCacheBean> shown = new ArrayList<>();
                    for (OnlineVideoCacheBean bean : ColorShowDb.getDatabase().getOnlineVideoCacheDao().getAll()) {
                        if (bean.isDisplayInHistoryList()) {
                            shown.add(bean);
                        }
                    }
                    return shown;
                })
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(list -> {
                    historyList.clear();
                    historyList.addAll(list);
                    // The list is refreshed even with no view attached, so a later view still sees
                    // the newest history.
                    if (hasView()) {
                        getView().onHistoryUpdated();
                    }
                }, Throwable::printStackTrace));
    }

    public boolean hasSelected() {
        for (OnlineVideoCacheBean bean : historyList) {
            if (bean.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty list counts as all selected, because no row is unselected.
     */
    public boolean isAllSelected() {
        for (OnlineVideoCacheBean bean : historyList) {
            if (!bean.isSelected()) {
                return false;
            }
        }
        return true;
    }

    public void clearSelection() {
        for (OnlineVideoCacheBean bean : historyList) {
            bean.setSelected(false);
        }
    }

    public void deleteSelected() {
        List<OnlineVideoCacheBean> removed = new ArrayList<>();
        for (OnlineVideoCacheBean bean : historyList) {
            if (bean.isSelected()) {
                // Only the display flag changes; the row stays in the table.
                bean.setDisplayInHistoryList(false);
                removed.add(bean);
            }
        }
        historyList.removeAll(removed);
        // The flags are already set on the objects, so the database write can run off the main
        // thread after the list is trimmed.
        new Thread(() -> ColorShowDb.getDatabase().getOnlineVideoCacheDao().updateAll(removed)).start();
    }
}
