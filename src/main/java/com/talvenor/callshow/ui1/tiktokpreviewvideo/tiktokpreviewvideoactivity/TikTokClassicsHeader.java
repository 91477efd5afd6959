/*
 * Restyles the stock ClassicsHeader in its constructor, so every instance is ready to use without
 * further calls.
 */
package com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity;

import android.content.Context;
import android.graphics.Color;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * The pull-down header over the black video pages: white text and arrow, no update time.
 */
public class TikTokClassicsHeader extends ClassicsHeader {

    public TikTokClassicsHeader(Context context) {
        super(context);
        setAccentColor(Color.WHITE);
        setEnableLastTime(false);
    }
}
