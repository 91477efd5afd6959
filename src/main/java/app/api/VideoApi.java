/*
 * Retrofit endpoints for single videos, paged video lists, play counts and user uploads. Every
 * path starts with "/", so Retrofit resolves it against the host root of the base URL and drops
 * any path the base URL has. Every request carries a dyc-domain header, and most also carry a
 * fixed token header, while getUserVideos takes its token on each call through @Header. Paged
 * endpoints send pageNumber as a query parameter.
 */
package app.api;

import com.talvenor.callshow.data.VideoListInfo;
import com.litre.baselib.bean.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface VideoApi {

    /**
     * The int is put in place of {videoId}, so 42 requests /pay/video/42.
     */
    @GET("/pay/video/{videoId}")
    @Headers({
            "dyc-domain:main",
            "token:YOUR_API_TOKEN"
    })
    Observable<BaseResponse<VideoListInfo>> getVideoById(@Path("videoId") int videoId);

    @Headers({
            "dyc-domain:main",
            "token:YOUR_API_TOKEN"
    })
    @POST("/pay/video/play_count")
    Observable<BaseResponse> recordPlayCount(@Body Map<String,Object> map);

    /**
     * Sends no token header, unlike the single-video, liked, upload and play-count requests.
     */
    @GET("/pay/video/type/{type}")
    @Headers({
            "dyc-domain:main"
    })
    Observable<VideoListInfo> getVideosByType(@Path("type") String type, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);


    @GET("/pay/video/likes")
    @Headers({
            "dyc-domain:main",
            "token:YOUR_API_TOKEN"
    })
    Observable<VideoListInfo> getLikedVideos(@Query("pageNumber") int pageNumber);

    @GET("/pay/video/user_upload")
    @Headers({
            "dyc-domain:main",
            "token:YOUR_API_TOKEN"
    })
    Observable<VideoListInfo> getUserUploads(@Query("pageNumber") int pageNumber);

    @Headers({
            "dyc-domain:main",
            "token:YOUR_API_TOKEN"
    })
    @POST("/pay/video/user_upload")
    Observable<BaseResponse> uploadVideo(@Body RequestBody body);

    @GET("/pay/video/user/{userId}")
    @Headers("dyc-domain:main")
    Observable<VideoListInfo> getUserVideos(@Header("token") String token,@Path("userId") int userId,
                                                    @Query("pageNumber") int pageNumber);

}
