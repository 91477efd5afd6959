/*
 * Loads the call-show video rows from the database, keeps only those whose audio can be played,
 * and shows the list or an empty state on the attached view. It also deletes chosen rows in two
 * steps: requestDelete picks which prompt to show, and deleteVideos does the removal. Database
 * work runs on the io scheduler and view updates run on the main thread. Every view call is
 * guarded by hasView, and every subscription goes into one CompositeDisposable that clearView
 * clears.
 */
package app.ui.video.list;

import android.text.TextUtils;
import android.util.Log;

import app.base.ViewHolder;
import app.util.AppContextHolder;
import app.util.FileUtils;
import app.util.VideoShowManager;

import com.talvenor.callshow.data.VideoShowData;
import com.talvenor.callshow.db.ColorShowDb;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class LocalVideoListPresenter extends ViewHolder<LocalVideoListView> {
    private static final String TAG = "k";

    /**
     * Holds the load and delete subscriptions. clear disposes them but leaves the composite usable
     * for later calls.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void clearView() {
        super.clearView();

        // clear rather than dispose, so later loadVideos or deleteVideos calls still register and
        // run.
        disposables.clear();
    }

    public void loadVideos() {
        Disposable subscribe = Observable.fromCallable(new Callable<List<VideoShowData>>() {
            @Override
            public List<VideoShowData> call() throws Exception {
                // Runs on the io scheduler. A database exception goes to the error consumer, which
                // calls showLoadError.
                List<VideoShowData> videoShowData = ColorShowDb.getInstance(AppContextHolder.getAppContext())
                        .getVideoShowDao()
                        .getAll();
                return filterPlayable(videoShowData);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<VideoShowData>>() {
                    @Override
                    public void accept(List<VideoShowData> videoShowData) throws Exception {
                        // filterPlayable always returns a new list, so the empty branch is the one
                        // that runs when no row passes isPlayable.
                        if (videoShowData == null
                                || videoShowData.isEmpty()) {
                            Log.d(TAG, "accept: null or empty");
                            // The result arrives asynchronously and the view may already be
                            // detached, so each view call checks hasView first.
                            if (hasView()) {
                                getView().showEmpty();
                            }
                        } else {
                            Log.d(TAG, "accept: size=" + videoShowData.size());
                            if (hasView()) {
                                getView().showVideos(videoShowData);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "accept: error", throwable);
                        if (hasView()) {
                            getView().showLoadError();
                        }
                    }
                });

        disposables.add(subscribe);
    }

    private List<VideoShowData> filterPlayable(List<VideoShowData> videoShowData) {
        List<VideoShowData> target = new ArrayList<>();
        for (VideoShowData data : videoShowData) {
            if (isPlayable(data)) {
                target.add(data);
            }
        }
        return target;
    }

    private boolean isPlayable(VideoShowData data) {
        // Keeps a row only when its audio path is non-empty and is either a content: URI, which is
        // accepted without any check, or a file that FileUtils reports as existing. Example: an
        // empty path, or a plain path whose file was deleted, drops the row.
        return !TextUtils.isEmpty(data.getCallShowAudioPath())
                && (data.getCallShowAudioPath().startsWith("content:")
                || FileUtils.exists(data.getCallShowAudioPath()));
    }

    public void deleteVideos(List<VideoShowData> left, List<VideoShowData> removed) {
        // Both lists are copied up front, so a caller that changes them while the io work runs
        // cannot change what is deleted or shown.
        final List<VideoShowData> removedCopy = new ArrayList<>(removed);
        final List<VideoShowData> leftCopy = new ArrayList<>(left);
        Disposable subscribe = Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // An empty removal list deletes nothing and touches no ringtones, but the view
                // callbacks below still run.
                if (removedCopy.size() > 0) {
                    ColorShowDb.getInstance(AppContextHolder.getAppContext())
                            .getVideoShowDao().deleteAll(removedCopy);
                    // Ringtones are cleared only after the rows are removed from the database. An
                    // exception in either step skips the view callbacks.
                    VideoShowManager.clearContactRingtones(removedCopy);
                }

                return Boolean.TRUE;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (hasView()) {
                            // The audio paths are collected in the same order as the removed list.
                            List<String> audios = new ArrayList<>();
                            for (VideoShowData data : removedCopy) {
                                audios.add(data.getCallShowAudioPath());
                            }
                            getView().onVideosDeleted(audios);
                        }
                        if (leftCopy.isEmpty()) {
                            if (hasView()) {
                                getView().showEmpty();
                            }
                        } else {
                            if (hasView()) {
                                // The view receives new objects made by each item's copy(), not
                                // the instances it passed in.
                                getView().showVideos(copyVideos(leftCopy));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged, and the view receives no callback.
                        Log.e(TAG, "accept: error", throwable);
                    }
                });

        disposables.add(subscribe);
    }

    private List<VideoShowData> copyVideos(List<VideoShowData> leftCopy) {
        List<VideoShowData> leftMembers = new ArrayList<>();
        for (VideoShowData data : leftCopy) {
            leftMembers.add(data.copy());
        }
        return leftMembers;
    }

    /**
     * Only chooses which prompt to show. Nothing is deleted here.
     */
    public void requestDelete(List<VideoShowData> removed) {
        List<VideoShowData> removedCopy = new ArrayList<>(removed);
        if (removedCopy.isEmpty()) {
            if (hasView()) {
                getView().showDeleteEmpty();
            }
        } else {
            if (hasView()) {
                getView().showDeleteConfirm();
            }
        }
    }
}
