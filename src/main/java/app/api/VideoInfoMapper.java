/*
 * Raw RxJava Function for use in map(): casts each item to VideoListInfo, passes it to
 * ApiHelper.checkVideoListNotEmpty and returns the same object; anything that check throws becomes
 * the stream's error.
 */
package app.api;

import com.talvenor.callshow.api.ApiHelper;
import com.talvenor.callshow.data.VideoListInfo;

import io.reactivex.functions.Function;

public final class VideoInfoMapper implements Function {

    public static final VideoInfoMapper INSTANCE = new VideoInfoMapper();

    @Override
    public final Object apply(Object object) throws Exception {
        VideoListInfo videoListInfo = (VideoListInfo) object;
        ApiHelper.checkVideoListNotEmpty(videoListInfo);
        return videoListInfo;
    }
}
