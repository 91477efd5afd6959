/*
 * Shows the user's own call shows in a grid and lets them be previewed or deleted. onResume asks
 * ColorShowListPresenter to load items, and the results come back through the ColorShowView
 * callbacks: showItems fills the adapter, while showEmpty and showError switch the LoadSir state
 * and reset edit mode. A tap on a tile either opens the full-screen preview or, in edit mode,
 * changes the selection, and the adapter reports back so callShowBtn is enabled only while
 * something is selected. Deleting starts with requestDelete; showNoneChecked and showSomeChecked
 * open the delete dialog, and its onDeleteSelected callback passes the kept and selected items to
 * deleteItems.
 */
package com.talvenor.callshow.ui1.mycreatecallshow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.ChangeImageTransform;
import android.transition.TransitionSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseAppCompatActivity;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.databinding.MyCreateCallshowActivityBinding;
import com.talvenor.callshow.load.EmptyGoCallback;
import com.talvenor.callshow.load.ErrorCallback;
import com.talvenor.callshow.ui1.common.CommonCallShowDeleteDialogFragment;
import com.talvenor.callshow.ui1.offlinevideo.OfflineVideoActivity;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity.TikTokPreviewVideoActivity;
import com.talvenor.callshow.utils.GridSpaceDecoration;

import lib.app.core.loading.LoadSirHelper;
import app.callshow.core.model.CallShowItem;
import g.k.a.v.colorshow.ColorShowListPresenter;
import g.k.a.v.colorshow.ColorShowView;
import app.preview.cache.PreviewVideoCache;
import app.util.ActivityStack;
import app.util.ActivityTransitionHelper;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the user's own call shows. Edit mode lets items be selected and deleted through the
 * presenter. The label on textView2 holds the edit-mode state.
 */
public class MyCreateCallShowActivity extends BaseAppCompatActivity<ColorShowListPresenter> implements ColorShowView, View.OnClickListener, CommonCallShowDeleteDialogFragment.OnDeleteListener {
    /**
     * Set in onCreate; every view access in this class goes through it, so nothing may touch views
     * before onCreate has run.
     */
    public MyCreateCallshowActivityBinding binding;
    public LoadService loadService;
    public MyCreateCallShowListAdapter adapter;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a Context that is not an Activity, such as
     * the application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyCreateCallShowActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MyCreateCallshowActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initTransition();
        // The load service must wrap frameLayout before any presenter callback runs. Loading first
        // happens in onResume, which comes after onCreate, so loadService and adapter already
        // exist by then.
        initLoadService();
        initList();
        initClicks();
    }

    public final void initClicks() {
        binding.imageView.setOnClickListener(this);
        binding.textView2.setOnClickListener(this);
        binding.callShowBtn.setOnClickListener(this);
    }

    public final void initLoadService() {
        loadService = LoadSirHelper.getInstance().getLoadSir().register(binding.frameLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retry from the error state simply runs the same load that onResume triggers.
                getPresenter().loadItems();
            }
        });
        // setCallBack customises the empty-state view, so its action button becomes an entry to
        // the offline video screen.
        loadService.setCallBack(EmptyGoCallback.class, (context, view) -> setupEmptyView(context, view));
    }

    private void setupEmptyView(Context context, View view) {
        TextView textView = view.findViewById(R.id.empty_action);
        textView.setText(R.string.offline_local_video);
        textView.setOnClickListener(this::onOfflineVideoClick);
    }

    private void onOfflineVideoClick(View view) {
        // Go back if the offline video screen is already open, otherwise open it
        if (ActivityStack.isActivityAlive(OfflineVideoActivity.class)) {
            finish();
        } else {
            OfflineVideoActivity.start(this);
        }
    }

    public final void initList() {
        adapter = new MyCreateCallShowListAdapter();
        // With no item animator, lists passed to submitList redraw without change animations.
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.addItemDecoration(GridSpaceDecoration.create(10));
        adapter.setPreviewClickListener(this::previewVideo);
        // The adapter reports whether any item is still selected after each toggle; that boolean
        // drives the enabled state of the delete button.
        adapter.setSelectModeListener(selected -> setDeleteEnabled(selected));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the full preview list, not just the tapped item, and passes the tapped item's index
     * as the start position. For example, tapping the third of five items stores five
     * PreviewVideoData entries and starts at index 2.
     */
    private void previewVideo(CallShowItem item) {
        List<CallShowItem> items = adapter.getCurrentList();
        List<PreviewVideoData> list = new ArrayList<>();
        int position = 0;
        for (int i = 0; i < items.size(); i++) {
            CallShowItem temp = items.get(i);
            // Matching is by id. If several items share the id, the last match wins; if none
            // matches, position stays 0.
            if (temp.getId() == item.getId()) {
                position = i;
            }
            list.add(PreviewVideoData.convertFrom(temp));
        }
        // The list is stored in the shared cache before the preview activity is started.
        PreviewVideoCache.getInstance().setVideoList(list);
        // item.thumbView was set by the view holder just before the click was emitted, and it
        // serves as the shared element for the transition.
        TikTokPreviewVideoActivity.startPreviewFromContext(this, position, ActivityTransitionHelper.createTransitionOptions(this, item.thumbView));
    }

    public final void initTransition() {
        // Any exception is swallowed, so the screen still opens, only without the shared-element
        // transition.
        try {
            // 设置共享元素动画
            TransitionSet transitionSet = new TransitionSet();
            transitionSet.addTransition(new ChangeImageTransform());
            getWindow().setSharedElementEnterTransition(transitionSet);
            getWindow().setSharedElementExitTransition(transitionSet);
        } catch (Exception ignore) {

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Items reload on every return to the foreground, including the first start right after
        // onCreate.
        getPresenter().loadItems();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.imageView) {
            finish();
        } else if (v == binding.textView2) {
            toggleEditMode();
        } else if (v == binding.callShowBtn) {
            // callShowBtn acts as the delete button. The presenter gets the current selection.
            getPresenter().requestDelete(adapter.getSelectedItems());
        }
    }

    public final void toggleEditMode() {
        // The mode is read from the label text. A label that matches neither string leaves the
        // mode, the adapter and the button unchanged.
        if (TextUtils.equals(binding.textView2.getText(), getString(R.string.resume))) {
            binding.textView2.setText(R.string.edit);
            adapter.exitSelectMode();
            binding.callShowBtn.setVisibility(View.GONE);
        } else if (TextUtils.equals(binding.textView2.getText(), getString(R.string.edit))) {
            binding.textView2.setText(R.string.resume);
            adapter.enterSelectMode();
            // On entering edit mode nothing is selected yet, so delete stays disabled until the
            // selection listener reports a selected item.
            setDeleteEnabled(false);
            binding.callShowBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ColorShowListPresenter createPresenter() {
        return new ColorShowListPresenter();
    }

    @Override
    public void showItems(List<CallShowItem> items) {
        // Undoes the INVISIBLE set by showEmpty or showError, so edit mode can be started again
        // once items exist.
        binding.textView2.setVisibility(View.VISIBLE);
        loadService.showSuccess();
        adapter.submitList(items);
        // After each load the delete button starts disabled until a new selection is reported.
        setDeleteEnabled(false);
    }

    public final void setDeleteEnabled(boolean enabled) {
        binding.callShowBtn.setEnabled(enabled);
    }

    @Override
    public void showDeleteFailed() {
        ToastUtils.showToast(this, R.string.delete_failed);
    }

    @Override
    public void showDeleteSuccess() {
        ToastUtils.showToast(this, R.string.delete_success);
    }

    @Override
    public void showNoneChecked() {
        CommonCallShowDeleteDialogFragment.show(this, R.string.none_condition_tip);
    }

    @Override
    public void showSomeChecked() {
        CommonCallShowDeleteDialogFragment.show(this, R.string.selected_condition_tip);
    }

    @Override
    public void onDeleteSelected() {
        // Both the items to keep and the items to delete go to the presenter in one call.
        getPresenter().deleteItems(adapter.getUnselectedItems(), adapter.getSelectedItems());
    }


    @Override
    public void showEmpty() {
        // Edit mode is fully reset (button hidden, adapter out of select mode, label back to
        // edit). The label is made INVISIBLE, which keeps its layout space, so edit mode cannot be
        // entered with nothing to edit.
        binding.callShowBtn.setVisibility(View.GONE);
        adapter.exitSelectMode();
        binding.textView2.setText(R.string.edit);
        binding.textView2.setVisibility(View.INVISIBLE);
        loadService.showCallback(EmptyGoCallback.class);
    }

    @Override
    public void showError() {
        // Same reset as showEmpty; the error view's retry runs onReload.
        binding.callShowBtn.setVisibility(View.GONE);
        adapter.exitSelectMode();
        binding.textView2.setText(R.string.edit);
        binding.textView2.setVisibility(View.INVISIBLE);
        loadService.showCallback(ErrorCallback.class);
    }
}
