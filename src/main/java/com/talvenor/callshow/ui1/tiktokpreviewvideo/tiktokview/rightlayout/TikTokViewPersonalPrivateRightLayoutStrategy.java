/*
 * Inflates its own layout into this view and binds the shared action listener to it.
 * setupCallShowPreviewState(true) makes the action layout INVISIBLE, which keeps its space, and
 * false shows it again.
 */
package com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokview.rightlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.talvenor.callshow.databinding.TiktokViewPersonalPrivateRightLayoutBinding;

import app.tiktok.view.TikTokViewActionListener;

public class TikTokViewPersonalPrivateRightLayoutStrategy extends TikTokViewRightLayoutStrategy {

    public final TiktokViewPersonalPrivateRightLayoutBinding binding;

    public TikTokViewPersonalPrivateRightLayoutStrategy(Context context, TikTokViewActionListener actionListener) {
        super(context);
        binding = TiktokViewPersonalPrivateRightLayoutBinding.inflate(LayoutInflater.from(context),this,true);
        binding.setActionListener(actionListener);
    }

    @Override
    public void setupCallShowPreviewState(boolean state) {
        // INVISIBLE rather than GONE, so the surrounding views do not shift.
        binding.actionLayout.setVisibility(state ? View.INVISIBLE:View.VISIBLE);
    }
}
