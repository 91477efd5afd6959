/*
 * Abstract ConstraintLayout base for the right-side layout variants; each subclass decides how the
 * call-show preview state hides its actions.
 */
package com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokview.rightlayout;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class TikTokViewRightLayoutStrategy extends ConstraintLayout {

    public TikTokViewRightLayoutStrategy(Context context) {
        super(context);
    }

    public abstract void setupCallShowPreviewState(boolean isCallShowSelected);

}
