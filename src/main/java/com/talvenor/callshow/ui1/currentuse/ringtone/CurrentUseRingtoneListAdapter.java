/*
 * List adapter for the current-use ringtones, built on BaseSelectListAdapter, which drives select
 * mode and calls bindItem, copyItem and createViewHolder. Each view holder draws the cover, title,
 * contact name, select overlay and play state, and routes clicks. Play-view taps, and row taps
 * outside select mode, go to the ItemClickListener. Select-icon taps, and row taps in select mode,
 * toggle selection and report whether anything is selected. DiffCallback matches rows by audio
 * path and rebinds when equals differs. setItemClickListener must come before holders are created,
 * since each holder stores the listener it was given.
 */
package com.talvenor.callshow.ui1.currentuse.ringtone;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseSelectListAdapter;
import com.talvenor.callshow.data.VideoShowData;
import com.talvenor.callshow.databinding.CurrentUseRingtoneRecycleItemBinding;

import com.talvenor.callshow.GlideApp;
import lib.util.DensityUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class CurrentUseRingtoneListAdapter
        extends BaseSelectListAdapter<VideoShowData, CurrentUseRingtoneListAdapter.RingtoneViewHolder> {

    /**
     * Read only when a view holder is created. Holders created while this is null ignore play
     * clicks.
     */
    public ItemClickListener itemClickListener;

    public CurrentUseRingtoneListAdapter() {
        super(new CurrentUseRingtoneListAdapter.DiffCallback());
    }

    @Override
    public void bindItem(RingtoneViewHolder holder, VideoShowData item, boolean isSelectMode) {
        holder.bind(item, isSelectMode);
    }

    @Override
    public VideoShowData copyItem(VideoShowData item) {
        return item.copy();
    }

    @Override
    public RingtoneViewHolder createViewHolder(BaseSelectListAdapter<VideoShowData, RingtoneViewHolder> adapter,
                                               ViewGroup parent, OnSelectModeListener selectModeListener) {
        return RingtoneViewHolder.create(adapter, parent, selectModeListener, itemClickListener);
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public static class RingtoneViewHolder extends RecyclerView.ViewHolder {
        public final BaseSelectListAdapter<VideoShowData, RingtoneViewHolder> adapter;
        public final CurrentUseRingtoneRecycleItemBinding binding;
        public final OnSelectModeListener selectCallback;
        public final ItemClickListener clickListener;

        public RingtoneViewHolder(
                BaseSelectListAdapter<VideoShowData, RingtoneViewHolder> adapter,
                CurrentUseRingtoneRecycleItemBinding binding,
                OnSelectModeListener selectCallback,
                ItemClickListener clickListener) {
            super(binding.getRoot());
            this.adapter = adapter;
            this.binding = binding;
            this.selectCallback = selectCallback;
            this.clickListener = clickListener;
        }

        public static RingtoneViewHolder create(
                BaseSelectListAdapter<VideoShowData, RingtoneViewHolder> adapter,
                ViewGroup parent,
                OnSelectModeListener selectCallback,
                ItemClickListener clickListener) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            CurrentUseRingtoneRecycleItemBinding binding = CurrentUseRingtoneRecycleItemBinding.inflate(inflater, parent, false);
            return new RingtoneViewHolder(adapter, binding, selectCallback, clickListener);
        }

        public void bind(VideoShowData videoShowData, boolean isSelectMode) {
            loadImage(videoShowData);
            // TextUtils.isEmpty also treats a null title as empty, so both show the pick_audio
            // text.
            if (TextUtils.isEmpty(videoShowData.getRingtoneTitle())) {
                binding.tvTitle.setText(R.string.pick_audio);
            } else {
                binding.tvTitle.setText(videoShowData.getRingtoneTitle());
            }
            String contactName = videoShowData.getContactName();
            String displayName;
            // A contact name equal to "ColorShowAll", ignoring case, is shown as the default-ring
            // label. Any other name is shown as stored.
            if ("ColorShowAll".equalsIgnoreCase(contactName)) {
                displayName = itemView.getContext().getString(R.string.color_ring_default);
            } else {
                displayName = contactName;
            }
            binding.tvContactName.setText(displayName);
            // The overlay and check icon follow the item's own isSelectMode flag. The row click
            // handler uses the isSelectMode argument instead.
            binding.selectMask.setVisibility(videoShowData.isSelectMode() ? View.VISIBLE : View.GONE);
            binding.ivSelect.setVisibility(videoShowData.isSelectMode() ? View.VISIBLE : View.GONE);
            binding.playView.setState(videoShowData.getState());

            // Listeners are reset on every bind and capture the current item, so a recycled holder
            // acts on the item it last bound.
            binding.ivSelect.setOnClickListener(v -> onSelectClick(videoShowData, v));
            binding.playView.setOnClickListener(v -> onIconClick(videoShowData, v));
            itemView.setOnClickListener(v -> onItemClick(isSelectMode, videoShowData, v));
        }

        private void onSelectClick(VideoShowData item, View v) {
            adapter.toggleSelection(item, () -> notifySelectChanged());
        }

        private void onIconClick(VideoShowData item, View v) {
            if (clickListener != null) {
                clickListener.onItemClick(item);
            }
        }

        /**
         * isSelectMode is the value captured at bind time, not read at click time.
         */
        private void onItemClick(boolean isSelectMode, VideoShowData item, View v) {
            if (isSelectMode) {
                adapter.toggleSelection(item, this::notifySelectChangedFromCheck);
            } else {
                if (clickListener != null) {
                    clickListener.onItemClick(item);
                }
            }
        }

        private void notifySelectChanged() {
            if (selectCallback != null) {
                selectCallback.onSelectModeChanged(adapter.hasSelectedItems());
            }
        }

        /**
         * Reports the same value as notifySelectChanged: whether any item is selected after the
         * toggle.
         */
        private void notifySelectChangedFromCheck() {
            if (selectCallback != null) {
                selectCallback.onSelectModeChanged(adapter.hasSelectedItems());
            }
        }

        public final void loadImage(VideoShowData videoShowData) {
            // A valid URL loads with 4 dp rounded corners and the ringtone drawable as
            // placeholder. Otherwise the drawable is set directly, which also clears a cover left
            // by a previous bind.
            if (videoShowData.isImgUrlValid()) {
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(itemView.getContext(), 4.0F)));
                GlideApp
                        .with(itemView)
                        .load(videoShowData.getRingtoneImgUrl())
                        .apply(options)
                        .placeholder(R.drawable.ringtone)
                        .into(binding.ivCover);
            } else {
                binding.ivCover.setImageResource(R.drawable.ringtone);
            }
        }
    }

    public static class DiffCallback extends DiffUtil.ItemCallback<VideoShowData> {

        @Override
        public boolean areItemsTheSame(@NonNull VideoShowData oldItem, @NonNull VideoShowData newItem) {
            // Row identity is the audio path; TextUtils.equals counts two null paths as the same
            // item.
            return TextUtils.equals(oldItem.getCallShowAudioPath(), newItem.getCallShowAudioPath());
        }

        @Override
        public boolean areContentsTheSame(@NonNull VideoShowData oldItem, @NonNull VideoShowData newItem) {
            // Content uses equals, so a copy with a changed state rebinds its row.
            return oldItem.equals(newItem);
        }
    }

    public interface ItemClickListener {
        void onItemClick(VideoShowData item);
    }
}
