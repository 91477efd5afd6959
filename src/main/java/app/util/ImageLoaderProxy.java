/*
 * Exposes one lazily created shared loader that forwards every ImageLoader call unchanged to a
 * DefaultImageLoader it owns, plus a convenience method that applies the app's default placeholder
 * and error images.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.talvenor.callshow.R;

public class ImageLoaderProxy implements ImageLoader {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    public static volatile ImageLoaderProxy instance;
    public final ImageLoader delegate = new DefaultImageLoader();
    
    public static ImageLoaderProxy getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderProxy.class) {
                if (instance == null) {
                    instance = new ImageLoaderProxy();
                }
            }
        }
        return instance;
    }
    
    @Override
    public void loadImage(Context context, ImageView imageView, String url) {
        delegate.loadImage(context, imageView, url);
    }
    
    @Override
    public void loadThumbnail(Context context, ImageView imageView, String url) {
        delegate.loadThumbnail(context, imageView, url);
    }
    
    @Override
    public void loadResourceImage(Context context, ImageView imageView, int resourceId) {
        delegate.loadResourceImage(context, imageView, resourceId);
    }
    
    @Override
    public void loadImageWithOptions(Context context, ImageView imageView, String url,
            int placeholderResId, int errorResId, ImageOptions options) {
        delegate.loadImageWithOptions(context, imageView, url, placeholderResId, errorResId, options);
    }
    
    /**
     * Loads with a circle crop, the default_img_240x240 drawable as placeholder and the error
     * drawable on failure; center crop stays false because the builder has no setter for it.
     */
    public void loadDefaultImage(Context context, ImageView imageView, String url) {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.withCircleCrop();
                
        loadImageWithOptions(context, imageView, url, 
                R.drawable.default_img_240x240, 
                R.drawable.ic_error_code_7, builder.build());
    }
}
