/*
 * Shows one grid of call-show videos for the tab index passed in its arguments, loading through a
 * VideoListPresenter whose mode is set to that index and which answers via showVideos, showEmpty
 * or showError. Each result is reported to the host through ItemCheckListener with the tab index,
 * letting the host enable or disable its manage button. The host switches edit mode through
 * setEditMode; in edit mode the adapter shows select marks and a delete button that is enabled
 * only while something is selected. Delete confirmation goes out through a dialog and returns via
 * the host into deleteSelected. Outside edit mode, tapping an item opens a preview.
 */
package com.talvenor.callshow.ui1.currentuse.callshow;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseFragment;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.data.VideoShowData;
import com.talvenor.callshow.databinding.CurrentUseCallshowFragmentBinding;
import com.talvenor.callshow.load.EmptyGoCallback;
import com.talvenor.callshow.load.ErrorCallback;
import com.talvenor.callshow.ui1.common.CommonCallShowDeleteDialogFragment;
import com.talvenor.callshow.ui1.main.MainActivity;
import com.talvenor.callshow.ui1.previewvideo.PreviewVideoActivity;
import com.talvenor.callshow.utils.GridSpaceDecoration;

import com.kingja.loadsir.core.LoadService;
import lib.app.core.loading.LoadSirHelper;
import app.manage.ItemCheckListener;
import app.manage.ManageView;
import app.manage.video.VideoListPresenter;
import app.manage.video.VideoListView;
import app.util.AppContextHolder;
import app.util.ToastUtils;
import lib.util.Logger;

import java.util.List;

public class CurrentUseCallShowFragment extends BaseFragment<VideoListPresenter> implements VideoListView, View.OnClickListener, ManageView {
  private static final String ARGS_CURRENT_USE_INDEX = "args_current_use_index";
  public LoadService loadService;
  public CurrentUseCallshowFragmentBinding binding;
  /**
   * 0, 2 or 3 as the host creates it; it sets the presenter mode, picks the delete message and
   * tags every onItemChecked report.
   */
  public int tabIndex;
  public CurrentUseCallShowListAdapter adapter;
  /**
   * The host activity, cast in onAttach; a host that does not implement ItemCheckListener throws
   * ClassCastException there.
   */
  public ItemCheckListener listener;

  public static CurrentUseCallShowFragment newInstance(int tabIndex) {
    final Bundle args = new Bundle();
    args.putInt(ARGS_CURRENT_USE_INDEX, tabIndex);
    final CurrentUseCallShowFragment fragment = new CurrentUseCallShowFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = CurrentUseCallshowFragmentBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs after onViewCreated and before onResume, so loadService, the delete button and the
    // adapter exist before the first load result arrives.
    initLoadService();
    setupDeleteButton();
    setupRecycler();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    listener = (ItemCheckListener) context;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    // Arguments come from newInstance and are restored with the fragment, so tabIndex survives
    // recreation.
    tabIndex = getArguments().getInt(ARGS_CURRENT_USE_INDEX);
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    Logger.debug("CurrentUseCallShowFragm", "onCreateOptionsMenu: index = " + tabIndex);
  }

  @Override
  public void onDestroyOptionsMenu() {
    super.onDestroyOptionsMenu();
    Logger.debug("CurrentUseCallShowFragm", "onDestroyOptionsMenu: index = " + tabIndex);
  }

  @Override
  public void onDestroyView() {
    // After this, methods that touch binding, such as showEmpty, showError and setEditMode, must
    // not run until a new view is created.
    binding = null;
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads on every resume, so coming back from a preview or to this tab refreshes the list.
    getPresenter().load();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The mode is set here, before onResume, so the first load already uses this tab's index.
    getPresenter().setMode(tabIndex);
  }

  @Override
  public VideoListPresenter createPresenter() {
    return new VideoListPresenter();
  }

  @Override
  public void showEmpty() {
    loadService.showCallback(EmptyGoCallback.class);
    // An empty list leaves selection mode and hides delete; the false report makes the host
    // disable its manage button.
    adapter.exitSelectMode();
    binding.btnDelete.setVisibility(View.GONE);
    if (listener != null) {
      listener.onItemChecked(tabIndex, false);
    }
  }

  @Override
  public void showVideos(List<VideoShowData> videos) {
    loadService.showSuccess();
    adapter.submitList(videos);
    // The delete button stays disabled until the select-mode listener reports a selection.
    setDeleteButtonEnabled(false);
    if (listener != null) {
      listener.onItemChecked(tabIndex, true);
    }
  }

  @Override
  public void showError() {
    binding.btnDelete.setVisibility(View.GONE);
    adapter.exitSelectMode();
    loadService.showCallback(ErrorCallback.class);
    if (listener != null) {
      listener.onItemChecked(tabIndex, false);
    }
  }

  @Override
  public void showDeleteConfirm() {
    // The host implements DeleteConfirmListener. Its onDeleteConfirm() calls deleteSelected() on the
    // visible page.
    CommonCallShowDeleteDialogFragment.show(getActivity(), getDeleteMessageRes());
  }

  @Override
  public void showNoSelection() {
    ToastUtils.showToast(AppContextHolder.getContext(), R.string.at_least_one);
  }

  @Override
  public void showDeleted() {
    ToastUtils.showToast(AppContextHolder.getContext(), R.string.delete);
  }

  @Override
  public void onClick(View v) {
    if (v == binding.btnDelete) {
      // Hands the current selection to the presenter. Removal itself happens in deleteSelected().
      getPresenter().requestDelete(adapter.getSelectedItems());
    }
  }

  @Override
  public void deleteSelected() {
    Log.d("CurrentUseCallShowFragm", "deleteSelectedItems: index = " + tabIndex);
    // Passes both the items to keep and the items to remove.
    getPresenter().deleteSelectedItems(adapter.getUnselectedItems(), adapter.getSelectedItems());
  }

  @Override
  public void setEditMode(boolean mode) {
    if (mode) {
      adapter.enterSelectMode();
      // The button becomes visible but stays disabled until an item is selected.
      setDeleteButtonEnabled(false);
      binding.btnDelete.setVisibility(View.VISIBLE);
    } else {
      adapter.exitSelectMode();
      binding.btnDelete.setVisibility(View.GONE);
    }
  }

  @Override
  public int getTabIndex() {
    return tabIndex;
  }

  public final void setDeleteButtonEnabled(boolean enabled) {
    binding.btnDelete.setEnabled(enabled);
  }

  public final void setupDeleteButton() {
    binding.btnDelete.setOnClickListener(this);
  }

  public final void setupRecycler() {
    adapter = new CurrentUseCallShowListAdapter();
    // Two columns; with the item animator removed, selection changes redraw without change
    // animations.
    binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    binding.recyclerView.setItemAnimator(null);
    binding.recyclerView.addItemDecoration(GridSpaceDecoration.create(10));
    adapter.setItemClickListener(this::previewVideo);
    // Enables delete whenever at least one item is selected and disables it when none are.
    adapter.setSelectModeListener(hasSelection -> setDeleteButtonEnabled(hasSelection));
    binding.recyclerView.setAdapter(adapter);
  }

  public final void initLoadService() {
    // Tapping retry on the load container reloads through the presenter.
    loadService = LoadSirHelper.getInstance().getLoadSir().register(binding.loadContainer, v -> onRetryClick(v));
    // Wires the empty view's action button each time that callback view is set up.
    loadService.setCallBack(EmptyGoCallback.class, (context, view) -> setupEmptyGoView(context, view));
  }

  private void onRetryClick(View view) {
    getPresenter().load();
  }

  private void previewVideo(VideoShowData data) {
    final PreviewVideoData previewData = new PreviewVideoData();
    previewData.setUrl(data.getCallShowVideoPath());
    previewData.setSource("current");
    PreviewVideoActivity.start(getContext(), previewData);
  }

  private void setupEmptyGoView(Context context, View view) {
    view.findViewById(R.id.empty_action).setOnClickListener(
            v -> goToSetCallShow(v)
    );
  }

  private void goToSetCallShow(View v) {
    MainActivity.startWithSource(getActivity(), "source_current_set_callshow_page");
    // Finishing after starting the main screen keeps this screen out of the back stack.
    getActivity().finish();
  }

  /**
   * For example, tabIndex 2 gives the incoming-call message. Index 1 is the ringtone page, which
   * never uses this class, so any index other than 0, 2 or 3 throws.
   */
  public final int getDeleteMessageRes() {
    switch (tabIndex) {
      case 0:
        return R.string.current_use_callshow_status_delete_message;
      case 2:
        return R.string.current_use_callshow_incoming_delete_message;
      case 3:
        return R.string.current_use_callshow_message_delete_message;
      default:
        throw new IllegalArgumentException("unknown index, index = " + tabIndex);
    }
  }
}
