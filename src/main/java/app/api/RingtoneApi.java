/*
 * Retrofit endpoints for ringtone search, hot search words and single ringtone resources; the
 * paths have no leading slash, so they resolve under the base URL's own path, and the query names
 * w, id and px are sent exactly as given.
 */
package app.api;

import com.talvenor.callshow.data.RingtoneInfo;
import com.litre.baselib.bean.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RingtoneApi {

    @GET("dcld/search.php")
    Observable<BaseResponse<List<RingtoneInfo>>> searchRingtones(@Query("w") String word);

    @GET("dcld/q_skw.php")
    Observable<BaseResponse<List<String>>> getHotWords();

    @GET("dcld/q_colres.php")
    Observable<RingtoneInfo> getRingtoneResource(@Query("id") String id, @Query("px") int flag);
}
