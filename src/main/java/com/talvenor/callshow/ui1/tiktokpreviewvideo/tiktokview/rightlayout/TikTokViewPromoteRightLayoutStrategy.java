/*
 * Builds the right-side action column that has like, comment and ringtone controls, adjusted by
 * the source string. The constructor fills in the comment count. It then creates a LikeTracker
 * attached to this view, so like results come back through onLikeSaved and onLikeRemoved and are
 * forwarded to the like helper. Detaching from the window detaches the tracker.
 */
package com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokview.rightlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.talvenor.callshow.R;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.databinding.TiktokViewPromoteRightLayoutBinding;

import app.core.base.ui.video.tiktok.like.LikeListener;
import app.core.base.ui.video.tiktok.like.LikeTracker;
import app.tiktok.view.TikTokViewActionListener;
import app.tiktok.view.TikTokViewLikeHelper;
import app.util.AppContextHolder;
import app.util.FormatUtils;

public class TikTokViewPromoteRightLayoutStrategy extends TikTokViewRightLayoutStrategy implements LikeListener {


    public final TiktokViewPromoteRightLayoutBinding binding;
    public final LikeTracker likeTracker;
    public final TikTokViewLikeHelper likeHelper;
    public final PreviewVideoData previewVideoData;
    public final String source;

    public TikTokViewPromoteRightLayoutStrategy(Context context, PreviewVideoData previewVideoData, String source, TikTokViewActionListener actionListener) {
        super(context);
        // Assigned before updateCommentCount runs below, because that method reads it.
        this.previewVideoData = previewVideoData;
        binding = TiktokViewPromoteRightLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        binding.setActionListener(actionListener);
        this.source = source;
        // A ringtone source shows the ringtone button, a download source hides the like and
        // comment views, and any other source keeps the layout's defaults.
        if ("ringtone".equals(source)) {
            binding.ringtoneButton.setVisibility(VISIBLE);
        } else if ("download".equals(source)) {
            binding.likeImage.setVisibility(GONE);
            binding.likeText.setVisibility(GONE);
            binding.commentImage.setVisibility(GONE);
            binding.commentText.setVisibility(GONE);
        }
        updateCommentCount();
        likeTracker = new LikeTracker();
        // The tracker calls back into this view, and likeHelper is assigned only after attach, in
        // the constructor's last line.
        likeTracker.attach(this);
        likeTracker.setSource(source);
        likeHelper = new TikTokViewLikeHelper(this, likeTracker, binding, previewVideoData);
    }


    public void updateCommentCount() {
        String countStr;
        // Only a positive count is formatted, so a count of 0 or less shows the plain comment
        // label instead.
        if (previewVideoData.getCommentCount() > 0) {
            countStr = FormatUtils.formatCountWan(previewVideoData.getCommentCount());
        } else {
            countStr = AppContextHolder.getContext().getResources().getString(R.string.tiktok_comment);
        }
        binding.commentText.setText(countStr);
    }

    @Override
    public void onLikeSaved() {
        likeHelper.onLikeSuccess();
    }

    @Override
    public void onLikeRemoved() {
       likeHelper.onDislikeSuccess();
    }

    /**
     * Detaching the tracker ends its callbacks to this view once it leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (likeTracker != null) {
            likeTracker.detach();
        }
    }


    @Override
    public void setupCallShowPreviewState(boolean isCallShowSelected) {
        binding.actionLayout.setVisibility(isCallShowSelected ? View.INVISIBLE : View.VISIBLE);
    }

    public void setupTransitionNames() {
        // Shared-element transitions match these views by the exact name strings.
        ViewCompat.setTransitionName(binding.likeImage,"tiktok:preview:like:image");
        ViewCompat.setTransitionName(binding.likeText,"tiktok:preview:like:text");
    }

}
