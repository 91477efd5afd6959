/*
 * Lists the user's uploaded videos as cover images; tapping one opens the full-screen preview
 * positioned on that video. Each cover is loaded from the thumbnail URL, falling back to the video
 * URL when the thumbnail is empty. openPreview converts the whole adapter list into
 * PreviewVideoData, stores it in PreviewVideoCache and then starts TikTokPreviewVideoActivity with
 * the clicked index, a source tag and a transition bundle.
 */
package com.talvenor.callshow.ui1.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.data.VideoUploadData;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity.TikTokPreviewVideoActivity;
import com.talvenor.callshow.R;

import app.preview.cache.PreviewVideoCache;
import app.util.ActivityTransitionHelper;
import app.util.ImageLoaderProxy;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PersonalVideoListStatusAdapter extends BaseQuickAdapter<VideoUploadData, PersonalVideoListStatusAdapter.PersonalVideoListStatusViewHolder> {

    private AppCompatActivity activity;
    /**
     * Source tag passed to the preview activity on every launch from this adapter.
     */
    private String source = "my_video";

    public PersonalVideoListStatusAdapter(AppCompatActivity activity, int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(@NotNull PersonalVideoListStatusViewHolder viewHolder, VideoUploadData videoUploadData) {

        // TextUtils.isEmpty treats null and an empty string alike, so either case hands the video
        // URL to the image loader as the cover source.
        ImageLoaderProxy.getInstance().loadDefaultImage(getContext(), viewHolder.cover, TextUtils.isEmpty(videoUploadData.getThumbUrl()) ? videoUploadData.getVideoUrl() : videoUploadData.getThumbUrl());
        ViewCompat.setTransitionName(viewHolder.cover, "tiktok:preview:video:image");

        viewHolder.itemView.setOnClickListener(v -> {
            openPreview(videoUploadData, viewHolder, v);
        });
    }

    private void openPreview(VideoUploadData currentVideo, PersonalVideoListStatusViewHolder viewHolder, View v) {
        int targetIndex = 0;
        List<VideoUploadData> data = getData();
        // 复制视频数据
        List<PreviewVideoData> elements = new ArrayList<>();
        // targetIndex ends at the last index whose item equals currentVideo and stays 0 if none
        // matches. With four uploads and the second one clicked, the preview gets four entries and
        // index 1.
        for (int i = 0; i < data.size(); i++) {
            VideoUploadData video = data.get(i);
            elements.add(PreviewVideoData.convertFromUpload(video));
            if (video.equals(currentVideo)) {
                targetIndex = i;
            }
        }
        // Stored before startPreview, because the activity receives only the index, not the list
        // itself.
        PreviewVideoCache.getInstance().setVideoList(elements);
        Bundle options = ActivityTransitionHelper.createTransitionOptions(activity, viewHolder.cover);
        TikTokPreviewVideoActivity.startPreview(activity, targetIndex, source, 272, options);
    }

    public static class PersonalVideoListStatusViewHolder extends BaseViewHolder {

        private final ImageView cover;

        public PersonalVideoListStatusViewHolder(@NotNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_video_cover);
        }
    }
}
