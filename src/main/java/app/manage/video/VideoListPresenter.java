/*
 * Drives a manage screen that lists call-show videos, the lock screen video or the wallpaper
 * video, chosen by the mode field. load and deleteSelectedItems both branch on that mode. Database
 * and file work runs on the IO scheduler, and results reach the VideoListView on the main thread.
 * Each async result checks hasView first, because the view can detach before the result arrives.
 * Subscriptions collect in disposables, which clearView empties when the view goes away.
 */
package app.manage.video;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.talvenor.callshow.R;
import com.talvenor.callshow.data.VideoShowData;
import com.talvenor.callshow.db.ColorShowDb;

import app.base.ViewHolder;
import app.db.video.VideoShowDao;
import app.util.AppContextHolder;
import app.util.FileUtils;
import app.util.VideoShowManager;
import app.ui.wallpaper.WallpaperApplier;
import app.ui.wallpaper.WallpaperItem;
import lib.util.ConfigManager;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

@SuppressLint("CheckResult")
public class VideoListPresenter extends ViewHolder<VideoListView> {


    // ========== Constants ==========

    public static final String TAG = "j";
    // ========== Members ==========

    public CompositeDisposable disposables = new CompositeDisposable();
    /** Current working mode: 0 = video list, 2 = lock screen video, 3 = wallpaper video */
    public int mode;

    public static String getTag() {
        return TAG;
    }

    /**
     * clear is used rather than dispose: it disposes the pending subscriptions but leaves the
     * composite usable, so a later load or delete on this presenter can still add new ones.
     */
    @Override
    public void clearView() {
        super.clearView();
        disposables.clear();
    }

    @SuppressLint("CheckResult")
    public void deleteVideos(List<VideoShowData> allVideos, List<VideoShowData> selectedItems) {
        // Both lists are copied before going async, so the caller may change its own lists
        // afterwards without affecting the background delete or the list shown at the end; the
        // elements themselves are shared.
        final List<VideoShowData> videosCopy = new ArrayList<>(allVideos);
        final List<VideoShowData> copySelectedItems = new ArrayList<>(selectedItems);
        disposables.add(Observable.fromCallable(new Callable<Boolean>() {
                            @Override
                            public Boolean call() throws Exception {
                                // With nothing selected the database is untouched, but the
                                // completion still reports the delete and shows the videos.
                                if (copySelectedItems.size() > 0) {
                                    // Runs on the IO thread and gets the database through the
                                    // application context, not through the view.
                                    final ColorShowDb colorShowDb = ColorShowDb.getInstance(AppContextHolder.getContext());
                                    final VideoShowDao videoShowDao = colorShowDb.getVideoShowDao();
                                    videoShowDao.deleteAll(copySelectedItems);
                                    // After the delete, the entry stored under the contact name
                                    // ColorShowAll decides the ringtone step. If it has a
                                    // non-empty audio path, the deleted contacts get that file
                                    // through setRingtoneForContacts. If it is missing or has no
                                    // path, clearContactRingtones runs for them instead.
                                    final VideoShowData videoShowData = videoShowDao.getByContactName("ColorShowAll");
                                    if (videoShowData != null && !TextUtils.isEmpty(videoShowData.getCallShowAudioPath())) {
                                        final String contactRingtonePath = videoShowData.getCallShowAudioPath();
                                        if (!TextUtils.isEmpty(contactRingtonePath)) {
                                            VideoShowManager.getInstance()
                                                    .setRingtoneForContacts(copySelectedItems,
                                                            new File(contactRingtonePath));
                                        }
                                    } else {
                                        VideoShowManager.clearContactRingtones(copySelectedItems);
                                    }
                                }
                                // The value is ignored, because reaching the consumer is the
                                // success signal. Any exception thrown above skips the consumer
                                // and goes to the error consumer, so showDeleted is not called in
                                // that case.
                                return true;
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // Each view call is guarded on its own because the view may have
                                // been detached while the IO work ran.
                                if (hasView()) {
                                    getView().showDeleted();
                                }
                                // The list shown is videosCopy, which is allVideos exactly as the
                                // caller passed it; an empty one gives the empty state.
                                if (videosCopy.isEmpty()) {
                                    if (hasView()) {
                                        getView().showEmpty();
                                    }
                                } else {
                                    if (hasView()) {
                                        // showVideos receives a fresh list whose elements come
                                        // from copy(), not the instances held in videosCopy.
                                        getView().showVideos(copyList(videosCopy));
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Database errors from the delete end here: they are logged with
                                // the stack trace and reported through showError.
                                Log.e(getTag(), "accept: error", throwable);
                                if (hasView()) {
                                    getView().showError();
                                }
                            }
                        })
        );

    }

    /**
     * Only mode 0 touches the database and uses both lists. Modes 2 and 3 ignore the lists and
     * reset a single stored item. Any other mode does nothing.
     */
    public void deleteSelectedItems(List<VideoShowData> allVideos, List<VideoShowData> selectedItems) {
        if (this.mode == 0) {
            deleteVideos(allVideos, selectedItems);
        } else if (this.mode == 2) {
            // loadLockScreenVideo treats an empty stored path as no video, so the next load shows
            // the empty state.
            ConfigManager.getInstance()
                    .putString("key_lock_screen_video_path", "");
            if (hasView()) {
                getView().showEmpty();
            }
        } else if (this.mode == 3) {
            // The result of clearWallpaper is only logged. setWallpaper then runs with an empty
            // path and a null second argument, whether or not clearing succeeded.
            final boolean res = WallpaperApplier.clearWallpaper();
            Log.d(TAG, "deleteSelectedItemActual: clearWallpaper: " + res);
            WallpaperApplier.setWallpaper(AppContextHolder.getContext(),
                    new WallpaperItem("", null));
            if (hasView()) {
                getView().showEmpty();
            }
        }
    }

    /**
     * A null list throws NullPointerException from the ArrayList copy before any view call is
     * made.
     */
    public void requestDelete(final List<VideoShowData> selectedItems) {
        // Only emptiness matters: an empty list gives showNoSelection, anything else gives
        // showDeleteConfirm.
        if (new ArrayList<>(selectedItems).isEmpty()) {
            if (hasView()) {
                getView().showNoSelection();
            }
        } else {
            if (hasView()) {
                getView().showDeleteConfirm();
            }
        }
    }

    /**
     * Builds a new list in the same order with copy() applied to each element; a null element
     * would throw NullPointerException.
     */
    public final List<VideoShowData> copyList(final List<VideoShowData> allVideos) {
        final List<VideoShowData> videosCopy = new ArrayList<>();
        for (VideoShowData videoShowData : allVideos) {
            videosCopy.add(videoShowData.copy());
        }
        return videosCopy;
    }

    /** On the IO thread: read all {@code VideoShowData} rows and keep only the playable ones;
     * on the main thread: push them via {@link VideoListView#showVideos(List)}, or show the empty state;
     * on error, log and call {@link VideoListView#showError()}. */
    @SuppressLint("CheckResult")
    public final void loadVideos() {
        disposables.add(Observable.fromCallable(new Callable<List<VideoShowData>>() {

            @Override
            public List<VideoShowData> call() throws Exception {
                // A null result from getAll makes filterPlayable throw. That sends the stream to
                // the error consumer and showError rather than to showEmpty.
                final List<VideoShowData> list = ColorShowDb
                        .getInstance(AppContextHolder.getContext()).getVideoShowDao().getAll();
                return filterPlayable(list);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<VideoShowData>>() {
            @Override
            public void accept(List<VideoShowData> allVideos) throws Exception {
                // Empty here means nothing playable was found, which includes rows whose video
                // files are no longer on storage.
                if (allVideos == null || allVideos.isEmpty()) {
                    Log.d(getTag(), "accept: null or empty");
                    if (hasView()) {
                        getView().showEmpty();
                    }
                } else {
                    Log.d(getTag(), "accept: size=" + allVideos.size());
                    if (hasView()) {
                        getView().showVideos(allVideos);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e(getTag(), "accept: error", throwable);
                if (hasView()) {
                    getView().showError();
                }
            }
        }));
    }

    /** Keeps only the items whose callshow video path is set and whose file exists. */
    public final List<VideoShowData> filterPlayable(final List<VideoShowData> allVideos) {
        // Input order is kept. For example, rows A (file present), B (empty path) and C (file
        // missing) give [A].
        final List<VideoShowData> playableList = new ArrayList<>();
        for (VideoShowData videoShowData : allVideos) {
            if (isPlayable(videoShowData)) {
                playableList.add(videoShowData);
            }
        }
        return playableList;
    }

    /**
     * videoShowData must be non-null, since its path is read before any check.
     */
    public final boolean isPlayable(VideoShowData videoShowData) {
        // Both must hold: a non-empty path whose file exists. FileUtils.exists is consulted even
        // for an empty path, but then its result does not matter.
        boolean isNotEmpty = !TextUtils.isEmpty(videoShowData.getCallShowVideoPath());
        if (FileUtils.exists(videoShowData.getCallShowVideoPath())) {
            return isNotEmpty;
        }
        return false;
    }

    /**
     * mode defaults to 0, so without setMode the video list is loaded. Modes other than 0, 2 and 3
     * load nothing.
     */
    public void load() {
        if (this.mode == 0) {
            loadVideos();
            return;
        }
        if (this.mode == 2) {
            loadLockScreenVideo();
            return;
        }
        if (this.mode == 3) {
            loadWallpaper();
        }
    }

    /**
     * Sets the working mode used by {@link #load()} and {@link #deleteSelectedItems}.
     *
     * @param mode the requested page mode (0 = video list, 2 = lock screen,
     *             3 = wallpaper)
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public final void loadLockScreenVideo() {
        // The timer emits a single tick after 50 ms; the path check and the view update run in the
        // consumer on the main thread.
        final Observable<Long> timer = Observable.timer(50L, TimeUnit.MILLISECONDS);
        disposables.add(timer.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // This is the same key that deleteSelectedItems blanks in mode 2. A blank
                        // value and a path whose file is gone both give the empty state.
                        final String lockScreenVideoPath = ConfigManager.getInstance()
                                .getString("key_lock_screen_video_path");
                        if (TextUtils.isEmpty(lockScreenVideoPath)
                                || !FileUtils.exists(lockScreenVideoPath)) {
                            if (hasView()) {
                                getView().showEmpty();
                            }
                        } else {
                            // Only the video path and a display label are set on this item; it is
                            // built for display and is not saved here.
                            final VideoShowData videoShowData = new VideoShowData();
                            videoShowData.setCallShowVideoPath(lockScreenVideoPath);
                            videoShowData.setContactName(AppContextHolder.getContext().getString(R.string.lock_screen_ring_tone));
                            if (hasView()) {
                                final List<VideoShowData> list = new ArrayList<>();
                                list.add(videoShowData);
                                // The view gets a one-element list, the same shape the video list
                                // mode uses.
                                getView().showVideos(list);
                            }

                        }
                    }
                })

        );
    }

    /**
     * Same flow as loadLockScreenVideo, but the path comes from WallpaperApplier.getWallpaperPath
     * instead of the config key.
     */
    public final void loadWallpaper() {
        final Observable<Long> timer = Observable.timer(50L, TimeUnit.MILLISECONDS);
        disposables.add(timer.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
                Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        final String wallpaperPath = WallpaperApplier.getWallpaperPath();
                        if (TextUtils.isEmpty(wallpaperPath)
                                || !FileUtils.exists(wallpaperPath)) {
                            if (hasView()) {
                                getView().showEmpty();
                            }
                        } else {
                            // As in the lock screen case, only the path and a label from the
                            // wallpaper_video string are set.
                            final VideoShowData videoShowData = new VideoShowData();
                            videoShowData.setCallShowVideoPath(wallpaperPath);
                            videoShowData.setContactName(AppContextHolder.getContext().getString(R.string.wallpaper_video));
                            if (hasView()) {
                                final List<VideoShowData> list = new ArrayList<>();
                                list.add(videoShowData);
                                getView().showVideos(list);
                            }

                        }
                    }
                })

        );
    }

}
