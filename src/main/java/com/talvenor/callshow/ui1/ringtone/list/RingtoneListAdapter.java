/*
 * Binds RingtoneInfo items to rows through ListAdapter, which diffs each submitted list by id and
 * by equals. A full bind sets the text, cover, play state and three click handlers. Progress
 * updates arrive as a payload, so only the play view is touched. Clicks go to a single listener;
 * the top part also reports the row's current position, which can be handed back to setProgress.
 */
package com.talvenor.callshow.ui1.ringtone.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvenor.callshow.R;
import com.talvenor.callshow.data.RingtoneInfo;
import com.talvenor.callshow.widget.RingtonePlayView;

import java.util.List;

/**
 * Ringtone rows: the top part (cover, title, play mark) plays and pauses, the buttons below set
 * the ringtone or open its ringback-tone page.
 */
public class RingtoneListAdapter extends ListAdapter<RingtoneInfo, RingtoneListAdapter.RingtoneViewHolder> {
    /**
     * Compared by identity in payloads.contains, so only notifications sent from setProgress take
     * the partial path.
     */
    private static final Object PAYLOAD_PROGRESS = new Object();

    public OnPartClickListener onPartClickListener;
    /**
     * One value for the whole adapter, not one per row. It holds the last percent passed to
     * setProgress and is read by whichever row is rebound with the progress payload.
     */
    public int playProgress;

    public RingtoneListAdapter() {
        super(new DiffCallback());
    }

    public void setOnPartClickListener(OnPartClickListener listener) {
        onPartClickListener = listener;
    }

    public void setProgress(int position, int percent) {
        playProgress = percent;
        // The payload routes the rebind to the three-argument onBindViewHolder, which updates only
        // the play view of the same holder.
        notifyItemChanged(position, PAYLOAD_PROGRESS);
    }

    @NonNull
    @Override
    public RingtoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RingtoneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ringtone_list_recycle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RingtoneViewHolder holder, int position, @NonNull List<Object> payloads) {
        // If the progress payload is among the payloads, only the progress is redrawn. An empty
        // payload list means a full bind, which the super call passes on to the two-argument
        // method below.
        if (payloads.contains(PAYLOAD_PROGRESS)) {
            holder.playView.setProgress(playProgress);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RingtoneViewHolder holder, int position) {
        RingtoneInfo item = getItem(position);
        holder.titleView.setText(item.getTitle());
        // A blank singer shows as "-". The format string takes the singer, the duration and the
        // listen count, in that order.
        holder.infoView.setText(holder.itemView.getContext().getString(R.string.ringtone_item_info,
                TextUtils.isEmpty(item.getSinger()) ? "-" : item.getSinger(), item.getDuration(), item.getListencount()));
        // The play view draws from the item's state, the same state RingtonePlayStateManager scans
        // to find the playing row.
        holder.playView.setState(item.getState());
        if (item.isImgUrlValid()) {
            // Rows without a valid image URL get the placeholder drawable directly, so a recycled
            // row does not keep another item's cover.
            Glide.with(holder.itemView).load(item.getImgurl()).placeholder(R.drawable.ringtone).into(holder.coverView);
        } else {
            holder.coverView.setImageResource(R.drawable.ringtone);
        }
        // The listener and the position are both read at click time, not bind time. The position
        // can shift after a diff, and getBindingAdapterPosition returns -1 if the row is gone.
        holder.topPart.setOnClickListener(v -> {
            if (onPartClickListener != null) {
                onPartClickListener.onTopPartClicked(item, holder.getBindingAdapterPosition());
            }
        });
        holder.setRingtoneView.setOnClickListener(v -> {
            if (onPartClickListener != null) {
                onPartClickListener.onBottomPartClicked(item);
            }
        });
        holder.colorRingView.setOnClickListener(v -> {
            if (onPartClickListener != null) {
                onPartClickListener.onColorRingClicked(item);
            }
        });
    }

    public static class RingtoneViewHolder extends RecyclerView.ViewHolder {
        public final View topPart;
        public final ImageView coverView;
        public final TextView titleView;
        public final TextView infoView;
        public final RingtonePlayView playView;
        public final View setRingtoneView;
        public final View colorRingView;

        public RingtoneViewHolder(@NonNull View itemView) {
            super(itemView);
            topPart = itemView.findViewById(R.id.top_part);
            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            infoView = itemView.findViewById(R.id.tv_info);
            playView = itemView.findViewById(R.id.play_view);
            setRingtoneView = itemView.findViewById(R.id.tv_set_ringtone);
            colorRingView = itemView.findViewById(R.id.tv_color_ring);
        }
    }

    public static class DiffCallback extends DiffUtil.ItemCallback<RingtoneInfo> {

        @Override
        public boolean areItemsTheSame(@NonNull RingtoneInfo oldItem, @NonNull RingtoneInfo newItem) {
            // Rows are matched by id, so a copy with a new state keeps its row and that row is
            // only rebound.
            return TextUtils.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull RingtoneInfo oldItem, @NonNull RingtoneInfo newItem) {
            // This relies on RingtoneInfo.equals: a change to any field that equals ignores will
            // not cause a rebind.
            return oldItem.equals(newItem);
        }
    }

    /**
     * onTopPartClicked covers the cover, title and play area. onBottomPartClicked is the
     * set-ringtone button, and onColorRingClicked is the ringback-tone button.
     */
    public interface OnPartClickListener {
        void onColorRingClicked(RingtoneInfo element);

        void onTopPartClicked(RingtoneInfo element, int position);

        void onBottomPartClicked(RingtoneInfo element);
    }
}
