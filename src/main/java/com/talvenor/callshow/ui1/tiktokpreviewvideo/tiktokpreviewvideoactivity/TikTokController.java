/*
 * Adapts the player's BaseVideoController so that a page can attach its own view as the only
 * control component.
 */
package com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity;

import android.content.Context;

import androidx.annotation.NonNull;

import xyz.doikki.videoplayer.controller.BaseVideoController;

/**
 * A controller with no views of its own: the page's TikTokView, added as a control component,
 * draws the cover, progress and buttons.
 */
public class TikTokController extends BaseVideoController {

    public TikTokController(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public boolean showNetWarning() {
        // Returns false in every case, so this controller never requests a network warning.
        return false;
    }
}
