/*
 * Loads ringtone lists for the list screen and applies a chosen ringtone to contacts, reporting
 * everything through LiveData on the main thread. refreshByCategory and refreshBySearch reset
 * pageIndex to 0 and publish a first page or an "empty" or "error" state. loadMore advances
 * pageIndex within totalPages, which a successful refresh records, and steps it back on failure.
 * The fragment reads pageIndex to choose between replacing and appending rows. setRingtone moves
 * the downloaded audio into place, writes VideoShowData records and calls VideoShowManager on an
 * io thread, then posts "ringtone_success" or "ringtone_fail".
 */
package com.talvenor.callshow.ui1.ringtone.list;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.talvenor.callshow.App;
import com.talvenor.callshow.api.ApiHelper;
import com.talvenor.callshow.data.RingtoneInfo;
import com.talvenor.callshow.data.VideoShowData;
import com.talvenor.callshow.db.ColorShowDb;
import com.litre.baselib.bean.BaseResponse;

import lib.util.Logger;
import app.model.ContactInfo;
import app.util.AppContextHolder;
import app.util.DownloadDirs;
import app.util.FileUtils;
import app.util.VideoShowManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Every request here is observed on the main thread, so all setValue calls run there, as
 * LiveData.setValue requires.
 */
public class RingtoneListViewModel extends AndroidViewModel {
    private static final String TAG = "RingtoneListViewModel";
    /**
     * Holds only setRingtone subscriptions; onCleared clears them, which disposes a ringtone job
     * still running.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * pageIndex，用于加载更多
     */
    public int pageIndex = 0;
    /**
     * Page count from the last successful non-empty refresh; it stays 0 before any, so loadMore
     * then reports no more at once, since pageIndex 1 is greater than -1.
     */
    public int totalPages;
    /**
     * Carries "empty", "error", "loadmore_nomore", "loadmore_success" or "loadmore_failed", and
     * the empty string after clearData.
     */
    public MutableLiveData<String> loadStateLiveData = new MutableLiveData<>();
    public MutableLiveData<List<RingtoneInfo>> ringtoneListLiveData = new MutableLiveData<>();
    /**
     * Carries "ringtone_success" or "ringtone_fail" from setRingtone, and the empty string after
     * clearData.
     */
    public MutableLiveData<String> ringtoneResultLiveData = new MutableLiveData<>();
    public MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    public RingtoneListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Uses setValue, so it must be called on the main thread; pageIndex and totalPages are left as
     * they are.
     */
    public void clearData() {
        loadStateLiveData.setValue("");
        ringtoneListLiveData.setValue(new ArrayList<>());
        ringtoneResultLiveData.setValue("");
        errorLiveData.setValue("");

    }

    /**
     * 设置铃声
     * @param isBatch true 表示为选中的联系人设置，否则为全部设置
     * @param element 要设置的铃声
     */
    public void setRingtone(boolean isBatch, RingtoneInfo element) {
        // The apply work runs on an io thread and its result arrives on the main thread; an
        // exception thrown inside applyRingtone reaches onApplyError, since Observable.create
        // passes it on as an error.
        disposables.add(Observable.create((ObservableEmitter<Boolean> emitter) -> applyRingtone(element, isBatch, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onApplyResult,
                        this::onApplyError));
    }

    private void onApplyError(Throwable e) throws Exception {
        // The message is posted only when present, but the fail result is posted in every case, so
        // the fragment always gets a result.
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            Logger.d(TAG, "disposeRingtone: exception:" + e);
            errorLiveData.setValue(e.getMessage());
        }
        ringtoneResultLiveData.setValue("ringtone_fail");
    }

    private void onApplyResult(Boolean result) throws Exception {
        ringtoneResultLiveData.setValue(result ? "ringtone_success" : "ringtone_fail");
    }

    private void applyRingtone(RingtoneInfo ringtoneInfo, boolean isBatch, ObservableEmitter<Boolean> emitter) throws Exception {
        // Moves the downloaded audio from its temp path to a final path built from the title and
        // URL; if the move throws, no record is written and the subscriber gets an error.
        String tmpPath = DownloadDirs.getTempPath(ringtoneInfo.getAudiourl());
        String finalPath = DownloadDirs.getRingtonePath(ringtoneInfo.getTitle(), ringtoneInfo.getAudiourl());
        FileUtils.moveFile(new File(tmpPath), new File(finalPath));

        List<String> contactNameList = new ArrayList<>();
        // All stored records are loaded once and then searched in memory by contact name for each
        // contact.
        List<VideoShowData> dataList = ColorShowDb.getInstance(AppContextHolder.getContext()).getVideoShowDao().getAll();
        List<VideoShowData> needUpdateList = new ArrayList<>();
        // Batch mode covers the contacts VideoShowManager has pending; each gets its existing
        // record updated or a new one created, both with the same audio path, image and title.
        if (isBatch) {
            List<ContactInfo> itemList = VideoShowManager.getInstance().getPendingItems();
            for (ContactInfo item : itemList) {
                VideoShowData data = findVideoShowDataByContact(item.getName(), dataList);
                if (data == null) {
                    // 添加数据到数据库
                    data = new VideoShowData();
                    data.setContactName(item.getName());
                    data.setRingToneSet(true);
                    data.setCallShowAudioPath(finalPath);
                    data.setRingtoneImgUrl(ringtoneInfo.getImgurl());
                    data.setRingtoneTitle(ringtoneInfo.getTitle());
                    needUpdateList.add(data);
                } else {
                    // 更新数据到数据库
                    data.setRingToneSet(true);
                    data.setCallShowAudioPath(finalPath);
                    data.setRingtoneImgUrl(ringtoneInfo.getImgurl());
                    data.setRingtoneTitle(ringtoneInfo.getTitle());
                    needUpdateList.add(data);
                }
            }
            contactNameList.addAll(getContactNames(itemList));
        } else {
            //更新数据库
            VideoShowData data = findVideoShowDataByContact("ColorShowAll", dataList);
            if (data == null) {
                data = new VideoShowData();
                data.setContactName("ColorShowAll");

            }
            data.setRingToneSet(true);
            data.setCallShowAudioPath(finalPath);
            data.setRingtoneImgUrl(ringtoneInfo.getImgurl());
            data.setRingtoneTitle(ringtoneInfo.getTitle());
            needUpdateList.add(data);
            contactNameList.add("ColorShowAll");
        }
        // Writes all changed and new records in one call before the ringtone is applied.
        ColorShowDb.getInstance(App.getApp()).getVideoShowDao().insertAll(needUpdateList);
        // Pending contacts are cleared here, before setRingtoneImpl runs, so they are gone even
        // when applying fails.
        VideoShowManager.getInstance().clearPendingItems();

        boolean success = VideoShowManager.getInstance().setRingtoneImpl(contactNameList, finalPath);
        // If the subscription was disposed, e.g. by onCleared, nothing is emitted; the file move
        // and database writes above have already happened.
        if (emitter.isDisposed()) {
            return;
        }
        if (!success) {
            Logger.d(TAG, "disposeRingtone: setRingtoneImpl = false");
            emitter.onNext(false);
            emitter.onComplete();

            return;
        }
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * Linear scan returning the first record whose contact name equals the given one, null names
     * included, or null when none matches or the list is empty.
     */
    public final VideoShowData findVideoShowDataByContact(String contactName, List<VideoShowData> dataList) {
        for (VideoShowData data : dataList) {
            if (TextUtils.equals(data.getContactName(), contactName)) {
                return data;
            }
        }
        return null;
    }

    /**
     * Names come out in the same order as the contacts, with duplicates kept.
     */
    public final List<String> getContactNames(List<ContactInfo> itemList) {
        List<String> list = new ArrayList<>();
        for (ContactInfo info : itemList) {
            list.add(info.getName());
        }
        return list;
    }

    //通知不再加载更多
    public void notifyNoMore() {
        // Used in search mode, where there are no further pages to fetch.
        loadStateLiveData.setValue("loadmore_nomore");
    }

    public MutableLiveData<List<RingtoneInfo>> getRingtoneList() {
        return ringtoneListLiveData;
    }

    /**
     * Exposed as read-only LiveData, unlike the other getters.
     */
    public LiveData<String> getLoadState() {
        return loadStateLiveData;
    }

    public MutableLiveData<String> getRingtoneResult() {
        return ringtoneResultLiveData;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorLiveData;
    }

    public void refreshByCategory(String categoryId) {
        Logger.d(TAG, "loadRefresh: categoryId=" + categoryId);
        // Reset before the request so the fragment treats the arriving page as a first page and
        // replaces its rows.
        pageIndex = 0;
        ApiHelper.getInstance().getRingtoneInfo(categoryId, pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<RingtoneInfo>>>() {
                    // Kept only so the subscription can be disposed on error or completion; it is
                    // not added to disposables.
                    private Disposable disposable;
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(BaseResponse<List<RingtoneInfo>> listBaseResponse) {
                        if (listBaseResponse.isSuccess()) {
                            Logger.d(TAG, "loadRefresh: categoryId="+categoryId+" onNext----- success");
                            List<RingtoneInfo> data = listBaseResponse.getData();
                            if (data != null && !data.isEmpty()) {
                                Logger.d(TAG, "loadRefresh: categoryId="+categoryId+" onNext----- not empty");
                                ringtoneListLiveData.setValue(data);
                                // getPage is stored as the page count that loadMore compares
                                // pageIndex against.
                                totalPages = listBaseResponse.getPage();
                            } else {
                                Logger.d(TAG, "loadRefresh: categoryId="+categoryId+" onNext----- empty");
                                // A successful response with a null or empty list counts as empty
                                // rather than as an error.
                                loadStateLiveData.setValue("empty");
                            }
                        } else {
                            // A response that reports failure shows the error page, and pageIndex
                            // stays 0.
                            loadStateLiveData.setValue("error");
                            Logger.d(TAG, "loadRefresh: categoryId="+categoryId+" onNext------fail:"+listBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loadStateLiveData.setValue("error");
                        Logger.d(TAG, "loadRefresh: categoryId="+categoryId+" onError--------"+e.getMessage());
                        if (disposable != null)disposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                        Logger.d(TAG, "loadRefresh: categoryId="+categoryId+" onComplete--------");
                        if (disposable != null)disposable.dispose();
                    }
                });
    }

    public void refreshBySearch(String keyWord) {
        Logger.d(TAG, "loadRefresh: keyWord=" + keyWord);
        pageIndex = 0;
        // Search fetches one result set with no page argument; the fragment answers load-more in
        // search mode with notifyNoMore instead of calling loadMore.
        ApiHelper.getInstance().getRingtones(keyWord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<RingtoneInfo>>>() {
                    private Disposable disposable;
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(BaseResponse<List<RingtoneInfo>> listBaseResponse) {
                        if (listBaseResponse.isSuccess()) {
                            Logger.d(TAG, "loadRefresh: keyWord="+keyWord+" onNext----- success");
                            List<RingtoneInfo> data = listBaseResponse.getData();
                            if (data != null && !data.isEmpty()) {
                                Logger.d(TAG, "loadRefresh: keyWord="+keyWord+" onNext----- not empty");
                                ringtoneListLiveData.setValue(data);
                                totalPages = listBaseResponse.getPage();
                            } else {
                                Logger.d(TAG, "loadRefresh: keyWord="+keyWord+" onNext----- empty");
                                loadStateLiveData.setValue("empty");
                            }
                        } else {
                            loadStateLiveData.setValue("error");
                            Logger.d(TAG, "loadRefresh: keyWord="+keyWord+" onNext------fail:"+listBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loadStateLiveData.setValue("error");
                        Logger.d(TAG, "loadRefresh: keyWord="+keyWord+" onError--------"+e.getMessage());
                        if (disposable != null)disposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                        Logger.d(TAG, "loadRefresh: keyWord="+keyWord+" onComplete--------");
                        if (disposable != null)disposable.dispose();
                    }
                });
    }

    /**
     * pageIndex is incremented before the check. With totalPages 3, pages 1 and 2 load, and the
     * next call reaches 3 and reports no more without a request. pageIndex keeps growing on each
     * such call until a refresh resets it to 0. A failed request steps it back, so the next call
     * asks for the same page again.
     */
    public void loadMore(String categoryId) {
        ++pageIndex;
        if (pageIndex > (totalPages - 1)) {
            loadStateLiveData.setValue("loadmore_nomore");
            return;
        }

        Logger.d(TAG, "loadMore: categoryId="+categoryId+",pageIndex="+pageIndex);
        ApiHelper.getInstance().getRingtoneInfo(categoryId, pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<RingtoneInfo>>>() {
                    private Disposable disposable;
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(BaseResponse<List<RingtoneInfo>> listBaseResponse) {
                        if (listBaseResponse.isSuccess()) {
                            Logger.d(TAG, "loadMore: categoryId="+categoryId+",pageIndex="+pageIndex+", onNext: success");
                            List<RingtoneInfo> data = listBaseResponse.getData();
                            if (data != null && !data.isEmpty()) {
                                Logger.d(TAG, "loadMore: categoryId="+categoryId+",pageIndex="+pageIndex+", onNext: not empty");
                                // The state is posted before the list, so the refresh layout
                                // finishes its load-more before the page arrives; pageIndex is at
                                // least 1 here, so the fragment appends the page.
                                loadStateLiveData.setValue("loadmore_success");
                                ringtoneListLiveData.setValue(data);
                            } else {
                                Logger.d(TAG, "loadMore: categoryId="+categoryId+",pageIndex="+pageIndex+", onNext: empty");
                                // An empty page ends paging, and pageIndex stays at the advanced
                                // value.
                                loadStateLiveData.setValue("loadmore_nomore");
                            }
                        } else {
                            loadStateLiveData.setValue("loadmore_failed");
                            Logger.d(TAG, "loadMore: categoryId="+categoryId+",pageIndex="+pageIndex+", onNext: fail,"+listBaseResponse.getMsg());
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loadStateLiveData.setValue("loadmore_failed");
                        Logger.d(TAG, "loadMore: categoryId="+categoryId+",pageIndex="+pageIndex+", onError: fail,"+e.getMessage());
                        pageIndex--;
                        if (disposable != null)disposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                        Logger.d(TAG, "loadMore: categoryId="+categoryId+",pageIndex="+pageIndex+", onComplete:");
                        if (disposable != null)disposable.dispose();
                    }
                });
    }

    @Override
    public void onCleared() {
        super.onCleared();
        disposables.clear();
    }
}
