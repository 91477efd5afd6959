/*
 * Binds CallShowItem objects to tiles of the my-call-show grid on top of BaseSelectListAdapter,
 * which holds the selection state and select mode. Each view holder keeps the adapter, preview
 * listener and select-mode listener it was created with. In select mode a tap calls
 * toggleSelection and then reports hasSelectedItems to the listener. Outside select mode a tap
 * stores the thumbnail view on the item and emits the item to the preview listener.
 */
package com.talvenor.callshow.ui1.mycreatecallshow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.callshow.core.model.CallShowItem;
import app.throttle.ValueSink;
import app.util.FormatUtils;
import app.util.ImageLoaderProxy;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseSelectListAdapter;

public class MyCreateCallShowListAdapter extends BaseSelectListAdapter<CallShowItem, MyCreateCallShowListAdapter.CallShowViewHolder> {
    /**
     * Read only when a view holder is created, and each holder keeps the value it got, so it must
     * be set before the first holder exists; the activity sets it before setAdapter.
     */
    public ValueSink<CallShowItem> previewClickListener;

    public MyCreateCallShowListAdapter() {
        super(new DiffCallback());
    }


    @Override
    public CallShowItem copyItem(CallShowItem oldItem) {
        return oldItem.copy();
    }

    @Override
    public CallShowViewHolder createViewHolder(BaseSelectListAdapter<CallShowItem, CallShowViewHolder> adapter, @NonNull ViewGroup parent, OnSelectModeListener selectModeListener) {
        // Each holder keeps this adapter reference so its clicks can call toggleSelection and
        // hasSelectedItems on the shared selection state.
        return CallShowViewHolder.create(adapter, parent, previewClickListener, selectModeListener);
    }

    @Override
    public void bindItem(@NonNull CallShowViewHolder holder, CallShowItem item, boolean selectable) {
        holder.bind(item, selectable);
    }

    public void setPreviewClickListener(ValueSink<CallShowItem> previewClickListener) {
        this.previewClickListener = previewClickListener;
    }

    public static class DiffCallback extends DiffUtil.ItemCallback<CallShowItem> {
        @Override
        public boolean areItemsTheSame(@NonNull CallShowItem oldItem, @NonNull CallShowItem newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull CallShowItem oldItem, @NonNull CallShowItem newItem) {
            return oldItem.equals(newItem);
        }
    }

    public static class CallShowViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbImage;
        public final ImageView previewImage;
        public final TextView durationText;
        public final ImageView selectImage;
        public final ImageView ownerBadge;
        public final ValueSink<CallShowItem> clickListener;
        public final OnSelectModeListener selectListener;
        public final BaseSelectListAdapter<CallShowItem, CallShowViewHolder> adapter;

        public static CallShowViewHolder create(BaseSelectListAdapter<CallShowItem, CallShowViewHolder> adapter, @NonNull ViewGroup parent, ValueSink<CallShowItem> clickListener, OnSelectModeListener selectModeListener) {
            // Inflating with attachToRoot false takes the parent's layout params and leaves
            // attaching to RecyclerView.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.liveme_item_my_callshow, parent, false);
            return new CallShowViewHolder(adapter, itemView, clickListener, selectModeListener);
        }

        public CallShowViewHolder(BaseSelectListAdapter<CallShowItem, CallShowViewHolder> adapter, @NonNull View itemView, ValueSink<CallShowItem> clickListener, OnSelectModeListener selectModeListener) {
            super(itemView);
            this.adapter = adapter;
            thumbImage = itemView.findViewById(R.id.thumb_image);
            previewImage = itemView.findViewById(R.id.play_image);
            durationText = itemView.findViewById(R.id.duration_text);
            selectImage = itemView.findViewById(R.id.select_image);
            ownerBadge = itemView.findViewById(R.id.badge_image);
            this.clickListener = clickListener;
            this.selectListener = selectModeListener;
        }

        public void bind(CallShowItem item, boolean selectable) {
            ImageLoaderProxy.getInstance().loadDefaultImage(itemView.getContext(), thumbImage, item.getCoverUrl());
            ImageLoaderProxy.getInstance().loadImage(itemView.getContext(), previewImage, item.getCoverUrl());
            // Duration is in milliseconds and is truncated to whole seconds before formatting; for
            // example, 65400 becomes 65.
            durationText.setText(FormatUtils.formatDuration((int) (item.getDuration() / 1000)));
            // INVISIBLE rather than GONE keeps the checkbox's space, so tiles keep the same layout
            // when select mode toggles.
            selectImage.setVisibility(selectable ? View.VISIBLE : View.INVISIBLE);
            ownerBadge.setVisibility(item.isInUse() ? View.VISIBLE : View.INVISIBLE);
            updateSelectIcon(item);
            // Every tile uses the same transition name; the shared element is chosen by the
            // thumbnail view the activity passes to the transition options.
            ViewCompat.setTransitionName(thumbImage, "tiktok:preview:video:image");
            // Both listeners are rebuilt on every bind and capture this item and this selectable
            // value, so a holder acts on the mode it was last bound with.
            selectImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelectClick(item, v);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(selectable, item, v);
                }
            });
        }

        private void onItemClick(boolean selectable, CallShowItem item, View v) {
            // In select mode a tap toggles the selection, otherwise it opens the preview
            if (selectable) {
                // The callback runs after the toggle, so hasSelectedItems already reflects the new
                // state.
                adapter.toggleSelection(item, this::notifyItemClick);
            } else if (clickListener != null) {
                // Stored on the item before emitting so the receiver can use this tile's thumbnail
                // as the shared element.
                item.thumbView = thumbImage;
                clickListener.emit(item);
            }
        }

        private void onSelectClick(CallShowItem item, View v) {
            adapter.toggleSelection(item, this::notifySelectClick);
        }

        public final void updateSelectIcon(CallShowItem item) {
            selectImage.setImageResource(item.isSelected() ? R.drawable.cb_checked : R.drawable.cb_unchecked);
        }

        private void notifySelectClick() {
            if (selectListener != null) {
                // Both notify methods report the same thing, whether any item is still selected,
                // whichever control was tapped.
                selectListener.onSelectModeChanged(adapter.hasSelectedItems());
            }
        }

        private void notifyItemClick() {
            if (selectListener != null) {
                selectListener.onSelectModeChanged(adapter.hasSelectedItems());
            }
        }
    }
}
