/*
 * Drives the music list. ListAdapter diffs submitted lists with DiffCallback, and each item's type
 * is used as its view type. Header rows are TextViews built in code, while songs inflate
 * offline_music_list_item. onBindViewHolder reads selection from the item itself, so the owner
 * changes the highlight by submitting a new list. Taps leave through two optional listeners, both
 * read at click time.
 */
package com.talvenor.callshow.ui1.offlinemusic;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenor.callshow.R;

import app.callshow.core.model.MusicItem;
import lib.util.DensityUtils;

/**
 * Local music grouped under letter headers (type 0). A tap on a song selects it; the selected song
 * offers to confirm it as the result or to drop the current result.
 */
public class OfflineMusicListAdapter extends ListAdapter<MusicItem, OfflineMusicListAdapter.MusicViewHolder> {
    /**
     * Both listeners are read inside the click handlers, so setting them after rows are bound
     * still works. A null listener makes the tap do nothing.
     */
    public OnItemClickListener onItemClickListener;
    public OnResultListener onResultListener;

    public OfflineMusicListAdapter() {
        super(new DiffCallback());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnResultListener(OnResultListener listener) {
        onResultListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is the view type. The header type gets the code-built TextView, and
        // every other type gets the inflated song row.
        return getItem(position).getType();
    }

    @NonNull
    @Override
    public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A full-width header with 16 dp padding at the sides and a quarter of that, 4 dp, above
        // and below, on a light grey background.
        if (viewType == MusicItem.TYPE_HEADER) {
            TextView header = new TextView(parent.getContext());
            int padding = DensityUtils.dp2px(parent.getContext(), 16);
            header.setPadding(padding, padding / 4, padding, padding / 4);
            header.setBackgroundColor(0xFFF2F2F2);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new MusicViewHolder(header);
        }
        // The row layout must contain tv_name, tv_clear and tv_confirm, which MusicViewHolder
        // looks up by id.
        return new MusicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.offline_music_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MusicViewHolder holder, int position) {
        MusicItem music = getItem(position);
        // Header views have none of the row ids, so they only get their letter and return before
        // the song fields are touched.
        if (music.getType() == MusicItem.TYPE_HEADER) {
            ((TextView) holder.itemView).setText(music.getLetter());
            return;
        }
        holder.nameView.setText(music.getName());
        // A selected song shows pink with its clear and confirm views visible. Other songs show
        // dark with both hidden.
        holder.nameView.setTextColor(music.isSelected() ? 0xFFFF4081 : 0xFF212121);
        holder.clearView.setVisibility(music.isSelected() ? View.VISIBLE : View.GONE);
        holder.confirmView.setVisibility(music.isSelected() ? View.VISIBLE : View.GONE);
        // The listeners are set again on every bind because holders are recycled. Each one
        // captures the item bound now.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(music);
            }
        });
        // Clear reports onCleared and then the same tap as an item click, so the owner can drop
        // the result and change the selection in one step.
        holder.clearView.setOnClickListener(v -> {
            if (onResultListener != null) {
                onResultListener.onCleared(music);
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(music);
            }
        });
        // Confirm only reports onConfirmed; selection is left to the owner.
        holder.confirmView.setOnClickListener(v -> {
            if (onResultListener != null) {
                onResultListener.onConfirmed(music);
            }
        });
    }

    public static class MusicViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final View clearView;
        public final View confirmView;

        /**
         * On a header TextView these lookups find nothing, so all three fields stay null.
         */
        public MusicViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            clearView = itemView.findViewById(R.id.tv_clear);
            confirmView = itemView.findViewById(R.id.tv_confirm);
        }
    }

    public static class DiffCallback extends DiffUtil.ItemCallback<MusicItem> {

        @Override
        public boolean areItemsTheSame(@NonNull MusicItem oldItem, @NonNull MusicItem newItem) {
            // Rows count as the same item when type, path and letter all match. TextUtils.equals
            // treats two nulls as equal, and items of different types never match.
            return oldItem.getType() == newItem.getType() && TextUtils.equals(oldItem.getPath(), newItem.getPath())
                    && TextUtils.equals(oldItem.getLetter(), newItem.getLetter());
        }

        @Override
        public boolean areContentsTheSame(@NonNull MusicItem oldItem, @NonNull MusicItem newItem) {
            // Any difference under MusicItem.equals makes the row rebind.
            return oldItem.equals(newItem);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(MusicItem music);
    }

    public interface OnResultListener {
        void onCleared(MusicItem music);

        void onConfirmed(MusicItem music);
    }
}
