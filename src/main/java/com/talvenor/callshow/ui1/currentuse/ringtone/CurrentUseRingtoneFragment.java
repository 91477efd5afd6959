/*
 * Shows the ringtones currently in use, plays a tapped one through the shared RingtonePlayer
 * singleton, and lets the user multi-select rows for deletion. The presenter loads the items and
 * answers through showVideos, showEmpty or showLoadError. Every play-state change builds a new
 * list of copied items and submits it, so the adapter diffs old against new. Player callbacks
 * (onPrepared, onError, onProgress) find their row through playingIndex, which togglePlay sets.
 * onActivityCreated must create loadService and adapter before onResume asks the presenter to
 * load, and onAttach must have set listener before any show method runs.
 */
package com.talvenor.callshow.ui1.currentuse.ringtone;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseFragment;
import com.talvenor.callshow.data.VideoShowData;
import com.talvenor.callshow.databinding.CurrentUseRingtoneFragmentBinding;
import com.talvenor.callshow.load.EmptyGoCallback;
import com.talvenor.callshow.load.ErrorCallback;
import com.talvenor.callshow.ui1.common.CommonCallShowDeleteDialogFragment;
import com.talvenor.callshow.ui1.main.MainActivity;
import com.talvenor.callshow.widget.RingtonePlayView;

import lib.app.core.loading.LoadSirHelper;
import app.manage.ItemCheckListener;
import app.manage.ManageView;
import app.ui.video.list.LocalVideoListPresenter;
import app.ui.video.list.LocalVideoListView;
import app.util.AppContextHolder;
import app.util.ToastUtils;
import app.callshow.core.util.player.RingtonePlayer;
import lib.util.Logger;
import com.kingja.loadsir.core.LoadService;

import java.util.ArrayList;
import java.util.List;

public class CurrentUseRingtoneFragment extends BaseFragment<LocalVideoListPresenter>
        implements LocalVideoListView, View.OnClickListener, RingtonePlayer.PlayerListener, ManageView {

    public CurrentUseRingtoneFragmentBinding binding;
    public CurrentUseRingtoneListAdapter adapter;
    public LoadService loadService;
    /**
     * The host context, cast in onAttach; told about tab index 1 with true when items are shown
     * and false on empty or error.
     */
    public ItemCheckListener listener;
    /**
     * Index into the adapter's current list of the row last tapped for playback; it is -1 when
     * indexOf finds no match, which isIndexOutOfRange rejects.
     */
    public int playingIndex;
    public String playingAudioPath;

    /**
     * Opens the main activity with a source tag, then finishes the activity that hosts this
     * fragment.
     */
    private void onSetRingtoneClick(View v) {
        MainActivity.startWithSource(getActivity(), "source_current_set_ringtone_page");
        getActivity().finish();
    }

    /**
     * Moves the tapped row through the states 0 to 3. For example, tapping a playing row (2)
     * pauses it and marks it 3, and tapping an idle row (0) stops any current audio, starts this
     * row's path and marks it 1 until onPrepared sets 2. A tap on state 1 matches no case, so the
     * copy is resubmitted unchanged.
     */
    private void togglePlay(VideoShowData item) {
        playingIndex = adapter.getCurrentList().indexOf(item);
        // A copy, not the adapter's own object, is changed. If the item were mutated in place, the
        // old and new lists would hold equal items and the diff would see no change.
        VideoShowData copied = item.copy();
        // States: 0 idle, 1 preparing, 2 playing, 3 paused
        switch (copied.getState()) {
            case 2:
                RingtonePlayer.getInstance().pause();
                copied.setState(3);
                break;
            case 3:
                RingtonePlayer.getInstance().resume();
                copied.setState(2);
                break;
            case 0:
                RingtonePlayer.getInstance().stop();
                // Kept so onVideosDeleted can tell whether the file now playing was removed.
                playingAudioPath = copied.getCallShowAudioPath();
                RingtonePlayer.getInstance().play(copied.getCallShowAudioPath());
                copied.setState(1);
                break;
        }
        // Rebuilds the list so that only the tapped row keeps a play state. For instance, with
        // rows [2, 0, 3] and row 0 tapped, rows whose isNoneState is false (row 2 here) are
        // replaced by copies set to 0, giving [3, 0, 0].
        List<VideoShowData> newList = new ArrayList<>();
        List<VideoShowData> oldList = adapter.getCurrentList();
        for (int i = 0; i < oldList.size(); i++) {
            VideoShowData oldItem = oldList.get(i);
            if (i == this.playingIndex) {
                newList.add(copied);
            } else {
                if (!oldItem.isNoneState()) {
                    VideoShowData resetItem = oldItem.copy();
                    resetItem.setState(0);
                    newList.add(resetItem);
                } else {
                    newList.add(oldItem);
                }
            }
        }
        adapter.submitList(newList);
    }

    private void bindEmptyView(Context context, View rootView) {
        // Gives the empty view's action button the same route as onSetRingtoneClick.
        rootView.findViewById(R.id.empty_action).setOnClickListener(v -> onSetRingtoneClick(v));
    }

    private void onRetryClick(View v) {
        getPresenter().loadVideos();
    }

    public static CurrentUseRingtoneFragment newInstance() {
        return new CurrentUseRingtoneFragment();
    }

    public final void initRecyclerView() {
        adapter = new CurrentUseRingtoneListAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no item animator, the frequent whole-list resubmits for play state apply without
        // change animations.
        binding.recyclerView.setItemAnimator(null);
        // The delete button is enabled only while the adapter reports at least one selected item.
        adapter.setSelectModeListener(isAny -> setActionEnabled(isAny));
        adapter.setItemClickListener(item -> togglePlay(item));
        binding.recyclerView.setAdapter(adapter);
    }

    public final void initListeners() {
        binding.btnDelete.setOnClickListener(this);
        // Registers for player callbacks. The player itself is released in onDestroy.
        RingtonePlayer.getInstance().register(this);
    }

    public final void initLoadService() {
        // Wraps layoutContent so it can switch between content, empty and error views; a retry
        // asks the presenter to reload.
        loadService = LoadSirHelper.getInstance().getLoadSir().register(binding.layoutContent, v -> onRetryClick(v));
        loadService.setCallBack(EmptyGoCallback.class, (context, rootView) -> bindEmptyView(context, rootView));
    }

    @Override
    public LocalVideoListPresenter createPresenter() {
        return new LocalVideoListPresenter();
    }

    /**
     * Guards playingIndex against the list now shown. For a 3-item list, both -1 and 3 return
     * true.
     */
    public final boolean isIndexOutOfRange(List<VideoShowData> currentList, int index) {
        return index < 0 || index >= currentList.size();
    }

    @Override
    public void showEmpty() {
        // Shows the empty state, leaves select mode, hides delete and reports the tab as having no
        // items.
        loadService.showCallback(EmptyGoCallback.class);
        adapter.exitSelectMode();
        binding.btnDelete.setVisibility(View.GONE);
        listener.onItemChecked(1, false);
    }

    @Override
    public void showVideos(List<VideoShowData> videoList) {
        loadService.showSuccess();
        adapter.submitList(videoList);
        // A fresh list starts with no selection, so delete is disabled.
        setActionEnabled(false);
        listener.onItemChecked(1, true);
    }

    @Override
    public void showLoadError() {
        binding.btnDelete.setVisibility(View.GONE);
        adapter.exitSelectMode();
        loadService.showCallback(ErrorCallback.class);
        listener.onItemChecked(1, false);
    }

    @Override
    public void showDeleteConfirm() {
        CommonCallShowDeleteDialogFragment.show(getActivity(), R.string.current_use_callshow_delete_content);
    }

    @Override
    public void showDeleteEmpty() {
        ToastUtils.showToast(AppContextHolder.getContext(), R.string.current_use_callshow_can_not_delete);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initLoadService();
        initListeners();
        initRecyclerView();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement ItemCheckListener.
        listener = (ItemCheckListener) context;
    }

    @Override
    public void onClick(View view) {
        if (view == binding.btnDelete) {
            // Hands the current selection to the presenter.
            getPresenter().requestDelete(adapter.getSelectedItems());
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        Logger.debug("CurrentUseRingtoneFragm", "onCreateOptionsMenu: index = 1");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CurrentUseRingtoneFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared player when this fragment is destroyed.
        RingtonePlayer.getInstance().release();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
        Logger.debug("CurrentUseRingtoneFragm", "onDestroyOptionsMenu: index = 1");
    }

    @Override
    public void onDestroyView() {
        // binding is valid only between onCreateView and this point.
        binding = null;
        super.onDestroyView();
    }

    /**
     * Shows a failure toast, then resets only the playing row to idle (0). Other rows keep their
     * states.
     */
    @Override
    public void onError() {
        ToastUtils.showToast(AppContextHolder.getContext(), R.string.current_use_callshow_play_fail);
        List<VideoShowData> oldList = adapter.getCurrentList();
        if (isIndexOutOfRange(oldList, playingIndex)) {
            return;
        }
        VideoShowData copied = oldList.get(playingIndex).copy();
        copied.setState(0);
        List<VideoShowData> newList = new ArrayList<>();
        for (int i = 0; i < oldList.size(); i++) {
            if (i == playingIndex) {
                newList.add(copied);
            } else {
                newList.add(oldList.get(i));
            }
        }
        adapter.submitList(newList);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback while hidden. onResume resumes it.
        RingtonePlayer.getInstance().pause();
    }

    @Override
    public void onPrepared() {
        List<VideoShowData> oldList = adapter.getCurrentList();
        if (isIndexOutOfRange(oldList, playingIndex)) {
            return;
        }
        VideoShowData copied = oldList.get(playingIndex).copy();
        copied.setState(2);
        List<VideoShowData> newList = new ArrayList<>();
        for (int i = 0; i < oldList.size(); i++) {
            if (i == playingIndex) {
                newList.add(copied);
            } else {
                newList.add(oldList.get(i));
            }
        }
        adapter.submitList(newList);
    }

    /**
     * Updates progress straight on the visible view holder, without submitting a list. When the
     * row is off screen, findViewHolderForAdapterPosition returns null and the update is skipped.
     */
    @Override
    public void onProgress(int percent) {
        List<VideoShowData> currentList = adapter.getCurrentList();
        if (isIndexOutOfRange(currentList, playingIndex)) {
            return;
        }
        RecyclerView recyclerView = binding.recyclerView;
        CurrentUseRingtoneListAdapter.RingtoneViewHolder viewHolder = (CurrentUseRingtoneListAdapter.RingtoneViewHolder) recyclerView.findViewHolderForAdapterPosition(playingIndex);
        if (viewHolder != null) {
            RingtonePlayView ringtonePlayView = viewHolder.itemView.findViewById(R.id.ringtone_play_view);
            ringtonePlayView.setProgress(percent);
        }
    }

    @Override
    public void onReleased() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list on every resume and resumes audio that onPause paused.
        getPresenter().loadVideos();
        RingtonePlayer.getInstance().resume();
    }

    @Override
    public void deleteSelected() {
        // The presenter receives both the rows to keep and the rows to delete.
        getPresenter().deleteVideos(adapter.getUnselectedItems(), adapter.getSelectedItems());
    }

    @Override
    public int getTabIndex() {
        // Matches the tab index 1 passed to listener.onItemChecked.
        return 1;
    }

    @Override
    public void setEditMode(boolean isEdit) {
        // Entering edit mode disables delete until something is selected. Leaving it hides the
        // button.
        if (isEdit) {
            adapter.enterSelectMode();
            setActionEnabled(false);
            binding.btnDelete.setVisibility(View.VISIBLE);
        } else {
            adapter.exitSelectMode();
            binding.btnDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideosDeleted(List<String> deletedPaths) {
        ToastUtils.showToast(AppContextHolder.getContext(), R.string.current_use_callshow_delete_success);
        // Stops the player only when the deleted paths include the file started last in
        // togglePlay. If nothing has played, playingAudioPath is null.
        if (deletedPaths.contains(playingAudioPath)) {
            RingtonePlayer.getInstance().stop();
        }
    }

    public final void setActionEnabled(boolean isAny) {
        binding.btnDelete.setEnabled(isAny);
    }
}
