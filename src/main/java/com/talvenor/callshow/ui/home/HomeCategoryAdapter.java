/*
 * Shows category entries as rows of a RecyclerView and reports taps. Submitted lists are diffed
 * with equals, each row is inflated from the category item layout and bound with its icon, title
 * text and selected state, and a tap hands the bound item to the ValueSink given at construction.
 * The adapter passes that sink to every holder it creates, so all rows report to the same
 * receiver.
 */
package com.talvenor.callshow.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenor.callshow.data.CategoryData;
import com.talvenor.callshow.databinding.HomeCategoryRecycleItemBinding;

import app.throttle.ValueSink;

public class HomeCategoryAdapter extends ListAdapter<CategoryData, HomeCategoryAdapter.BindingHolder> {

    /**
     * Copied into each holder when the holder is created, so reassigning it later leaves existing
     * holders on the old sink.
     */
    public ValueSink<CategoryData> clickListener;

    public HomeCategoryAdapter(ValueSink<CategoryData> clickListener) {
        super(new DiffCallback());
        this.clickListener = clickListener;
    }

    /**
     * Both checks use equals, so two items count as the same item only when they are fully equal.
     * DiffUtil calls areContentsTheSame only for pairs that already passed areItemsTheSame, so an
     * item whose equals result changes is shown as a removal plus an insertion rather than a
     * change.
     */
    public static class DiffCallback extends DiffUtil.ItemCallback<CategoryData> {
        @Override
        public boolean areContentsTheSame(@NonNull CategoryData oldItem, @NonNull CategoryData newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(@NonNull CategoryData oldItem, @NonNull CategoryData newItem) {
            return oldItem.equals(newItem);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        // Reads the adapter's current list, the same list getItem would use.
        holder.bind(getCurrentList().get(position));
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout.
        return BindingHolder.create(parent, clickListener);
    }

    public static class BindingHolder extends RecyclerView.ViewHolder {

        public HomeCategoryRecycleItemBinding binding;

        public ValueSink<CategoryData> clickListener;

        public BindingHolder(HomeCategoryRecycleItemBinding binding, ValueSink<CategoryData> clickListener) {
            super(binding.getRoot());
            this.binding = binding;
            this.clickListener = clickListener;
        }

        public static BindingHolder create(ViewGroup parent, ValueSink<CategoryData> clickListener) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // The parent is passed only for layout params; RecyclerView attaches the row itself.
            HomeCategoryRecycleItemBinding binding = HomeCategoryRecycleItemBinding.inflate(layoutInflater, parent, false);
            return new HomeCategoryAdapter.BindingHolder(binding, clickListener);
        }

        private void onItemClicked(CategoryData categoryBean, View v) {
            clickListener.emit(categoryBean);
        }

        public void bind(CategoryData categoryBean) {
            // A zero icon resource means no icon, so a recycled row's previous icon is cleared.
            if (categoryBean.getIconRes() != 0) {
                binding.ivIcon.setImageResource(categoryBean.getIconRes());
            } else {
                binding.ivIcon.setImageDrawable(null);
            }
            // The selected flag drives the title's selected drawable and color state, if the
            // layout defines one.
            binding.tvTitle.setSelected(categoryBean.isSelected());
            binding.tvTitle.setText(categoryBean.getTitleRes());
            // Set again on each bind so the lambda captures the item now shown; a recycled row
            // never reports the item it held before.
            itemView.setOnClickListener(v -> onItemClicked(categoryBean, v));
        }
    }
}
