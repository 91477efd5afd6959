/*
 * Renders a fixed list of action buttons, each an icon plus a label, and forwards taps to an
 * optional OnActionClickListener. bind stores the bound ActionItem as the item view's tag, and the
 * click handler reads that tag back, so the listener receives the item currently shown in that row
 * rather than one captured when the holder was created.
 */
package com.talvenor.callshow.ui1.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvenor.callshow.GlideApp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.talvenor.callshow.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class StaticActionAdapter extends BaseQuickAdapter<StaticActionAdapter.ActionItem, StaticActionAdapter.ActionHolder> {

    private OnActionClickListener listener;

    public StaticActionAdapter(@NonNull List<ActionItem> data, @Nullable OnActionClickListener listener) {
        // The layout is fixed to the horizontal call-action item; callers supply only the data and
        // the listener.
        super(R.layout.item_call_action_horizontal, data);
        this.listener = listener;
    }

    @Override
    protected void convert(@NotNull ActionHolder holder, ActionItem item) {
        holder.bind(item);
    }

    public static class ActionItem {
        @DrawableRes
        int iconRes;
        private String text;
        private String imageUrl;    // 优先使用 imageUrl

        public ActionItem(@DrawableRes int iconRes, String text) {
            this.iconRes = iconRes;
            this.text = text;
        }
    }

    public class ActionHolder extends BaseViewHolder {

        private ShapeableImageView icon;
        private TextView label;

        public ActionHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            label = itemView.findViewById(R.id.label);
            // The click handler is registered once per holder; because holders are recycled across
            // items, the clicked item comes from the view tag set in bind rather than from a
            // captured variable.
            itemView.setOnClickListener(this::onClick);
        }

        void bind(ActionItem item) {
            itemView.setTag(item);
            // Icon source order: a remote URL loaded by Glide with the same drawable as
            // placeholder and error image, then the drawable resource, and finally a cleared image
            // when iconRes is 0 so a recycled view drops its previous icon.
            if (item.imageUrl != null) {
                GlideApp.with(getContext()).load(item.imageUrl)
                        .placeholder(R.drawable.icon_android_studio)
                        .error(R.drawable.icon_android_studio)
                        .into(icon);
            } else if (item.iconRes != 0) {
                icon.setImageResource(item.iconRes);
            } else {
                icon.setImageDrawable(null);
            }
            label.setText(item.text);
        }

        private void onClick(View v) {
            // With no listener attached, taps do nothing.
            if (listener == null) {
                return;
            }

            listener.onActionClick((ActionItem) v.getTag());
        }
    }

    public interface OnActionClickListener {
        void onActionClick(ActionItem item);
    }
}
