/*
 * Implements ImageLoader with Glide. Each method builds one request that Glide binds to the view
 * and to the lifecycle of the given context.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** The Glide-backed loader behind ImageLoaderProxy. */
public class DefaultImageLoader implements ImageLoader {

    @Override
    public void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /** A video's first frame, or the image itself, scaled down to the view. */
    @Override
    public void loadThumbnail(Context context, ImageView imageView, String url) {
        // frameOf(0) takes the frame at time 0 when the url is a video. thumbnail(0.25f) shows a
        // quarter-size load first while the full load finishes.
        Glide.with(context).load(url).apply(RequestOptions.frameOf(0).centerCrop()).thumbnail(0.25f).into(imageView);
    }

    @Override
    public void loadResourceImage(Context context, ImageView imageView, int resourceId) {
        Glide.with(context).load(resourceId).into(imageView);
    }

    @Override
    public void loadImageWithOptions(Context context, ImageView imageView, String url,
            int placeholderResId, int errorResId, ImageOptions options) {
        RequestOptions requestOptions = new RequestOptions().placeholder(placeholderResId).error(errorResId);
        // circleCrop wins when both flags are set. A null options applies neither transform but
        // keeps the placeholder and error images.
        if (options != null && options.circleCrop) {
            requestOptions = requestOptions.circleCrop();
        } else if (options != null && options.centerCrop) {
            requestOptions = requestOptions.centerCrop();
        }
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }
}
