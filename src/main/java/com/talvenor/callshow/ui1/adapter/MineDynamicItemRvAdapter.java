/*
 * Binds a list of server-supplied menu entries to rows showing each entry's title and an icon
 * loaded by Glide from its URL. One click listener, set in the constructor, opens the entry's
 * title and URL in WebActivity.
 */
package com.talvenor.callshow.ui1.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvenor.callshow.R;
import com.talvenor.callshow.data.MineDynamicItemData;
import com.talvenor.callshow.ui1.settings.WebActivity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The Mine tab's server-driven entries (Parse class MineDynamicItemData): icon and title; a tap
 * opens the entry's page.
 */
public class MineDynamicItemRvAdapter extends BaseQuickAdapter<MineDynamicItemData, BaseViewHolder> {

    public MineDynamicItemRvAdapter(int layoutResId, @Nullable List<MineDynamicItemData> data) {
        super(layoutResId, data);
        setOnItemClickListener((adapter, view, position) -> {
            // The item is read from the adapter's current data at click time, so a list replaced
            // after construction still opens the right entry.
            MineDynamicItemData item = getData().get(position);
            WebActivity.start(getContext(), item.getTitle(), item.getUrl());
        });
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, MineDynamicItemData item) {
        holder.setText(R.id.title, item.getTitle());
        // Glide is tied to the row's view, so the load is cancelled or replaced when the row is
        // recycled for another item.
        Glide.with(holder.itemView).load(item.getIcon()).into((ImageView) holder.getView(R.id.icon));
    }
}
