/*
 * ListAdapter for a feed of VideoShow items, where each item's getItemType chooses the row: 0 is a
 * video tile and 1 is a native ad whose view is carried by the item. DiffUtil compares videos by
 * id and ads by view instance. Only video items can count as unchanged in content, so ad rows are
 * rebound whenever compared. Video tiles set fixed transition names on their image and like views.
 * On click, a tile writes those views onto its item and then emits the item to the ValueSink given
 * at construction time.
 */
package com.talvenor.callshow.ui1.home.videolist;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenor.callshow.App;
import com.talvenor.callshow.R;
import com.talvenor.callshow.databinding.VideoNativeAdRecycleItemBinding;
import com.talvenor.callshow.databinding.VideoVideoRecycleItemBinding;
import com.talvenor.callshow.parsesvr.bean.VideoShow;

import app.throttle.ValueSink;
import app.util.AppContextHolder;
import app.util.FormatUtils;
import app.util.ImageLoaderProxy;

public class VideoListAdapter extends ListAdapter<VideoShow, RecyclerView.ViewHolder> {

    /**
     * Different types are never the same item. Videos match when getVideoId() values are ==, and
     * ads match only when both hold the identical native ad view; any other type never matches.
     * For content, an ad pair always returns false, while a video pair must agree on likes,
     * local-like state and video URL.
     */
    public static final DiffUtil.ItemCallback<VideoShow> DIFF_CALLBACK = new DiffUtil.ItemCallback<VideoShow>() {
        @Override
        public boolean areItemsTheSame(@NonNull VideoShow oldItem, @NonNull VideoShow newItem) {
            if (oldItem.getItemType() != newItem.getItemType()) {
                return false;
            }

            if (oldItem.getItemType() == 0) {
                return oldItem.getVideoId() == newItem.getVideoId();
            }

            if (oldItem.getItemType() == 1 && oldItem.getNativeAdView() == newItem.getNativeAdView()) {
                return true;
            }

            return false;
        }

        @Override
        public boolean areContentsTheSame(@NonNull VideoShow oldItem, @NonNull VideoShow newItem) {
            return oldItem.getItemType() == 0 &&
                oldItem.getLikes() == newItem.getLikes() &&
                oldItem.isLocalLike() == newItem.isLocalLike() &&
                TextUtils.equals(oldItem.getVideoUrl(), newItem.getVideoUrl());
        }
    };
    public final boolean collectPage;
    /**
     * Copied into each VideoViewHolder when it is created, so it must be set before the adapter is
     * attached; later changes do not reach existing holders.
     */
    public ValueSink<VideoShow> clickListener;

    public VideoListAdapter(boolean collectPage) {
        super(DIFF_CALLBACK);
        this.collectPage = collectPage;
    }

    public void setClickListener(ValueSink<VideoShow> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The item type becomes the view type, so onCreateViewHolder only accepts 0 or 1 and
        // throws for anything else.
        VideoShow videoShow = getCurrentList().get(position);
        return videoShow.getItemType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoShow videoShow = getItem(position);
        if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).bind(videoShow, position);
        } else if (holder instanceof NativeAdViewHolder) {
            ((NativeAdViewHolder) holder).bind(videoShow, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return VideoViewHolder.create(parent, clickListener, collectPage);
        } else if (viewType == 1) {
            return NativeAdViewHolder.create(parent);
        } else {
            throw new IllegalArgumentException("VideoListAdapter, onCreateViewHolder: unknown type: " + viewType);
        }

    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public final VideoVideoRecycleItemBinding binding;
        public final ValueSink<VideoShow> clickListener;
        public final boolean collectPage;

        public VideoViewHolder(@NonNull VideoVideoRecycleItemBinding binding, ValueSink<VideoShow> clickListener, boolean collectPage) {
            super(binding.getRoot());
            this.binding = binding;
            this.clickListener = clickListener;
            this.collectPage = collectPage;
        }

        public static VideoViewHolder create(ViewGroup parent, ValueSink<VideoShow> clickListener, boolean collectPage) {
            VideoVideoRecycleItemBinding binding = VideoVideoRecycleItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new VideoViewHolder(binding, clickListener, collectPage);
        }

        /**
         * Loads the thumbnail, shows the formatted like count and picks the like icon. On collect
         * pages the icon is always the followed one; elsewhere it reflects isLocalLike. Items
         * whose type is "my_video" hide the whole like group, and the position label appears only
         * in debug builds. Every tile uses the same three transition names.
         */
        public void bind(VideoShow videoShow, int position) {
            ImageLoaderProxy.getInstance().loadDefaultImage(itemView.getContext(), binding.ivVideoImage, videoShow.getThumUrl());
            String s = FormatUtils.formatCountWan(videoShow.getLikes());
            binding.tvLikeNums.setText(s);
            if (collectPage) {
                binding.ivLike.setImageResource(R.drawable.ic_launcher_follow);
            } else {
                binding.ivLike.setImageResource(videoShow.isLocalLike() ? R.drawable.ic_launcher_follow : R.drawable.ic_launcher_un_follow);
            }

            if ("my_video".equals(videoShow.getType())) {
                binding.likeContainer.setVisibility(View.GONE);
                binding.ivLike.setVisibility(View.GONE);
                binding.tvLikeNums.setVisibility(View.GONE);
            } else {
                binding.likeContainer.setVisibility(View.VISIBLE);
                binding.ivLike.setVisibility(View.VISIBLE);
                binding.tvLikeNums.setVisibility(View.VISIBLE);
            }
            binding.tvPosition.setText(String.valueOf(position));
            binding.tvPosition.setVisibility(App.isDebug() ? View.VISIBLE : View.GONE);

            ViewCompat.setTransitionName(binding.ivVideoImage, "tiktok:preview:video:image");
            ViewCompat.setTransitionName(binding.ivLike, "tiktok:preview:like:image");
            ViewCompat.setTransitionName(binding.tvLikeNums, "tiktok:preview:like:text");

            itemView.setOnClickListener(v -> onPreviewClick(videoShow, v));
        }

        /**
         * The views bound to this holder at click time are stored on the item before it is
         * emitted, so a receiver can reach them; each click overwrites them.
         */
        private void onPreviewClick(VideoShow videoShow, View view) {
            videoShow.videoImage = binding.ivVideoImage;
            videoShow.ivLike = binding.ivLike;
            videoShow.tvLikeNums = binding.tvLikeNums;
            if (clickListener != null) {
                clickListener.emit(videoShow);
            }
        }
    }

    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public final VideoNativeAdRecycleItemBinding binding;

        public NativeAdViewHolder(VideoNativeAdRecycleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static NativeAdViewHolder create(ViewGroup parent) {
            VideoNativeAdRecycleItemBinding binding = VideoNativeAdRecycleItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new NativeAdViewHolder(binding);
        }

        /**
         * A View can have only one parent, and addView throws IllegalStateException otherwise. The
         * ad view is therefore detached from wherever it was last shown, and the recycled
         * container is cleared before the ad view is added.
         */
        public void bind(VideoShow videoShow, int position) {
            AppContextHolder.detachFromParent(videoShow.getNativeAdView());
            binding.adContainer.removeAllViews();
            binding.adContainer.addView(videoShow.getNativeAdView());
            binding.tvPosition.setText(String.valueOf(position));
            binding.tvPosition.setVisibility(App.isDebug() ? View.VISIBLE : View.GONE);
        }
    }
}
