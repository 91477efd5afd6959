/*
 * Backs the mine screen: builds a fixed menu from parallel resource-id arrays, loads dynamic items
 * once on an IO thread, and exposes four count streams. Three of them re-count each time the
 * attached view's lifecycle reaches ON_RESUME, through an observer kept in a field and removed
 * again when the stream ends or is disposed. The like count instead re-queries whenever the
 * video-list dispatcher reports a change. The lifecycle-based streams emit nothing without a view
 * at subscribe time, and all four deliver on the main thread.
 */
package com.talvenor.callshow.ui1.mine;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.base.ViewHolder;
import app.parse.ParseDataLoader;
import app.main.core.model.MineMenuItem;
import g.k.a.v.mine.MineDynamicView;
import app.util.DownloadDirs;
import app.util.VideoListDispatcher;

import com.talvenor.callshow.R;
import com.talvenor.callshow.data.MineDynamicItemData;
import com.talvenor.callshow.parsesvr.bean.VideoShow;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MinePresenter extends ViewHolder<MineDynamicView> implements VideoListDispatcher.VideoListListener {

    /**
     * Parallel arrays: index i of titleIds, iconIds and labelIds together forms menu item i, so
     * all three must keep the same order.
     */
    public static final int[] titleIds;
    public static final int[] iconIds;
    public static final int[] labelIds;
    public List<MineMenuItem> menuItems = new ArrayList<>();
    public List<MineDynamicItemData> dynamicItems = new ArrayList<>();

    static {
        titleIds = new int[]{
                R.id.menuSettings,
                R.id.menuShared,
                R.id.menuLiked,
                R.id.menuFeedback
        };
        iconIds = new int[]{
                R.drawable.ic_mine_setting,
                R.drawable.ic_mine_share,
                R.drawable.ic_mine_favorite,
                R.drawable.ic_mine_feedback
        };
        labelIds = new int[]{
                R.string.menu_settings,
                R.string.menu_share,
                R.string.menu_favorite,
                R.string.menu_feedback
        };
    }

    public MinePresenter() {
        initMenuItems();
    }

    @Override
    public void setView(MineDynamicView view) {
        super.setView(view);
    }

    @Override
    public void onVideosLoaded(List<VideoShow> videoShows) {

    }

    @Override
    public void onVideoUnliked(int videoId) {

    }

    /**
     * The size check keeps a repeated call from appending a second copy of the items; the loop
     * length comes from iconIds, so the other two arrays must be at least as long.
     */
    public final void initMenuItems() {
        if (menuItems.size() == 0) {
            for (int i = 0; i < iconIds.length; i++) {
                MineMenuItem item = new MineMenuItem(titleIds[i], iconIds[i], labelIds[i]);
                menuItems.add(item);
            }
        }
    }

    @Override
    public void clearView() {
        super.clearView();
    }

    public List<MineDynamicItemData> getDynamicItems() {
        return dynamicItems;
    }

    public List<MineMenuItem> getMenuItems() {
        return menuItems;
    }

    /**
     * Holds only the latest subscription's observer, so removeDbObserver can detach just that one;
     * each count stream expects one active subscription at a time.
     */
    public LifecycleObserver dbCountObserver;

    public Observable<Integer> loadDbCount() {
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            // Without a view there is no lifecycle to hook, so the stream emits nothing and never
            // completes.
            if (!hasView()) {
                return;
            }
            Lifecycle lifecycle = getView().getLifecycle();
            // Re-query the count each time the view resumes
            LifecycleObserver observer = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                public void onResume() {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    // The query runs on the new thread, so onNext arrives off the main thread;
                    // observeOn below moves delivery back.
                    new CountThread(emitter).start();
                }
            };
            dbCountObserver = observer;
            // An androidx lifecycle that is already resumed dispatches ON_RESUME to a newly added
            // observer right away, so the first count need not wait for the next resume.
            lifecycle.addObserver(observer);
        }).observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> removeDbObserver());
    }

    public LifecycleObserver fileCountObserver;

    public Observable<Integer> loadFileCount() {
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            if (!hasView()) {
                return;
            }
            Lifecycle lifecycle = getView().getLifecycle();
            LifecycleObserver observer = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                public void onResume() {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    // Count the downloaded .mp4 files
                    File dir = new File(DownloadDirs.getDownloadDir());
                    // This listing runs inside the lifecycle callback on the main thread. The
                    // suffix test is case-sensitive, e.g. clip.mp4 counts but clip.MP4 and
                    // clip.txt do not; a null from listFiles (missing or unreadable directory) is
                    // reported as 0.
                    File[] counts = dir.listFiles(pathname -> pathname.getName().endsWith(".mp4"));
                    emitter.onNext(counts == null ? 0 : counts.length);
                }
            };
            fileCountObserver = observer;
            lifecycle.addObserver(observer);
        }).doFinally(this::removeFileObserver)
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Runs from doFinally when the stream ends or is disposed; if the view has already detached,
     * the lifecycle is unreachable and the field is left set.
     */
    private void removeDbObserver() throws Exception {
        if (dbCountObserver != null && hasView()) {
            getView().getLifecycle().removeObserver(dbCountObserver);
            dbCountObserver = null;
        }
    }

    private void removeFileObserver() throws Exception {
        if (fileCountObserver != null && hasView()) {
            getView().getLifecycle().removeObserver(fileCountObserver);
            fileCountObserver = null;
        }
    }

    /**
     * Set by ObsLikeCountLoader during subscribe and cleared by removeDataListener.
     */
    public VideoListDispatcher.VideoListListener dataListener;

    public Observable<Integer> loadObsLikeCount() {
        // The loader starts a count query at once, then registers a listener with
        // VideoListDispatcher; its emitter never completes, so disposal is the only path that
        // unregisters the listener.
        return Observable.create(new ObsLikeCountLoader(this))
                .doOnDispose(this::removeDataListener)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void removeDataListener() throws Exception {
        VideoListDispatcher.getInstance().removeListener(dataListener);
        dataListener = null;
    }

    public LifecycleObserver uploadCountObserver;

    /**
     * Emits the upload table's count on every resume of the view; emits nothing if no view
     * is attached at subscribe time.
     */
    public Observable<Integer> loadUploadCount() {
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            if (!hasView()) {
                return;
            }
            Lifecycle lifecycle = getView().getLifecycle();
            LifecycleObserver observer = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                public void onResume() {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    new UploadCountThread(emitter).start();
                }
            };
            uploadCountObserver = observer;
            lifecycle.addObserver(observer);
        }).doFinally(this::removeUploadCountObserver)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void removeUploadCountObserver() throws Exception {
        if (uploadCountObserver != null && hasView()) {
            getView().getLifecycle().removeObserver(uploadCountObserver);
            uploadCountObserver = null;
        }
    }

    /**
     * A null result from ParseDataLoader becomes an empty list, so onNext always gets a non-null
     * list.
     */
    public void loadDynamicItems() {
        Observable.create((ObservableOnSubscribe<List<MineDynamicItemData>>) emitter -> {
            List<MineDynamicItemData> items;
            items = ParseDataLoader.getMineDynamicItems();

            if (items == null) {
                items = new ArrayList<>();
            }
            if (emitter.isDisposed()) {
                return;
            }
            emitter.onNext(items);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MineDynamicItemData>>() {

                    private Disposable disposable;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull List<MineDynamicItemData> items) {
                        // The view may detach while loading; the result is then dropped and
                        // dynamicItems is left untouched.
                        if (!hasView()) {
                            return;
                        }
                        Log.d("MinePresenter", "list = " + items);
                        List<MineDynamicItemData> mineDynamicItems = getDynamicItems();
                        // The list is cleared and refilled in place, so the reference returned by
                        // getDynamicItems stays current; an empty result leaves it empty.
                        mineDynamicItems.clear();
                        if (items.size() > 0) {
                            mineDynamicItems.addAll(items);
                        }
                        getView().showDynamicItems(mineDynamicItems);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // An exception thrown inside create reaches here through RxJava; the
                        // message shows only if a view is still attached.
                        if (hasView()) {
                            getView().showMessage(getView().getContext().getString(R.string.load_failed_retry));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The disposable is never handed out, so this is the only place the
                        // subscription is released.
                        if (disposable != null) {
                            disposable.dispose();
                        }
                    }
                });
    }
}
