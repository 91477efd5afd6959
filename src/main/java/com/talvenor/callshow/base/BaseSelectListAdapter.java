/*
 * A ListAdapter base that adds a multi-selection mode over Selectable items. Selection changes do
 * not set flags on items already in the current list. Each change gets items through copyItem,
 * sets the flags on those and submits a new list, so the diff callback sees the change. The
 * adapter-wide selectMode flag is passed to bindItem, and the select mode listener is passed to
 * each new view holder through createViewHolder.
 */
package com.talvenor.callshow.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.throttle.Selectable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSelectListAdapter<Item extends Selectable, VH extends RecyclerView.ViewHolder>
        extends ListAdapter<Item, VH> {

    public interface OnSelectModeListener {
        void onSelectModeChanged(boolean selectMode);
    }

    public boolean selectMode = false;
    public OnSelectModeListener selectModeListener;

    public BaseSelectListAdapter(@NonNull DiffUtil.ItemCallback<Item> diffCallback) {
        super(diffCallback);
    }

    public void setSelectModeListener(OnSelectModeListener listener) {
        this.selectModeListener = listener;
    }

    public void enterSelectMode() {
        // Every item is copied with selection cleared, so select mode always starts with nothing
        // selected; exitSelectMode likewise clears all selections.
        selectMode = true;
        List<Item> copy = new ArrayList<>();
        for (Item item : getCurrentList()) {
            Item modified = copyItem(item);
            modified.setSelectMode(true);
            modified.setSelected(false);
            copy.add(modified);
        }
        submitList(copy);
    }

    public void exitSelectMode() {
        selectMode = false;
        List<Item> copy = new ArrayList<>();
        for (Item item : getCurrentList()) {
            Item modified = copyItem(item);
            modified.setSelectMode(false);
            modified.setSelected(false);
            copy.add(modified);
        }
        submitList(copy);
    }

    /**
     * Reads getCurrentList, so a change from submitList is counted only after the adapter has
     * applied the new list.
     */
    public List<Item> getSelectedItems() {
        List<Item> selected = new ArrayList<>();
        for (Item item : getCurrentList()) {
            if (item.isSelected()) selected.add(item);
        }
        return selected;
    }

    public List<Item> getUnselectedItems() {
        List<Item> unselected = new ArrayList<>();
        for (Item item : getCurrentList()) {
            if (!item.isSelected()) unselected.add(item);
        }
        return unselected;
    }

    public boolean hasSelectedItems() {
        for (Item item : getCurrentList()) {
            if (item.isSelected()) return true;
        }
        return false;
    }

    public void toggleSelection(Item item, Runnable onComplete) {
        List<Item> current = getCurrentList();
        // indexOf relies on the item's equals; if the item is not in the current list, index is -1
        // and the submitted list holds the same items unchanged.
        int index = current.indexOf(item);
        Item modified = copyItem(item);
        modified.setSelected(!modified.isSelected());
        List<Item> newList = new ArrayList<>();
        for (int i = 0; i < current.size(); i++) {
            newList.add(i == index ? modified : current.get(i));
        }
        // onComplete runs once the new list has been committed, so it sees the toggled state in
        // getCurrentList.
        submitList(newList, onComplete);
    }

    @Override
    @NonNull
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener is read when each holder is created, so a later setSelectModeListener call
        // does not reach holders that already exist.
        return createViewHolder(this, parent, selectModeListener);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The mode passed comes from the adapter flag, not the item; enterSelectMode and
        // exitSelectMode keep the two in step.
        bindItem(holder, getItem(position), selectMode);
    }

    public abstract VH createViewHolder(BaseSelectListAdapter<Item, VH> adapter, ViewGroup parent, OnSelectModeListener selectModeListener);
    public abstract void bindItem(VH holder, Item item, boolean selectMode);
    public abstract Item copyItem(Item original);
}
