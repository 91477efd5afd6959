/*
 * Binds fixed menu items to rows, taking the icon and label straight from each item's resource
 * ids; clicks are left to whoever holds the adapter.
 */
package com.talvenor.callshow.ui1.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvenor.callshow.R;

import app.main.core.model.MineMenuItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The Mine tab's fixed menu rows: icon and label.
 */
public class MineItemRvAdapter extends BaseQuickAdapter<MineMenuItem, BaseViewHolder> {

    public MineItemRvAdapter(int layoutResId, @Nullable List<MineMenuItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, MineMenuItem item) {
        // Both values are resource ids, so the label goes through the resource-id overload of
        // setText and is resolved in the current locale.
        holder.setImageResource(R.id.icon, item.iconRes).setText(R.id.title, item.labelRes);
    }
}
