/*
 * Loads three lists of Parse objects, each first from a cached JSON string in CounterStore and,
 * only on a cache miss, from a blocking Parse query. Each getter resolves the Parse class name
 * through ParseNames and uses it as the cache key; hot extras use the name plus a suffix. Query
 * results go to ParseStore.convertAndCache along with a lifetime in seconds. Query failures are
 * printed, reported through AnalyticsHelper and turned into a null return, so callers must handle
 * null as well as an empty list.
 */
package app.parse;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.push.AnalyticsHelper;

import com.talvenor.callshow.data.MineDynamicItemData;
import com.talvenor.callshow.data.NewsData;
import com.talvenor.callshow.parsesvr.bean.ExtraVideo;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Collections;
import java.util.List;

public class ParseDataLoader {

    /**
     * Only cached lists are shuffled here; the query path returns up to 90 rows in descending
     * "count" order as built by convertAndCache, cached for 6 h (6 * 60 * 60 = 21600 s).
     */
    public static List<ExtraVideo> getHotExtras() {
        String className = ParseNames.getParseClassName(ExtraVideo.class);
        // The cache key carries a suffix, the query itself uses the plain class name
        String cacheKey = className + "_232";
        String json = CounterStore.getString(cacheKey);
        if (!TextUtils.isEmpty(json)) {
            List<ExtraVideo> extraList = ParseStore.parseList(json, ExtraVideo.class);
            if (extraList != null) {
                Collections.shuffle(extraList);
            }
            return extraList;
        }

        ParseQuery<ParseObject> query = ParseQuery.getQuery(className);
        query.setLimit(90);
        query.orderByDescending("count");
        try {
            // find() blocks the calling thread until the server answers or throws.
            List<ParseObject> result = query.find();
            return ParseStore.convertAndCache(result, ExtraVideo.class, cacheKey, 6 * 60 * 60);
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsHelper.logException(new Exception("ParseStore getHotExtras error:", e));
            return null;
        }
    }

    /**
     * Only rows with enable == true, highest "sort" first, at most 60; cached for 8 h (28800 s)
     * under the bare class name.
     */
    public static List<MineDynamicItemData> getMineDynamicItems() {
        String className = ParseNames.getParseClassName(MineDynamicItemData.class);
        String json = CounterStore.getString(className);
        if (!TextUtils.isEmpty(json)) {
            return ParseStore.parseList(json, MineDynamicItemData.class);
        }

        ParseQuery<ParseObject> query = ParseQuery.getQuery(className);
        query.setLimit(60);
        query.whereEqualTo("enable", true);
        query.orderByDescending("sort");
        try {
            List<ParseObject> result = query.find();
            return ParseStore.convertAndCache(result, MineDynamicItemData.class, className, 8 * 60 * 60);
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsHelper.logException(new Exception("ParseStore getMineDynamicItem error:", e));
            return null;
        }
    }

    @Nullable
    public static List<NewsData> getNewsList() {
        String className = ParseNames.getParseClassName(NewsData.class);
        String json = CounterStore.getString(className);
        if (!TextUtils.isEmpty(json)) {
            return ParseStore.parseList(json, NewsData.class);
        }

        // No limit, filter or ordering is set, so the server's default result limit and order
        // apply; cached for 12 h (43200 s).
        ParseQuery<ParseObject> query = ParseQuery.getQuery(className);
        try {
            List<ParseObject> result = query.find();
            return ParseStore.convertAndCache(result, NewsData.class, className, 12 * 60 * 60);
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsHelper.logException(new Exception("ParseStore getNewsList error:", e));
            return null;
        }
    }
}
