/*
 * Shows candidate video tags and lets the user select up to three, tracked by list position in a
 * shared map. convert derives each row's selected state from that map, onItemClick updates both
 * the map and the view, and getSelectedTags returns the chosen strings to the caller. Each tap
 * also dismisses the soft keyboard.
 */
package com.talvenor.callshow.ui1.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talvenor.callshow.R;

import app.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UploadVideoTagsAdapter extends BaseQuickAdapter<String, UploadVideoTagsAdapter.UploadVideoTagsViewHolder> {

    /**
     * Key is the row's layout position and value is the tag text; onItemClick keeps it to at most
     * three entries.
     */
    private Map<Integer, String> selectedTags = new HashMap<>();

    public UploadVideoTagsAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull UploadVideoTagsViewHolder holder, String item) {
        // A case-insensitive match against the stored tag; a position with no entry yields null,
        // for which equalsIgnoreCase returns false, so rebinding clears the selection on
        // unselected rows.
        if (item.equalsIgnoreCase(selectedTags.get(holder.getLayoutPosition()))) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        holder.getTextView().setText(item);
        holder.itemView.setOnClickListener(v -> this.onItemClick(holder, item, v));
    }

    /**
     * 最多选择3个标签，再次点击已选中的标签取消选择
     */
    private void onItemClick(UploadVideoTagsViewHolder holder, String item, View v) {
        hideKeyboard();
        // The view's selected flag picks the branch; convert and this method keep that flag in
        // step with the map.
        if (holder.itemView.isSelected()) {
            selectedTags.remove(holder.getLayoutPosition());
            holder.itemView.setSelected(false);
        } else {
            // With three tags already chosen, a fourth tap shows a centered toast and changes
            // neither the map nor the view.
            if (selectedTags.size() < 3) {
                selectedTags.put(holder.getLayoutPosition(), item);
                holder.itemView.setSelected(true);
            } else {
                ToastUtils.showCenterToast(getContext(), R.string.video_input_tags_alter);
            }
        }
    }

    public String[] getSelectedTags() {
        String[] emptyTags = new String[0];
        if (selectedTags.size() > 0) {
            // Values come out in HashMap iteration order, not list order; an empty map returns a
            // zero-length array, never null.
            return selectedTags.values().toArray(emptyTags);
        }
        return emptyTags;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            // The cast requires the adapter's context to be an Activity, whose decor view supplies
            // the window token.
            imm.hideSoftInputFromWindow(((Activity) getContext()).getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static class UploadVideoTagsViewHolder extends BaseViewHolder {

        private final TextView textView;

        public UploadVideoTagsViewHolder(@NotNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_tag);
        }

        public TextView getTextView() {
            return textView;
        }
    }

}
