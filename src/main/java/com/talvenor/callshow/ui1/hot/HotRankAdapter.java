/*
 * Adapts the hot-ranked video list to HotFragment's grid: a featured card at position 0, positions
 * 1 and 2 stacked in one vertical group cell, a regular card for each later item, and a full-width
 * footer for the item whose objectId is footer_line. getItemViewType picks the type and
 * onCreateViewHolder builds the holder. onBindViewHolder either binds a RankItemViewHolder
 * directly or adds the item's card into the single shared ItemGroupViewHolder. The adapter keeps
 * that group holder and a blank holder as state across binds, so positions 1 and 2 are both drawn
 * inside the one group view. A card click saves the card's cover view on the video and passes the
 * video to the listener set by setOnItemClickListener.
 */
package com.talvenor.callshow.ui1.hot;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenor.callshow.R;
import com.talvenor.callshow.databinding.HotRankRecycleItemBinding;
import com.talvenor.callshow.parsesvr.bean.ExtraVideo;

import app.throttle.ValueSink;
import app.util.AppContextHolder;
import app.util.ImageLoader;
import app.util.ImageLoaderProxy;
import lib.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class HotRankAdapter extends ListAdapter<ExtraVideo, RecyclerView.ViewHolder> {

    /**
     * Items match by objectId, so an entry that keeps its id but changes fields is updated in
     * place rather than removed and inserted.
     */
    public static final DiffUtil.ItemCallback<ExtraVideo> DIFF_CALLBACK = new DiffUtil.ItemCallback<ExtraVideo>() {
        @Override
        public boolean areItemsTheSame(@NonNull ExtraVideo oldItem, @NonNull ExtraVideo newItem) {
            return TextUtils.equals(oldItem.getObjectId(), newItem.getObjectId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull ExtraVideo oldItem, @NonNull ExtraVideo newItem) {
            // An item with the same objectId is rebound when its title, cover or other fields change.
            return oldItem.equals(newItem);
        }
    };

    // 各个 holder 共用的位图
    public final Bitmap placeholderBitmap;
    /**
     * Must be set before the first onCreateViewHolder, because holders copy the reference when
     * they are created and a later change does not reach them.
     */
    public ValueSink<ExtraVideo> itemClickListener;

    public void setOnItemClickListener(ValueSink<ExtraVideo> listener) {
        this.itemClickListener = listener;
    }

    public HotRankAdapter() {
        super(DIFF_CALLBACK);
        // Decoded once per adapter from the first-place badge drawable, using the application
        // context.
        placeholderBitmap = BitmapFactory.decodeResource(AppContextHolder.getContext().getResources(), R.drawable.hot_rank_1);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is checked first, so a footer at position 1 or 2 still gets type 1.
        if (TextUtils.equals(getItem(position).getObjectId(), "footer_line")) {
            return 1;
        }

        // Example: A, B, C, D, footer gives types 0, 2, 2, 0, 1.
        if (position == 1 || position == 2) {
            return 2;
        }

        return 0;
    }

    /**
     * One cell holding the cards for positions 1 and 2 stacked vertically; index 0 of items is
     * position 1's card and index 1 is position 2's.
     */
    public static class ItemGroupViewHolder extends RecyclerView.ViewHolder {

        public List<RankItemViewHolder> items;

        public final ValueSink<ExtraVideo> clickListener;
        public final Bitmap placeholderBitmap;

        public ItemGroupViewHolder(@NonNull View itemView, ValueSink<ExtraVideo> listener, Bitmap bitmap) {
            super(itemView);

            this.items = new ArrayList<>(2);
            this.clickListener = listener;
            this.placeholderBitmap = bitmap;
        }

        public static ItemGroupViewHolder create(ViewGroup group, ValueSink<ExtraVideo> listener, Bitmap bitmap) {
            LinearLayout layout = new LinearLayout(group.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable divider = new GradientDrawable();

            // With SHOW_DIVIDER_MIDDLE in a vertical layout only the drawable's height counts,
            // giving 10 dp between the two cards and none above or below.
            divider.setSize(1, DensityUtils.dp2px(group.getContext(), 10.0f));
            layout.setDividerDrawable(divider);
            layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

            return new ItemGroupViewHolder(layout, listener, bitmap);
        }

        public void addItem(ExtraVideo video, int position) {
            // todo 判重
            // items holds the group's cards in position order, so a rebind of position 1 or 2
            // rebinds its own card instead of adding another.
            if (items.size() >= position) {
                // Example: with two cards present, binding position 2 rebinds items.get(1); with
                // none, a card is appended. Position 1 must therefore be bound first for index 0
                // to belong to position 1.
                items.get(position - 1).bind(video, position);
                return;
            }

            ViewGroup container = (ViewGroup)this.itemView;

            RankItemViewHolder holder = RankItemViewHolder.create(container, clickListener, placeholderBitmap);
            holder.bind(video, position);

            // The card's view sits inside the group layout, not as a RecyclerView row, so the
            // RecyclerView never recycles this RankItemViewHolder itself.
            container.addView(holder.itemView);
            items.add(holder);
        }
    }

    /**
     * Static footer row; onBindViewHolder binds nothing to it.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public static FooterViewHolder create(ViewGroup group) {
            LayoutInflater inflater = LayoutInflater.from(group.getContext());
            View view = inflater.inflate(R.layout.hot_rank_footer, group, false);
            return new FooterViewHolder(view);
        }
    }

    /**
     * Card for one video: cover, title and, for positions 0 to 2, a rank badge.
     */
    public static class RankItemViewHolder extends RecyclerView.ViewHolder {
        public final HotRankRecycleItemBinding binding;
        public final ValueSink<ExtraVideo> clickListener;

        public RankItemViewHolder(HotRankRecycleItemBinding binding, ValueSink<ExtraVideo> listener, Bitmap bitmap) {
            super(binding.getRoot());

            this.binding = binding;
            this.clickListener = listener;
        }

        public static RankItemViewHolder create(ViewGroup group, ValueSink<ExtraVideo> listener, Bitmap bitmap) {
            LayoutInflater inflater = LayoutInflater.from(group.getContext());
            HotRankRecycleItemBinding binding = HotRankRecycleItemBinding.inflate(inflater, group, false);
            return new RankItemViewHolder(binding, listener, bitmap);
        }

        public void bind(ExtraVideo video, int position) {
            ImageLoaderProxy.getInstance().loadImageWithOptions(itemView.getContext(), binding.coverImage, video.getThumurl(), R.drawable.load_img, R.drawable.load_error,
                    new ImageLoader.ImageOptions.Builder()
                    .build());
            binding.titleText.setText(video.getTitle());

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.coverImage.getLayoutParams();
            // Ratios fix height from width. Position 0 gets 160:236. Positions 1 and 2 get
            // 160:113.5, so two of them (2 × 113.5 = 227) plus the gap come close to position 0's
            // 236. Every other card gets 103:153.
            if (isBadgePosition(position)) {
                binding.badgeImage.setVisibility(View.VISIBLE);
                int resId = getBadgeResource(position);
                binding.badgeImage.setImageResource(resId);

                if (position == 0) {
                    layoutParams.dimensionRatio = "h,160:236";
                } else {
                    layoutParams.dimensionRatio = "h,160:113.5";
                }
            } else {
                layoutParams.dimensionRatio = "h,103:153";

                binding.badgeImage.setVisibility(View.GONE);

                // Only non-badge items reset binding.cardPanel's top margin.
                setTopMargin(0);
            }
            // The params were changed in place; setting them again makes the view lay out with the
            // new ratio.
            binding.coverImage.setLayoutParams(layoutParams);
            // Every card's cover gets this same transition name; the clicked one is identified by
            // the cover view saved on the video below.
            ViewCompat.setTransitionName(binding.coverImage, "tiktok:preview:video:image");

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // hold on to keep transitions animation
                    video.videoImage = binding.coverImage;

                    // Null when no listener was set before this holder was created.
                    if (clickListener != null) {
                        clickListener.emit(video);
                    }

                    // The click is also forwarded to binding.cardPanel.
                    binding.cardPanel.performClick();
                }
            });
        }

        /**
         * Maps 0, 1 and 2 to hot_rank_1, hot_rank_2 and hot_rank_3; bind calls it only after
         * isBadgePosition, so bind never reaches the throw.
         */
        public final int getBadgeResource(int position) {
            int resId;
            switch (position) {
                case 2:
                    resId = R.drawable.hot_rank_3;
                    break;
                case 1:
                    resId = R.drawable.hot_rank_2;
                    break;
                case 0:
                    resId = R.drawable.hot_rank_1;
                    break;
                default:
                    throw new IllegalArgumentException("position is not valid, should be [0, 2]: postion=" + position);
            }
            return resId;
        }

        /**
         * Sets binding.cardPanel's top margin in pixels and reapplies the params so the change
         * takes effect.
         */
        public final void setTopMargin(int margin) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)binding.cardPanel.getLayoutParams();
            lp.topMargin = margin;
            binding.cardPanel.setLayoutParams(lp);
        }

        public final boolean isBadgePosition(int position) {
            return position >= 0 && position <= 2;
        }
    }

    /**
     * groupHolder is created once per adapter and hosts positions 1 and 2. blankHolder is the
     * empty holder handed out for position 2.
     */
    public ItemGroupViewHolder groupHolder;
    /**
     * Only the latest blank holder is kept; onBindViewHolder uses it to recognise position 2's
     * bind.
     */
    public RecyclerView.ViewHolder blankHolder;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof RankItemViewHolder) {
            ((RankItemViewHolder)holder).bind(getItem(position), position);
        } else if (holder == groupHolder || this.blankHolder == holder) {
            groupHolder.addItem(getItem(position), position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0: {
                holder = RankItemViewHolder.create(parent, itemClickListener, placeholderBitmap);
            } break;
            case 1: {
                holder = FooterViewHolder.create(parent);
            } break;
            case 2: {
                // The first type-2 holder requested becomes the group; each later request,
                // normally for position 2, gets a new empty View.
                if (groupHolder == null) {
                    groupHolder = ItemGroupViewHolder.create(parent, itemClickListener, placeholderBitmap);
                    holder = groupHolder;
                } else {
                    holder = this.blankHolder = new RecyclerView.ViewHolder(new View(parent.getContext())){};
                }
            } break;
            default:
                throw new IllegalArgumentException("unknown type, type = " + viewType);
        }

        return holder;
    }
}
