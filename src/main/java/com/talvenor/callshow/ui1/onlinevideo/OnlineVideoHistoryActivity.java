/*
 * Shows the saved extraction history in a two-column grid and lets the user select and delete
 * entries. The adapter gets the presenter's history list once at setup. After that it refreshes
 * only through notifyDataSetChanged, which runs when loadHistory in onResume leads to
 * onHistoryUpdated. The textView switches between edit and done. Edit mode shows a delete card
 * that stays disabled until something is selected, and done clears the selection. Deleting goes
 * through a confirm dialog, then returns to normal mode by clicking the toggle.
 */
package com.talvenor.callshow.ui1.onlinevideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.transition.ChangeImageTransform;
import android.transition.TransitionSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseAppCompatActivity;
import com.talvenor.callshow.databinding.OnlineVideoHistoryActivityBinding;
import com.talvenor.callshow.ui1.adapter.OnlineVideoHistoryAdapter;
import com.talvenor.callshow.utils.GridSpaceDecoration;
import com.talvenor.callshow.widget.CommConfirmTipDialog;

import app.db.entity.OnlineVideoCacheBean;
import app.callshow.core.ui.onlinevideo.OnlineVideoHistoryPresenter;
import app.callshow.core.ui.onlinevideo.OnlineVideoHistoryView;

import java.util.List;

/**
 * 提取历史页。
 * 这里不负责解析链接，只负责展示历史、切换选择态和执行删除确认。
 */
public class OnlineVideoHistoryActivity extends BaseAppCompatActivity<OnlineVideoHistoryPresenter>
        implements OnlineVideoHistoryView {
    public OnlineVideoHistoryActivityBinding binding;
    public OnlineVideoHistoryAdapter adapter;

    /**
     * 打开提取历史页。
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, OnlineVideoHistoryActivity.class));
    }

    public final void showClearConfirm() {
        // The prompt asks to clear everything when all items are selected, and otherwise to delete
        // only the selected ones.
        String tips = getPresenter().isAllSelected() ?
                getString(R.string.online_history_clear_all) :
                getString(R.string.online_history_delete_selected);
        CommConfirmTipDialog.show(this, tips, this::onClearAllConfirmed);
    }

    @Override
    public OnlineVideoHistoryPresenter createPresenter() {
        return new OnlineVideoHistoryPresenter();
    }



    public final void setupViews() {
        binding.toolbar.setNavigationOnClickListener(v -> onBackClick(v));

        // The grid has two columns, and items are spaced by GridSpaceDecoration with the value 10.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new OnlineVideoHistoryAdapter(this,
                R.layout.online_video_history_recycle_item,
                getPresenter().getHistoryList());
        adapter.setAnimationEnable(true);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(GridSpaceDecoration.create(10));
        adapter.setOnItemLongClickListener((adapter, view, position) -> onItemLongClick(adapter, view, position));
        // Each selection change turns the delete card on only while the presenter reports at least
        // one selected item.
        adapter.setListener((position, selected) -> onItemSelectChanged(position, selected));

        binding.textView.setOnClickListener(v -> onEditToggle(v));
        binding.cardView.setOnClickListener(v -> onDeleteClick(v));
    }

    /**
     * 初始化列表适配器、切换事件以及删除按钮态。
     */
    public final void init() {
        setupViews();
    }

    @Override
    public void onInterstitialLoaded() {
        super.onInterstitialLoaded();
        showInterstitialAd();
    }

    private void onClearAllConfirmed() {
        getPresenter().deleteSelected();
        // Deletion happens in edit mode, so clicking the toggle here switches it back to edit.
        // That leaves select mode, hides the delete card and clears the selection.
        binding.textView.callOnClick();
        updateEmptyState(getPresenter().getHistoryList());
    }

    private void onBackClick(View v) {
        finish();
    }

    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // A long press outside select mode enters it through the toggle and consumes the event. In
        // select mode it returns false so the adapter handles the press normally.
        if (!this.adapter.isSelectMode()) {
            binding.textView.callOnClick();
            return true;
        } else {
            return false;
        }
    }

    private void onItemSelectChanged(int position, boolean selected) {
        binding.cardView.setEnabled(getPresenter().hasSelected());
    }

    private void onEditToggle(View v) {
        CharSequence s = binding.textView.getText();
        // The current mode is read from the toggle's label, compared without regard to case, so
        // the label text is the mode state.
        if (getString(R.string.online_history_edit).equalsIgnoreCase(s.toString())) {
            binding.textView.setText(R.string.online_history_done);
            adapter.setSelectMode(true);
            binding.cardView.setVisibility(View.VISIBLE);
            // The card stays disabled until onItemSelectChanged finds a selection.
            binding.cardView.setEnabled(false);
        } else {
            binding.textView.setText(R.string.online_history_edit);
            adapter.setSelectMode(false);
            binding.cardView.setVisibility(View.GONE);
            getPresenter().clearSelection();
            adapter.notifyDataSetChanged();
        }
    }

    private void onDeleteClick(View v) {
        showClearConfirm();
    }

    /**
     * 历史数据为空时显示占位提示，避免页面保留一片空白列表。
     *
     * @param datas 当前历史数据
     */
    public final void updateEmptyState(List<OnlineVideoCacheBean> datas) {
        // With no history, the edit toggle and the list are hidden and the placeholder layout is
        // shown. The datas argument must not be null.
        binding.textView.setVisibility(datas.size() > 0 ? View.VISIBLE : View.GONE);

        binding.linearLayout.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
        binding.recyclerView.setVisibility(datas.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置共享元素的进入与退出动画。
     */
    public final void setSharedElementTransitions() {
        // Any exception while setting the transitions is swallowed, so the page still opens
        // without them.
        try {
            TransitionSet transitionSet = new TransitionSet();
            ChangeImageTransform changeImageTransform = new ChangeImageTransform();
            transitionSet.addTransition(changeImageTransform);
            getWindow().setSharedElementEnterTransition(transitionSet);
            getWindow().setSharedElementExitTransition(transitionSet);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OnlineVideoHistoryActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
        setSharedElementTransitions();
        loadInterstitialAd("inter_ethistory");
    }

    @Override
    public void onResume() {
        super.onResume();
        // History is reloaded on every resume, and the presenter reports back through
        // onHistoryUpdated.
        getPresenter().loadHistory();
    }

    @Override
    public void onHistoryUpdated() {
        List<OnlineVideoCacheBean> datas = getPresenter().getHistoryList();
        adapter.notifyDataSetChanged();
        updateEmptyState(datas);
    }
}
