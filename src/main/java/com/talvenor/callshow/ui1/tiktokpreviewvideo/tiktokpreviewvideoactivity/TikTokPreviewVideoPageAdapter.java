/*
 * Supplies ViewPager pages from the activity's own item list: video items become pages bound to
 * the single VideoView passed in, and ad items become pages that hold the item's ad view. Pages
 * removed in destroyItem go into a pool for their type, and instantiateItem takes from that pool
 * before inflating a new page. Each page root carries its index under item_tag and its holder in
 * the plain tag; getItemPosition and the activity's getCurrentTikTokView read these tags. On
 * notifyDataSetChanged only the pages after the selected one are rebuilt.
 */
package com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import xyz.doikki.videoplayer.player.VideoView;
import com.talvenor.callshow.R;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokview.TikTokView;

import lib.util.Logger;
import app.util.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public class TikTokPreviewVideoPageAdapter extends PagerAdapter {
    // 回收的视频条目view，供getVideoView复用
    public final List<View> recycledVideoViews = new ArrayList<>();
    // 回收的广告条目view，供getAdView复用
    public final List<View> recycledAdViews = new ArrayList<>();
    public final TikTokPreviewVideoActivity activity;
    /**
     * Same list instance the activity fills, not copied, so its changes show here directly.
     */
    public final List<PreviewVideoData> dataList;
    public final VideoView videoView;
    public final String category;

    public TikTokPreviewVideoPageAdapter(TikTokPreviewVideoActivity activity, List<PreviewVideoData> dataList, VideoView videoView, String category) {
        this.activity = activity;
        this.dataList = dataList;
        this.videoView = videoView;
        this.category = category;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final Context context = container.getContext();
        PreviewVideoData videoData = dataList.get(position);
        View view;
        if (videoData.getType() == PreviewVideoData.TYPE_VIDEO_RESOURCES) {
            view = getVideoView(container, position, context, videoData);
            Logger.d("TiktokAdapter", "instantiateItem: video resources, position=" + position + ",view=" + view);
        } else if (videoData.getType() == PreviewVideoData.TYPE_VIDEO_AD) {
            view = getAdView(container, context, videoData);
            Logger.d("TiktokAdapter", "instantiateItem: video ad, position=" + position + ",view=" + view);
        } else {
            // Any type other than the two handled above throws.
            throw new IllegalArgumentException("unknown type");
        }
        // 把当前需要实例化的viewpageitem的位置指定到他的tag上，我们要更新指定的item必须要获取这个位置
        view.setTag(R.id.item_tag, position);
        // The view itself is the page key, and isViewFromObject compares it by identity.
        container.addView(view);
        return view;
    }

    public final View getAdView(@NonNull ViewGroup container, Context context, PreviewVideoData videoData) {
        View view = null;
        // 如果缓存中有可复用的view，使用其中的一个
        if (recycledAdViews.size() > 0) {
            // Pooled views are taken from the front; the holder comes back from the tag that its
            // constructor set.
            view = recycledAdViews.get(0);
            recycledAdViews.remove(0);
        }

        // 构造一个新的view
        AdViewHolder holder;
        if (view == null) {
            // Inflated without attaching, because instantiateItem adds the view to the container.
            view = LayoutInflater.from(context).inflate(R.layout.tiktok_preview_layout_ad_item, container, false);
            holder = new AdViewHolder(view);
        } else {
            holder = (AdViewHolder) view.getTag();
        }

        // 绑定数据到item.
        holder.bind(videoData);
        return view;
    }

    public final View getVideoView(@NonNull ViewGroup container, int position, Context context, PreviewVideoData videoData) {
        View view = null;
        // 如果缓存中有可复用的view，使用其中的一个
        if (recycledVideoViews.size() > 0) {
            view = recycledVideoViews.get(0);
            recycledVideoViews.remove(0);
        }

        // 构造一个新的view
        VideoViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.tiktok_preview_layout_video_item, container, false);
            holder = new VideoViewHolder(view);
        } else {
            holder = (VideoViewHolder) view.getTag();
        }

        // 绑定数据到item.
        holder.bind(videoData, position, videoView, category);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Logger.d("TiktokAdapter", "destroyItem: position=" + position);
        View view = (View) object;
        container.removeView(view);
        // A view enters a pool only when the item type at this position matches its root class,
        // ConstraintLayout for video and FrameLayout for ad; otherwise it is dropped.
        if (dataList.get(position).getType() == PreviewVideoData.TYPE_VIDEO_RESOURCES && view instanceof ConstraintLayout) {
            Log.d("TiktokAdapter", "destroyItem: add video itemView=" + view);
            recycledVideoViews.add(view);
        } else if (dataList.get(position).getType() == PreviewVideoData.TYPE_VIDEO_AD && view instanceof FrameLayout) {
            Log.d("TiktokAdapter", "destroyItem: add ad itemView=" + view);
            recycledAdViews.add(view);
        }
    }

    /**
     * 用来保存UI元素，避免每次需要调用findViewById的开销。
     */
    public static class VideoViewHolder {
        public FrameLayout container;
        public TikTokView tikTokView;
        public int position;

        public VideoViewHolder(View view) {
            ImageView background = view.findViewById(R.id.backgrond);
            container = view.findViewById(com.google.android.material.R.id.container);
            tikTokView = view.findViewById(R.id.tiktok_view);
            view.setTag(this);
        }

        public void bind(PreviewVideoData videoData, int position, VideoView videoView, String category) {
            // The page index is written into the item itself before bindData runs.
            videoData.position = position;
            tikTokView.bindData(videoData, videoView, category);
            this.position = position;
        }
    }

    public static class AdViewHolder {
        public final LinearLayout adContainer;

        public AdViewHolder(View view) {
            adContainer = view.findViewById(R.id.ad_container);
            view.setTag(this);
        }

        public void bind(PreviewVideoData videoData) {
            Logger.d("TiktokAdapter", "AdViewHolder, bindItem: adContainer childCount=" + adContainer.getChildCount());
            // Clearing first removes the ad view of whatever item this pooled page showed before.
            adContainer.removeAllViews();
            // The ad view is detached from any earlier parent first, since Android lets a view
            // have only one parent.
            AppContextHolder.detachFromParent(videoData.getAdVideoView());
            adContainer.addView(videoData.getAdVideoView());
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 让item view可以刷新
        View itemView = (View) object;
        // Every page built by instantiateItem carries this tag. For example, with page 3 selected,
        // page 5 gets POSITION_NONE and is destroyed and rebuilt from current data, while pages up
        // to 3 are kept.
        int position = (int) (itemView.getTag(R.id.item_tag));
        if (position > activity.getSelectedIndex()) {
            Logger.d("TiktokAdapter", "getItemPosition: 刷新, position=" + position + ",object=" + object);
            return POSITION_NONE;
        } else {
            Logger.d("TiktokAdapter", "getItemPosition: 不刷新, position=" + position + ",object=" + object);
            return POSITION_UNCHANGED;
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
