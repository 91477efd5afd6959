/*
 * Binds VideoShowData into a two-part grid cell, a cover image and a contact name, plus a select
 * icon, and delegates selection handling to BaseSelectListAdapter. In selection mode, tapping the
 * cell or its icon toggles the item through adapter.toggleSelection, then reports
 * adapter.hasSelectedItems() to the select-mode listener. Outside selection mode, tapping the cell
 * emits the item to the click sink. ItemDiffCallback uses equals for both item identity and
 * content.
 */
package com.talvenor.callshow.ui1.currentuse.callshow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseSelectListAdapter;
import com.talvenor.callshow.data.VideoShowData;
import com.talvenor.callshow.databinding.CurrentUseCallshowRecycleItemBinding;

import app.throttle.ValueSink;
import app.util.ImageLoaderProxy;

public class CurrentUseCallShowListAdapter extends BaseSelectListAdapter<VideoShowData, CurrentUseCallShowListAdapter.ItemViewHolder> {

  /**
   * May be null; it is read when each holder is created, so it must be set before the adapter
   * builds views or existing holders keep the old value.
   */
  public ValueSink<VideoShowData> itemClickListener;

  public CurrentUseCallShowListAdapter() {
    super(new ItemDiffCallback());
  }

  @Override
  public void bindItem(ItemViewHolder holder, VideoShowData item, boolean selectionMode) {
    holder.bind(item, selectionMode);
  }

  @Override
  public VideoShowData copyItem(VideoShowData item) {
    // Delegates to VideoShowData.copy.
    return item.copy();
  }

  @Override
  public ItemViewHolder createViewHolder(BaseSelectListAdapter<VideoShowData, ItemViewHolder> adapter, ViewGroup parent, BaseSelectListAdapter.OnSelectModeListener selectionCallback) {
    return ItemViewHolder.create(adapter,parent, itemClickListener, selectionCallback);
  }

  public void setItemClickListener(ValueSink<VideoShowData> listener) {
    itemClickListener = listener;
  }

  public static class ItemDiffCallback extends DiffUtil.ItemCallback<VideoShowData> {

    @Override
    public boolean areItemsTheSame(@NonNull VideoShowData oldItem, @NonNull VideoShowData newItem) {
      // Because both checks use equals, an item whose data changed counts as removed and
      // re-inserted, not updated in place.
      return oldItem.equals(newItem);
    }

    @Override
    public boolean areContentsTheSame(@NonNull VideoShowData oldItem, @NonNull VideoShowData newItem) {
      return oldItem.equals(newItem);
    }
  }

  public static class ItemViewHolder extends RecyclerView.ViewHolder {
    public BaseSelectListAdapter<VideoShowData, ItemViewHolder> adapter;
    public final CurrentUseCallshowRecycleItemBinding binding;
    public final ValueSink<VideoShowData> clickListener;
    public final BaseSelectListAdapter.OnSelectModeListener selectionCallback;

    public ItemViewHolder(BaseSelectListAdapter<VideoShowData, ItemViewHolder> adapter,
                           CurrentUseCallshowRecycleItemBinding binding,
                           ValueSink<VideoShowData> clickListener,
                           BaseSelectListAdapter.OnSelectModeListener selectionCallback) {
      super(binding.getRoot());
      this.adapter = adapter;
      this.binding = binding;
      this.clickListener = clickListener;
      this.selectionCallback = selectionCallback;

    }

    public static ItemViewHolder create(BaseSelectListAdapter<VideoShowData, ItemViewHolder> adapter,
                                 ViewGroup parent,
                                 ValueSink<VideoShowData> listener,
                                 BaseSelectListAdapter.OnSelectModeListener callback) {
      final CurrentUseCallshowRecycleItemBinding binding = CurrentUseCallshowRecycleItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      return new ItemViewHolder(adapter,binding, listener, callback);
    }

    public void bind(VideoShowData data, boolean selectionMode) {
      final View itemView = this.itemView;
      ImageLoaderProxy.getInstance().loadDefaultImage(itemView.getContext(), binding.ivCover, data.getCallShowVideoPath());
      String contactName = data.getContactName();
      // A contact name equal to "ColorShowAll", ignoring case, is shown as the system-show label
      // instead of the raw name.
      if ("ColorShowAll".equalsIgnoreCase(contactName)){
        contactName = itemView.getContext().getString(R.string.current_use_systemshow);
      }
      binding.tvName.setText(contactName);
      // INVISIBLE rather than GONE keeps the icon's space, so cells keep the same layout in both
      // modes.
      binding.ivSelect.setVisibility(selectionMode ? View.VISIBLE : View.INVISIBLE);
      updateSelectIcon(data);
      // Both listeners capture this bind's item and selectionMode, so a mode change takes effect
      // only after the holder is rebound.
      binding.ivSelect.setOnClickListener((view)->onSelectClick(data,view));
      itemView.setOnClickListener((view)->onItemClick(selectionMode,data,view));
    }

    public final void updateSelectIcon(VideoShowData data) {
      binding.ivSelect.setImageResource(data.isSelected() ? R.drawable.ic_select : R.drawable.ic_unselect);
    }

    private void onItemClick(boolean selectionMode, VideoShowData data, View view) {
      if (selectionMode) {
        // The callback runs after toggling, reporting whether any item remains selected.
        adapter.toggleSelection(data,()->notifyItemSelectionChanged());
      } else {
        if (clickListener != null){
          clickListener.emit(data);
        }
      }
    }

    private void onSelectClick(VideoShowData data, View v) {
      adapter.toggleSelection(data,()->notifySelectionChanged());
    }

    private void notifyItemSelectionChanged() {
      if (selectionCallback != null) {
        selectionCallback.onSelectModeChanged(adapter.hasSelectedItems());
      }
    }

    private void notifySelectionChanged() {
      if (selectionCallback != null) {
        selectionCallback.onSelectModeChanged(adapter.hasSelectedItems());
      }
    }
  }
}
