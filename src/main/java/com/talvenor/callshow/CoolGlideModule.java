/*
 * Sets Glide's disk cache to a folder named callshow_glide_cache with a limit of 104857600 bytes,
 * placed on external storage when DownloadDirs.useExternalStorage() is true and in the internal
 * cache otherwise.
 */
package com.talvenor.callshow;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

import app.util.DownloadDirs;

@GlideModule
public final class CoolGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // 100 MB disk cache
        if (DownloadDirs.useExternalStorage()) {
            // 104857600 is 100 × 1024 × 1024 bytes; the external-preferred factory falls back to
            // the internal cache directory when external storage is not available.
            builder.setDiskCache(new ExternalPreferredCacheDiskCacheFactory(context, "callshow_glide_cache", 104857600));
        } else {
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "callshow_glide_cache", 104857600));
        }
    }


}
