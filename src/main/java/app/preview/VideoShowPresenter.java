/*
 * Runs the preview screen's save, delete, ringtone and call-show work on the RxJava io scheduler
 * and delivers each outcome to the attached VideoShowView on the main thread. setSourcePath and
 * setOnline must be called first, because getActualPath derives the working file from them. Every
 * subscription goes into one CompositeDisposable, which clearView disposes. Every view call is
 * guarded by hasView because results may arrive after the view has detached. Ringtone and
 * call-show runs read contact selections from the VideoShowManager singleton, build or update
 * VideoShowData records and apply the audio before reporting true or false.
 */
package app.preview;

import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.talvenor.callshow.App;
import com.talvenor.callshow.R;
import com.talvenor.callshow.data.VideoShowData;
import com.talvenor.callshow.db.ColorShowDb;

import app.base.ViewHolder;
import app.model.ContactInfo;
import app.push.AnalyticsHelper;
import app.util.AppContextHolder;
import app.util.DownloadDirs;
import app.util.FileUtils;
import app.util.ToastUtils;
import app.util.VideoShowManager;
import lib.util.ConfigManager;
import lib.util.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public class VideoShowPresenter extends ViewHolder<VideoShowView> {

    public static final String TAG = "i";

    public void saveVideo() {
        if (hasView()) {
            getView().showLoading();
        }
        disposables.add(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                try {
                    // An empty path is reported as a failed save (false), not as an error.
                    String videoPath = getActualPath();
                    if (TextUtils.isEmpty(videoPath)) {
                        // Every emission is preceded by an isDisposed check, so nothing is pushed
                        // after clearView has disposed the subscription.
                        if (e.isDisposed()) {
                            return;
                        }
                        e.onNext(false);
                    } else {
                        File videoFile = new File(videoPath);
                        if (e.isDisposed()) {
                            return;
                        }
                        e.onNext(DownloadDirs.saveVideoToAlbum(videoFile));
                    }
                } catch (Exception exception) {
                    // Exceptions become a false result, so the view still receives
                    // onSaveResult(false).
                    Logger.e(getTag(),"saveVideo: exception=" + exception );
                    if (e.isDisposed()) return;
                    e.onNext(false);
                }
                if (e.isDisposed()) {
                    return;
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (hasView()) {
                    getView().onSaveResult(aBoolean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors that reach here are only logged, and the view gets no result.
                Logger.e(getTag(),"saveVideo: exception=" + throwable );
            }
        }));
    }

    public void setOnline(boolean online) {
        // Decides whether getActualPath returns the cached copy or the source path itself.
        this.online = online;
    }

    public void startRingtone(boolean byContact) {
        applyRingtone(byContact);
    }

    public void setSourcePath(String path) { this.sourcePath = path; }

    public void startCallShow(boolean byContact, boolean useDefaultRingtone) {
        applyCallShow(byContact, useDefaultRingtone);
    }

    // ---------- ViewHolder 生命周期 ----------
    @Override
    public void clearView() {
        super.clearView();
        // Resets the shared manager state that prepareCallShow fills, so the next screen starts
        // without stale bindings or selections. The list is replaced, not cleared, because a
        // prepareCallShow still running on the I/O thread keeps filling and using its own list.
        VideoShowManager.getInstance().videoShowList = new ArrayList<>();
        VideoShowManager.getInstance().setSavedItems(null);
        // Disposing drops pending results, and a disposed CompositeDisposable also disposes
        // anything added later, so this presenter cannot start new work afterwards.
        if (disposables != null && disposables.size() > 0) {
            disposables.dispose();
        }
    }

    public void deleteVideo(String videoPath) {
        disposables.add(Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The file is deleted before its record in the create-call-show table; an
                // exception from either step goes to the error consumer instead of
                // onDeleteSuccess.
                FileUtils.delete(videoPath);
                ColorShowDb.getInstance(AppContextHolder.getContext()).getCreateCallShowDao().delete(videoPath);
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                Log.d(getTag(), "accept: success");
                if (hasView()) {
                    getView().onDeleteSuccess();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e(getTag(), "accept: error", throwable);
            }
        }));
    }

    public String sourcePath;
    public boolean online;
    public final CompositeDisposable disposables = new CompositeDisposable();

    // ---------- Ringtone ----------

    public final void applyRingtone(boolean byContact) {
        // prepareRingtoneFile runs on the io thread, and its true/false result or its error is
        // handled on the main thread.
        disposables.add(Observable.<Boolean>create(e -> prepareRingtoneFile(byContact, e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleRingtoneResult(result), throwable -> handleRingtoneError(throwable)));
    }

    private void prepareRingtoneFile(boolean byContact, ObservableEmitter<Boolean> e) throws Exception {
        String videoPath = getActualPath();
        // The audio path is derived from the source path, while extraction reads from
        // getActualPath, which is the cached copy when the video is online.
        String audioPath = DownloadDirs.createAudioPath("", getSourcePath());
        // Extraction runs only when the video has an audio track; a missing track counts as a
        // failed extraction.
        boolean extractReady = VideoShowManager.getInstance().hasAudioTrack(videoPath)
                ? VideoShowManager.getInstance().extractAudio(videoPath, audioPath)
                : false;
        // The partial audio file is removed. The disposed check skips the emission, because an
        // error emitted with no subscriber would go to RxJava's global error handler.
        if (!extractReady) {
            FileUtils.delete(audioPath);
            if (e.isDisposed()) return;
            e.onError(new Throwable(App.getApp().getResources().getString(R.string._500)));
            e.onComplete();
            return;
        }

        List<String> contactNames = new ArrayList<>();
        List<VideoShowData> existing = ColorShowDb.getInstance(AppContextHolder.getContext()).getVideoShowDao().getAll();
        List<VideoShowData> result = new ArrayList<>();
        // Each pending contact reuses its existing record by name or gets a new one, and both
        // cases are marked as ringtone set, with this audio path and a cleared image and title.
        if (byContact) {
            List<ContactInfo> selected = VideoShowManager.getInstance().getPendingItems();
            for (ContactInfo contactInfo : selected) {
                VideoShowData showData = findDataByContact(contactInfo.getName(), existing);
                if (showData == null) {
                    showData = new VideoShowData();
                    showData.setContactName(contactInfo.getName());
                    showData.setRingToneSet(true);
                    showData.setCallShowAudioPath(audioPath);
                    showData.setRingtoneImgUrl("");
                    showData.setRingtoneTitle("");
                    result.add(showData);
                } else {
                    showData.setRingToneSet(true);
                    showData.setCallShowAudioPath(audioPath);
                    showData.setRingtoneImgUrl("");
                    showData.setRingtoneTitle("");
                    result.add(showData);
                }
            }
            contactNames.addAll(getContactNames(selected));
        } else {
            // Without contacts, a single record under the fixed name "ColorShowAll" stands for all
            // callers; the call-show path uses the same name.
            String allName = "ColorShowAll";
            VideoShowData showData = findDataByContact(allName, existing);
            if (showData == null) {
                showData = new VideoShowData();
                showData.setContactName(allName);
            }
            showData.setRingToneSet(true);
            showData.setCallShowAudioPath(audioPath);
            showData.setRingtoneImgUrl("");
            showData.setRingtoneTitle("");
            result.add(showData);
            contactNames.add(allName);
        }

        // Records are written and the pending selection is cleared before the ringtone is applied,
        // so both persist even if setRingtoneImpl returns false.
        ColorShowDb.getInstance(App.getApp()).getVideoShowDao().insertAll(result);
        VideoShowManager.getInstance().clearPendingItems();
        boolean ringtoneResult = VideoShowManager.getInstance().setRingtoneImpl(contactNames, audioPath);
        if (e.isDisposed()) return;
        if (!ringtoneResult) {
            e.onNext(false);
            e.onComplete();
            return;
        }
        e.onNext(true);
        e.onComplete();
    }

    private void handleRingtoneResult(Boolean result) throws Exception {
        // Tracked as "true" or "false" under the ring_tone key.
        trackEvent("ring_tone", String.valueOf(result));
        if (hasView()) {
            if (result) {
                getView().onRingtoneSet();
            } else {
                getView().onRingtoneFailed();
            }
        }
    }

    private void handleRingtoneError(Throwable throwable) throws Exception {
        trackEvent("ring_tone", "exception");
        // A null throwable or an empty message shows no toast, but failure is still reported.
        String msg = throwable == null ? "" : throwable.getMessage();
        if (!TextUtils.isEmpty(msg) && hasView()) {
            ToastUtils.showSafeToast(getView().getContext(), msg);
        }
        if (hasView()) {
            getView().onRingtoneFailed();
        }
    }

    // ---------- CallShow ----------

    public final void applyCallShow(boolean byContact, boolean useDefaultRingtone) {
        disposables.add(Observable.<Boolean>create(e -> prepareCallShow(useDefaultRingtone, byContact, e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleVideoResult(result), throwable -> handleVideoError(throwable)));
    }

    private void prepareCallShow(boolean useDefaultRingtone, boolean byContact, ObservableEmitter<Boolean> e) throws Exception {
        // Passed to buildVideoData as its cover path and stored with setCallShowName, while
        // audioSavePath holds the ringtone audio.
        String audioPath = VideoShowManager.getInstance().toLocalPath(getSourcePath());
        String videoPath = getActualPath();
        List<VideoShowData> bindings = VideoShowManager.getInstance().getVideoShowList();
        // The manager's shared list is emptied and refilled in place, so bindings from an earlier
        // run do not carry over.
        bindings.clear();
        String audioSavePath;
        // A custom ringtone gets a new file path derived from the source. The default ringtone is
        // stored as its system URI string, or as an empty string when none exists, and
        // buildVideoData then leaves an empty value off the record.
        if (!useDefaultRingtone) {
            audioSavePath = DownloadDirs.createRingtonePath(getSourcePath());
        } else {
            Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            audioSavePath = defaultUri != null ? defaultUri.toString() : "";
        }
        List<VideoShowData> existing = ColorShowDb.getInstance(App.getApp()).getVideoShowDao().getAll();
        if (byContact) {
            // Uses the saved selection, unlike the pending one used for ringtones; a null or empty
            // list leaves the bindings empty, and null contacts are skipped.
            List<ContactInfo> contacts = VideoShowManager.getInstance().getSavedItems();
            if (contacts != null && contacts.size() > 0) {
                for (ContactInfo contactInfo : contacts) {
                    if (contactInfo != null) {
                        bindings.add(buildVideoData(existing, contactInfo.getName(), audioPath, videoPath, audioSavePath, useDefaultRingtone));
                    }
                }
            }
        } else {
            String allName = "ColorShowAll";
            bindings.add(buildVideoData(existing, allName, audioPath, videoPath, audioSavePath, useDefaultRingtone));
        }

        // Extraction and applying the audio happen only for a custom ringtone; with the default
        // ringtone, the run goes straight to saving.
        if (!useDefaultRingtone) {
            boolean extractReady = VideoShowManager.getInstance().hasAudioTrack(videoPath)
                    ? VideoShowManager.getInstance().extractAudio(videoPath, audioSavePath)
                    : false;
            if (!extractReady) {
                FileUtils.delete(audioSavePath);
                if (e.isDisposed()) return;
                e.onError(new Throwable(App.getApp().getResources().getString(R.string._500)));
                e.onComplete();
                return;
            } else if (!VideoShowManager.getInstance().setRingtoneForContacts(bindings, new File(audioSavePath))) {
                if (e.isDisposed()) return;
                e.onNext(false);
                e.onComplete();
                return;
            }
        }
        // Recorded only on success, as the current time in milliseconds.
        ConfigManager.getInstance().putLong("key_pop_video_recommend_timestamp", System.currentTimeMillis());
        // Hands this run's bindings back in case clearView replaced the list meanwhile.
        VideoShowManager.getInstance().videoShowList = bindings;
        VideoShowManager.getInstance().saveInBackground();
        if (e.isDisposed()) return;
        e.onNext(true);
        e.onComplete();
    }

    private void handleVideoResult(Boolean result) throws Exception {
        trackEvent("video_show", String.valueOf(result));
        if (hasView()) {
            if (result) {
                getView().onCallShowSet();
            } else {
                getView().onCallShowFailed();
            }
        }
    }

    private void handleVideoError(Throwable throwable) throws Exception {
        trackEvent("video_show", "exception");
        String msg = throwable == null ? "" : throwable.getMessage();
        if (!TextUtils.isEmpty(msg) && hasView()) {
            ToastUtils.showSafeToast(getView().getContext(), msg);
        }
        if (hasView()) {
            getView().onCallShowFailed();
        }
    }

    /**
     * Each call sends one "opreation" event with a single pair, such as video_show → "true".
     */
    public final void trackEvent(String eventKey, String subEvent) {
        Map<String, String> map = new ArrayMap<>();
        map.put(eventKey, subEvent);
        AnalyticsHelper.onEventWithParams("opreation", map);
    }

    public final List<String> getContactNames(List<ContactInfo> contactInfoList) {
        List<String> names = new ArrayList<>();
        // Keeps the input's order and duplicates.
        for (ContactInfo contactInfo : contactInfoList) {
            names.add(contactInfo.getName());
        }
        return names;
    }

    /**
     * Returns the first record whose contact name matches, or null; TextUtils.equals treats two
     * nulls as equal.
     */
    public final VideoShowData findDataByContact(String contactName, List<VideoShowData> list) {
        for (VideoShowData item : list) {
            if (TextUtils.equals(item.getContactName(), contactName)) {
                return item;
            }
        }
        return null;
    }

    @NotNull
    public final VideoShowData buildVideoData(List<VideoShowData> list, String name, String coverPath, String sourcePath, String audioSavePath, boolean useDefaultRingtone) {
        // Reusing the stored record keeps its other fields through the update.
        VideoShowData data = findDataByContact(name, list);
        if (data == null) {
            data = new VideoShowData();
        }
        data.setContactName(name);
        data.setCallShowName(coverPath);
        data.setCallShowVideoPath(sourcePath);
        // An empty audio path keeps the record's previous audio path.
        if (!TextUtils.isEmpty(audioSavePath)) {
            data.setCallShowAudioPath(audioSavePath);
        }
        // The ringtone image and title are cleared only for a custom ringtone; with the default
        // ringtone they stay unchanged.
        if (!useDefaultRingtone) {
            data.setRingtoneImgUrl("");
            data.setRingtoneTitle("");
        }
        return data;
    }

    public final String getActualPath() {
        // For an online video, the file worked on is the video cache's copy of the source path,
        // not the source itself.
        return online ? DownloadDirs.getCachedVideoPath(getSourcePath()) : getSourcePath();
    }

    public static String getTag() {
        return TAG;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public boolean isOnline() {
        return online;
    }
}
