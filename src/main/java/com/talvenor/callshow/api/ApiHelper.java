/*
 * Gives access to the ringtone and video network services through one shared instance obtained
 * from getInstance. The constructor creates both Retrofit service interfaces. It also builds an
 * RxCache-backed provider, but only when the cache directory exists and is writable. Each read
 * method first builds its network observable. The hot-word, ringtone-page and keyword-search reads
 * then send that observable through the cache provider when one exists and add a 100 ms delay. The
 * other methods return the service observable directly, or wrap it with the io-to-main scheduler
 * transformer.
 */
package com.talvenor.callshow.api;

import com.talvenor.callshow.data.RingtoneInfo;
import com.talvenor.callshow.data.VideoListInfo;
import com.talvenor.callshow.parsesvr.bean.VideoShow;
import com.litre.baselib.bean.BaseResponse;
import com.litre.baselib.http.RetrofitHelper;

import app.api.CacheProviders;
import app.api.RingtoneApi;
import app.api.VideoApi;
import app.api.VideoInfoMapper;
import app.util.DownloadDirs;
import app.util.SchedulerUtils;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictDynamicKeyGroup;
import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ApiHelper {

    public static ApiHelper instance;

    public final VideoApi videoApi;

    public final RingtoneApi ringtoneApi;
    public CacheProviders cacheProviders;


    public ApiHelper() {
        // responses are only cached when a writable cache directory exists
        File dataCacheDir = DownloadDirs.getCacheDir();
        // If the directory is missing or read-only, cacheProviders stays null and each cached read
        // below falls back to its plain network observable.
        if (dataCacheDir != null && dataCacheDir.exists() && dataCacheDir.canWrite()) {
            cacheProviders = new RxCache.Builder()
                .persistence(dataCacheDir, new GsonSpeaker())
                .using(CacheProviders.class);
        }
        ringtoneApi = RetrofitHelper.getInstance().create(RingtoneApi.class);
        videoApi = RetrofitHelper.getInstance().create(VideoApi.class);
    }

    /**
     * Lazily creates the shared helper; the second null check inside the lock stops two threads
     * that both passed the first check from each building an instance.
     */
    public static ApiHelper getInstance() {
        if (instance == null) {
            synchronized (ApiHelper.class) {
                if (instance == null) {
                    instance = new ApiHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Only a successful response with non-null data but a null or empty list becomes a
     * NoDataException, so an empty page surfaces as an error; failed responses and those with null
     * data pass through unchanged.
     */
    public static VideoListInfo checkVideoListNotEmpty(VideoListInfo videoListInfo) throws Exception {
        if (videoListInfo.isSuccess() && videoListInfo.getData() != null) {
            List<VideoShow> list = videoListInfo.getData().getList();
            if (list == null || list.isEmpty()) {
                throw new NoDataException();
            }
        }
        return videoListInfo;
    }

    public Observable<BaseResponse<List<String>>> getRingtoneTags() {
        Observable<BaseResponse<List<String>>> dataObservable = ringtoneApi.getHotWords();
        // When cacheProviders is null, the network observable is returned as is.
        return cacheProviders != null ? cacheProviders
                .getCachedHotWords(dataObservable)
                .delay(100, TimeUnit.MILLISECONDS) :
                dataObservable;
    }

    public Observable<VideoListInfo> getVideoList(int page, int pageSize) {
        return videoApi.getUserVideos("token", page, pageSize);
    }

    public Observable<RingtoneInfo> getRingtoneInfo(String rId, int pageIndex) {
        // Cache entries are keyed by ringtone id and page index, so each page of each ringtone is
        // stored separately; the false evict flag keeps entries already stored.
        DynamicKeyGroup dynamicKey = new DynamicKeyGroup(rId, pageIndex);
        EvictDynamicKeyGroup evictDynamicKey = new EvictDynamicKeyGroup(false);
        Observable<RingtoneInfo> dataObservable = ringtoneApi.getRingtoneResource(rId, pageIndex);
        return cacheProviders != null ? cacheProviders
                .getCachedRingtoneList(dataObservable, dynamicKey, evictDynamicKey)
                .delay(100, TimeUnit.MILLISECONDS) :
                dataObservable;
    }

    /**
     * This method and postData apply the io-to-main transformer themselves; the other methods
     * leave threading to the subscriber.
     */
    public Observable<BaseResponse<VideoListInfo>> getVideoDetail(int videoId) {
        return videoApi.getVideoById(videoId)
                .compose(SchedulerUtils.ioToMainTransformer());
    }

    public Observable<VideoListInfo> getVideoShowsByKey(String keyword, int page) {
        DynamicKeyGroup dynamicKey = new DynamicKeyGroup(keyword, page);
        EvictDynamicKeyGroup evictDynamicKey = new EvictDynamicKeyGroup(false);
        // The page size is fixed at 15 regardless of the caller.
        Observable<VideoListInfo> userVideos = videoApi.getVideosByType(keyword, page, 15);
        // Mapping happens before the cache provider, so cached entries hold the already mapped
        // list.
        Observable<VideoListInfo> dataObservable = userVideos.map(VideoInfoMapper.INSTANCE);
        if (cacheProviders != null) {
            return cacheProviders.getCachedVideoList(dataObservable, dynamicKey, evictDynamicKey)
                    .delay(100, TimeUnit.MILLISECONDS);
        } else {
            return dataObservable;
        }
    }

    public Observable<BaseResponse> postData(Map<String, Object> params) {
        return videoApi.recordPlayCount(params).compose(SchedulerUtils.ioToMainTransformer());
    }

    public Observable<BaseResponse<List<RingtoneInfo>>> getRingtones(String keyword) {
        return ringtoneApi.searchRingtones(keyword);
    }

    /**
     * Carries no message or cause; checkVideoListNotEmpty throws it for an empty list.
     */
    public static class NoDataException extends Exception {
    }
}
