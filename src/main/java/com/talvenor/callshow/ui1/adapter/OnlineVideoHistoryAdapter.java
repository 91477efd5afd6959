/*
 * Shows cached online videos as a grid of thumbnails that either open a full-screen preview or, in
 * select mode, toggle per-item selection. convert binds each row from its OnlineVideoCacheBean and
 * installs a click handler whose branch is chosen by the shared selectMode flag at click time.
 * Opening a preview copies the whole adapter list into PreviewVideoCache before starting
 * TikTokPreviewVideoActivity with the clicked index, so the activity takes the list from that
 * cache. Selection state is stored on the beans themselves and is reported to an optional
 * OnVideoSelectListener.
 */
package com.talvenor.callshow.ui1.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity.TikTokPreviewVideoActivity;
import com.talvenor.callshow.R;

import app.db.entity.OnlineVideoCacheBean;
import app.util.ActivityTransitionHelper;
import app.util.ImageLoaderProxy;
import app.preview.cache.PreviewVideoCache;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 视频历史缓存
 */
public class OnlineVideoHistoryAdapter extends BaseQuickAdapter<OnlineVideoCacheBean, OnlineVideoHistoryAdapter.OnlineVideoHistoryViewHolder> {

    /**
     * Activity used both to build the shared-element transition options and to launch the preview.
     */
    private AppCompatActivity activity;
    /**
     * When true, taps toggle selection instead of opening the preview; it is changed only through
     * setSelectMode, which rebinds every row.
     */
    private boolean selectMode;
    private OnVideoSelectListener listener;

    public OnlineVideoHistoryAdapter(AppCompatActivity activity, int layoutResId, @Nullable List<OnlineVideoCacheBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(@NotNull final OnlineVideoHistoryViewHolder viewHolder, final OnlineVideoCacheBean item) {

        // The badge is shown only for items whose type equals 1 and is removed from layout
        // otherwise.
        viewHolder.selectIcon.setVisibility(item.getType() == 1 ? View.VISIBLE : View.GONE);
        ImageLoaderProxy.getInstance().loadDefaultImage(this.getContext(), viewHolder.thumbnail, item.getThumbUrl());
        viewHolder.checkIcon.setSelected(item.isSelected());
        // The check icon appears only in select mode, and its selected state mirrors the bean flag
        // flipped by the click handler.
        viewHolder.checkIcon.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // Every thumbnail gets the same transition name; only the clicked one is handed to
        // createTransitionOptions, so that one view animates into the preview.
        ViewCompat.setTransitionName(viewHolder.thumbnail, "tiktok:preview:video:image");
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode) {
                    item.setSelected(!item.isSelected());
                    // Rebinding the row makes the check icon show the flipped flag, and the
                    // listener then receives that same new state.
                    notifyItemChanged(viewHolder.getAdapterPosition());
                    if (listener != null) {
                        listener.onSelectChanged(viewHolder.getAdapterPosition(), item.isSelected());
                    }
                } else {
                    List<OnlineVideoCacheBean> data = getData();
                    List<PreviewVideoData> elements = new ArrayList<>();
                    int targetIndex = 0;
                    // Converts every item, not just the clicked one, so the preview can page
                    // through the whole history; targetIndex ends at the last index whose bean
                    // equals the clicked item and stays 0 if none does. Clicking the third of five
                    // items gives a five-element list and targetIndex 2.
                    for (int i = 0; i < data.size(); i++) {
                        OnlineVideoCacheBean bean = data.get(i);
                        if (bean.equals(item)) {
                            targetIndex = i;
                        }
                        elements.add(PreviewVideoData.convertFrom(bean));
                    }
                    // The list must be stored before the activity starts, because only the index
                    // travels with the launch.
                    PreviewVideoCache.getInstance().setVideoList(elements);
                    Bundle options = ActivityTransitionHelper.createTransitionOptions(activity, viewHolder.thumbnail);
                    TikTokPreviewVideoActivity.startPreviewFromContext(activity, targetIndex, options);
                }
            }
        });
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setListener(OnVideoSelectListener listener) {
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged rebinds all rows, so every check icon shows or hides together.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public class OnlineVideoHistoryViewHolder extends BaseViewHolder {

        private final ImageView selectIcon;
        private final ImageView thumbnail;
        private final ImageView checkIcon;

        public OnlineVideoHistoryViewHolder(@NotNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_video_cover);
            selectIcon = itemView.findViewById(R.id.select_icon);
            checkIcon = itemView.findViewById(R.id.check_icon);
        }
    }

    public interface OnVideoSelectListener {
        void onSelectChanged(int position, boolean isSelected);
    }

}
