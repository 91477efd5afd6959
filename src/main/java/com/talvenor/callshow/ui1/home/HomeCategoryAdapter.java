/*
 * Shows category entries as clickable rows in a RecyclerView and passes the tapped entry to a
 * ValueSink given by the owner. The adapter hands its sink to each view holder it creates. bind
 * fills one row from a CategoryData and wires its click. ListAdapter works out row changes from
 * each submitted list using the equals-based diff callback.
 */
package com.talvenor.callshow.ui1.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.throttle.ValueSink;

import com.talvenor.callshow.data.CategoryData;
import com.talvenor.callshow.databinding.HomeCategoryRecycleItemBinding;

public class HomeCategoryAdapter extends ListAdapter<CategoryData, HomeCategoryAdapter.CategoryViewHolder> {

  public ValueSink<CategoryData> clickListener;

  public HomeCategoryAdapter(ValueSink<CategoryData> listener) {
    super(new CategoryDiffCallback());
    clickListener = listener;
  }

  /**
   * Both checks use CategoryData.equals, so whatever that method compares decides whether a row is
   * kept, rebound or replaced when a new list is submitted.
   */
  public static class CategoryDiffCallback extends DiffUtil.ItemCallback<CategoryData> {

    @Override
    public boolean areItemsTheSame(@NonNull CategoryData oldItem, @NonNull CategoryData newItem) {
      return oldItem.equals(newItem);
    }

    @Override
    public boolean areContentsTheSame(@NonNull CategoryData oldItem, @NonNull CategoryData newItem) {
      return oldItem.equals(newItem);
    }
  }

  public static class CategoryViewHolder extends RecyclerView.ViewHolder {

    public HomeCategoryRecycleItemBinding binding;
    public ValueSink<CategoryData> clickListener;

    public CategoryViewHolder(@NonNull HomeCategoryRecycleItemBinding binding,
        ValueSink<CategoryData> listener) {
      super(binding.getRoot());
      this.binding = binding;
      clickListener = listener;
    }

    public static CategoryViewHolder create(ViewGroup parent,
        ValueSink<CategoryData> clickListener) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      HomeCategoryRecycleItemBinding binding = HomeCategoryRecycleItemBinding.inflate(inflater, parent,
          false);
      return new CategoryViewHolder(binding, clickListener);
    }

    private void onItemClicked(CategoryData data, View view) {
      clickListener.emit(data);
    }

    /**
     * The click listener is set again on every bind, so a recycled holder reports the item it
     * shows now, not the one it was created for.
     */
    public void bind(CategoryData item) {
      // A zero icon resource means no icon, so a recycled row's previous icon is cleared.
      if (item.getIconRes() != 0) {
        binding.ivIcon.setImageResource(item.getIconRes());
      } else {
        binding.ivIcon.setImageDrawable(null);
      }
      // Selection is shown through the view's selected state, which any selector resources on the
      // title can react to.
      binding.tvTitle.setSelected(item.isSelected());
      binding.tvTitle.setText(item.getTitleRes());

      // 为 itemView 设置点击监听器
      itemView.setOnClickListener(v -> onItemClicked(item, v));
    }
  }

  @Override
  public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
    // Reads from getCurrentList, the list last applied after diffing, so positions match what is
    // on screen.
    holder.bind(getCurrentList().get(position));
  }

  @NonNull
  @Override
  public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return CategoryViewHolder.create(parent, clickListener);
  }
}
