package app.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image loading contract. ImageLoaderProxy forwards every call to a single delegate
 * implementation.
 */
public interface ImageLoader {
    /**
     * @param context 上下文
     * @param imageView 目标ImageView
     * @param url 图片URL
     */
    void loadImage(Context context, ImageView imageView, String url);
    
    /**
     * @param context 上下文
     * @param imageView 目标ImageView
     * @param url 图片URL
     */
    void loadThumbnail(Context context, ImageView imageView, String url);
    
    /**
     * 加载指定资源ID的图片
     * @param context 上下文
     * @param imageView 目标ImageView
     * @param resourceId 资源ID
     */
    void loadResourceImage(Context context, ImageView imageView, int resourceId);
    
    /**
     * 加载具有特定选项的图片
     * @param context 上下文
     * @param imageView 目标ImageView
     * @param url 图片URL
     * @param placeholderResId 占位图资源ID
     * @param errorResId 错误图资源ID
     * @param options 额外选项
     */
    void loadImageWithOptions(Context context, ImageView imageView, String url, 
            int placeholderResId, int errorResId, ImageOptions options);
            
    /**
     * 图片加载的额外选项
     */
    class ImageOptions {
        /**
         * Values are copied from the builder at construction, so later changes to the builder do
         * not affect instances already built.
         */
        public boolean circleCrop;
        public boolean centerCrop;
        
        public ImageOptions(Builder builder) {
            this.circleCrop = builder.circleCrop;
            // centerCrop comes from the builder's centerCrop field. The builder has no method
            // that sets it, so it is false unless the field is assigned directly.
            this.centerCrop = builder.centerCrop;
        }
        
        /**
         * 图片选项构建器
         */
        public static class Builder {
            public boolean circleCrop;
            public boolean centerCrop;
            
            /**
             * 构建ImageOptions实例
             */
            public ImageOptions build() {
                return new ImageOptions(this);
            }

            /**
             * 启用圆形裁剪模式
             */
            public Builder withCircleCrop() {
                // Returns the same builder so calls can be chained.
                this.circleCrop = true;
                return this;
            }
        }
    }
}
