/*
 * Declares RxCache providers: each method takes the live network Observable as its loader and
 * returns one served from the cache until the @LifeCache lifetime runs out. Video lists expire
 * after 3 minutes, ringtone lists after 30 minutes and hot words after 24 hours. The two list
 * providers take a DynamicKeyGroup, so each key and group pair is cached on its own.
 */
package app.api;

import com.talvenor.callshow.data.RingtoneInfo;
import com.talvenor.callshow.data.VideoListInfo;
import com.litre.baselib.bean.BaseResponse;

import io.reactivex.Observable;

import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictDynamicKeyGroup;
import io.rx_cache2.LifeCache;
import io.rx_cache2.ProviderKey;

import java.util.List;
import java.util.concurrent.TimeUnit;

public interface CacheProviders {

    @LifeCache(duration = 3, timeUnit = TimeUnit.MINUTES)
    @ProviderKey("video_list")
    Observable<VideoListInfo> getCachedVideoList(Observable<VideoListInfo> data,
            DynamicKeyGroup evictProvider, EvictDynamicKeyGroup LRU);

    @LifeCache(duration = 30, timeUnit = TimeUnit.MINUTES)
    @ProviderKey("ring_list")
    Observable<RingtoneInfo> getCachedRingtoneList(Observable<RingtoneInfo> data,
            DynamicKeyGroup evictProvider, EvictDynamicKeyGroup LRU);

    @LifeCache(duration = 24, timeUnit = TimeUnit.HOURS)
    @ProviderKey("hot_words")
    Observable<BaseResponse<List<String>>> getCachedHotWords(Observable<BaseResponse<List<String>>> data);
}
