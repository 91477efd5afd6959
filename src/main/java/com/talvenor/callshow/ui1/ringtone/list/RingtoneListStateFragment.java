/*
 * Shows a ringtone list in one of two modes fixed by its arguments: a category, which loads pages
 * on demand, or a keyword search, which loads one result set. Requests go through
 * RingtoneListViewModel, and the fragment observes its load-state string, list, ringtone-result
 * and error LiveData. It turns these into LoadSir pages, refresh-layout load-more endings, adapter
 * submissions, dialog progress and toasts. Taps on a row's top part drive RingtonePlayer and
 * rebuild the list with new play states. Taps on the bottom part hand the ringtone to
 * RingtoneSetHelper, and onActivityResult applies it again when request 272 returns OK.
 */
package com.talvenor.callshow.ui1.ringtone.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.kingja.loadsir.callback.SuccessCallback;
import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseListFragment;
import com.talvenor.callshow.data.RingtoneInfo;
import com.talvenor.callshow.databinding.RingtoneListFragmentBinding;
import com.talvenor.callshow.load.EmptyClickRefreshCallback;
import com.talvenor.callshow.load.EmptySearchCallback;
import com.talvenor.callshow.load.ErrorCallback;
import com.talvenor.callshow.load.LoadingCallback;
import com.talvenor.callshow.ui1.ringtone.RingSubscribeActivity;

import lib.util.Logger;
import lib.app.core.loading.LoadSirHelper;
import app.push.AnalyticsHelper;
import app.util.AppContextHolder;
import app.util.DialogManager;
import app.util.ToastUtils;
import app.callshow.core.util.player.RingtonePlayer;
import com.kingja.loadsir.core.LoadService;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * List screen for ringtones, built either for one category or for search results. Rows are
 * replaced, never edited in place, whenever play state changes. Load-more pages are appended to
 * what the adapter already shows; a first page or search result replaces it.
 */
public class RingtoneListStateFragment extends BaseListFragment {

    private static final String TAG = "RingtoneListFragment";
    public RingtoneListFragmentBinding binding;
    public RingtoneListViewModel viewModel;
    public RingtoneListAdapter adapter;
    /**
     * Position of the last row whose top part was tapped; it is set before the play-state list is
     * rebuilt and is read through getClickedPosition.
     */
    public int clickedPosition;

    public RingtoneSetHelper setHelper;
    /**
     * Host activity captured in onAttach, which runs before the content view is built, so
     * setupRecyclerView can pass it to the layout manager.
     */
    public Activity activity;
    private final static String ARG_CATE_ID = "arg_cate_id";
    private final static String ARG_IS_SEARCH_RESULT = "arg_is_search_result";
    private final static String ARG_SEARCH_KEYWORD = "arg_search_keyword";
    /**
     * Each factory puts only its own keys, so a category instance has a null searchKeyword and
     * isSearchResult false, and a search instance has a null categoryId.
     */
    public String categoryId;
    public String searchKeyword;
    public boolean isSearchResult;

    public LoadService loadService;
    /**
     * Ringtone last passed to setHelper from a bottom-part tap, kept so onActivityResult can apply
     * the same one again.
     */
    public RingtoneInfo selectedRingtone;

    /**
     * 根据分类id，创建一个Fragment
     * @param categoryId 分类的id
     * @return RingtoneListStateFragment 实例
     */
    public static RingtoneListStateFragment newInstance(String categoryId) {
        Bundle args = new Bundle();
        args.putString(ARG_CATE_ID, categoryId);
        RingtoneListStateFragment fragment = new RingtoneListStateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param isSearchResult true，表示显示的是搜索结果，上拉时不再加载更多
     */
    public static RingtoneListStateFragment newSearchInstance(String keyword, boolean isSearchResult) {
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_KEYWORD, keyword);
        args.putBoolean(ARG_IS_SEARCH_RESULT, isSearchResult);
        RingtoneListStateFragment fragment = new RingtoneListStateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public int getClickedPosition() {
        return clickedPosition;
    }

    public RingtoneListFragmentBinding getBinding() {
        return binding;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d(TAG, "onViewCreated " + categoryId);
        // Gives the play-state manager this fragment's mode, category and adapter.
        RingtonePlayStateManager.bind(this, isSearchResult, categoryId, adapter);
        observeLiveData();
    }

    @Override
    public View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
            R.layout.ringtone_list_fragment, container, false);

        initState();
        View contentView = binding.getRoot();
        // Gives each instance's root a freshly generated id, so several of these fragments in one
        // layout do not share the id from the layout file.
        contentView.setId(View.generateViewId());
        return contentView;
    }

    private void initState() {
        // Scoped to the fragment rather than its view, so the ViewModel and its LiveData outlive
        // onDestroyView; that is why onDestroyView resets them with clearData.
        viewModel = new ViewModelProvider(this).get(RingtoneListViewModel.class);
        // Arguments must have been set by one of the factories; without them the next line throws.
        Bundle arguments = getArguments();
        categoryId = arguments.getString(ARG_CATE_ID);
        isSearchResult = arguments.getBoolean(ARG_IS_SEARCH_RESULT);
        searchKeyword = arguments.getString(ARG_SEARCH_KEYWORD);
        setupRecyclerView();
        setHelper = new RingtoneSetHelper(this, viewModel);
        // Pull-to-refresh stays off, and load-more is enabled only once submitListData receives a
        // non-empty list.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMoreRequested);

        // LoadSir wraps contentLayout and calls onRetryClick on its reload event.
        loadService = LoadSirHelper.getInstance().getLoadSir()
                .register(binding.contentLayout, this::onRetryClick);
    }

    private void onRetryClick(View view) {
        // Shows the loading page, then requests the first page again in the current mode; the next
        // load state or list replaces the loading page.
        loadService.showCallback(LoadingCallback.class);
        if (isSearchResult) {
            viewModel.refreshBySearch(searchKeyword);
        } else {
            viewModel.refreshByCategory(categoryId);
        }
    }

    private void onLoadStateChanged(String val) {
        Log.d(TAG, "getLoadState: "+categoryId+", stateStr="+val);
        // The empty string set by clearData, and any value not listed below, changes nothing.
        if (!TextUtils.isEmpty(val)) {
            switch (val) {
                case "empty":
                    // Search results get their own empty page; the break inside the if keeps the
                    // click-to-refresh page from being shown over it.
                    if (isSearchResult) {
                        loadService.showCallback(EmptySearchCallback.class);
                        break;
                    }
                    loadService.showCallback(EmptyClickRefreshCallback.class);
                    break;
                case "error": loadService.showCallback(ErrorCallback.class); break;
                case "loadmore_nomore": binding.refreshLayout.finishLoadMoreWithNoMoreData(); break;
                case "loadmore_success": binding.refreshLayout.finishLoadMore(); break;
                case "loadmore_failed": binding.refreshLayout.finishLoadMore(false); break;
            }
        }
    }

    /**
     * Null or empty lists are ignored; an empty result is reported through the load state "empty"
     * instead. The first non-empty list, and a first page or search result (page index 0), fills the
     * adapter. Other lists are load-more pages and are appended, e.g. 20 shown plus 20 delivered
     * gives 40 rows.
     */
    private void submitListData(List<RingtoneInfo> list) {
        Log.d(TAG, "getListLiveData: "+categoryId+",size="+(list == null ? 0 : list.size()));
        if (list != null && !list.isEmpty()) {
            loadService.showCallback(SuccessCallback.class);
            binding.refreshLayout.setEnableLoadMore(true);
            binding.refreshLayout.setEnableAutoLoadMore(true);
            List<RingtoneInfo> oldList = adapter.getCurrentList();
            // pageIndex is 0 after any refresh, so a refreshed or retried first page replaces the
            // rows; loadMore has already raised it to 1 or more when its page arrives, so that
            // page is appended.
            if (oldList.isEmpty() || viewModel.pageIndex == 0) {
                Log.d(TAG, "submitList " + categoryId + ", call: 1");
                adapter.submitList(list);
            } else {
                List<RingtoneInfo> newList = new ArrayList<>();
                newList.addAll(oldList);
                newList.addAll(list);
                Log.d(TAG, "submitList " + categoryId + ", call: 2");
                adapter.submitList(newList);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Re-requests page 0 in the current mode; the ViewModel resets pageIndex, so the answer
        // replaces the rows.
        super.onRefresh();
        if (isSearchResult) {
            viewModel.refreshBySearch(searchKeyword);
        } else {
            viewModel.refreshByCategory(categoryId);
        }
    }

    public final void observeLiveData() {
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and a
        // later view registers its own without duplicates.
        viewModel.getLoadState().observe(getViewLifecycleOwner(), this::onLoadStateChanged);
        viewModel.getRingtoneList().observe(getViewLifecycleOwner(), this::submitListData);
        viewModel.getRingtoneResult().observe(getViewLifecycleOwner(), this::onRingtoneResult);
        // Empty messages, including the one set by clearData, raise no toast.
        viewModel.getErrorMessage().observe(getViewLifecycleOwner(), message -> {
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showSafeToast(AppContextHolder.getContext(), message);
            }
        });
    }

    private void onRingtoneResult(String resultStr) {
        Log.d(TAG, "getRingtoneResult: " + categoryId + ",result=" + resultStr);
        // Success passes 3 and failure 2 to the ringtone dialog's progress; any other value, such
        // as the empty string from clearData, is ignored.
        if (TextUtils.equals(resultStr, "ringtone_success")) {
            DialogManager.getInstance().updateRingtoneDialogProgress(3);
        } else if (TextUtils.equals(resultStr, "ringtone_fail")) {
            DialogManager.getInstance().updateRingtoneDialogProgress(2);
        }
    }

    private void onLoadMoreRequested(RefreshLayout refreshLayout) {
        // Search results are a single set, so a load-more request ends at once with no more data
        // instead of fetching a page.
        if (isSearchResult) {
            viewModel.notifyNoMore();
        } else {
            viewModel.loadMore(categoryId);
        }
    }

    public final void setupRecyclerView() {
        adapter = new RingtoneListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // No item animator, so replacing every row on each play-state change does not animate the
        // rows.
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter.setOnPartClickListener(new RingtoneListAdapter.OnPartClickListener() {
            @Override
            public void onColorRingClicked(RingtoneInfo element) {
                // Opens the subscribe screen for this ringtone's id, records the event and stops
                // any preview that is playing.
                RingSubscribeActivity.start(AppContextHolder.getContext(), element.getId());
                AnalyticsHelper.onEventWithLabel("color_ring", categoryId);
                RingtonePlayer.getInstance().stop();
            }

            @Override
            public void onTopPartClicked(RingtoneInfo element, int position) {
                Logger.d(TAG, "onTopPartClicked: element = " + element);
                clickedPosition = position;
                // Works on a copy so the row object in the adapter's current list is not changed
                // before the new list is submitted.
                RingtoneInfo newElement = element.copy();
                int currentState = newElement.getState();
                // State 0 starts playback and becomes 1, 2 pauses and becomes 3, 3 resumes and
                // becomes 2; any other state, including 1, leaves the copy unchanged, though the
                // list is still rebuilt.
                switch (currentState) {
                    case 0:
                        //开始播放
                        AnalyticsHelper.onEventWithLabel("play_ring", categoryId);
                        Logger.d(TAG, "onTopPartClicked: 开始播放");
                        // Any other preview is stopped first, and the copy is tagged with this
                        // fragment's category before it becomes the player's current ringtone.
                        RingtonePlayer.getInstance().stop();
                        newElement.setCategoryId(categoryId);
                        RingtonePlayer.getInstance().setCurrentRingtone(newElement);
                        RingtonePlayer.getInstance().play(newElement.getAudiourl());
                        newElement.setState(1);
                        break;
                    case 2:
                        //开始暂停
                        Logger.d(TAG, "onTopPartClicked: 停止播放");
                        RingtonePlayer.getInstance().pause();
                        newElement.setState(3);
                        break;
                    case 3:
                        //继续播放
                        Logger.d(TAG, "onTopPartClicked: 继续播放");
                        RingtonePlayer.getInstance().resume();
                        newElement.setState(2);
                        break;
                }

                //暂停或开始之后都进行依次刷新的操作
                List<RingtoneInfo> currentList = RingtoneListStateFragment.this.adapter.getCurrentList();
                List<RingtoneInfo> newList = new ArrayList<>();
                // Only the tapped row keeps a play state: every other row whose isNoneState is
                // false is copied with state 0, and the rest are reused as they are. E.g. with row
                // 2 in state 3 and row 5 tapped in state 0, row 5 becomes 1 and row 2 becomes 0.
                for (int i = 0; i < currentList.size(); i++) {
                    RingtoneInfo currentInfo = currentList.get(i);
                    if (i == position) {
                        newList.add(newElement);
                    } else {
                        if (!currentInfo.isNoneState()) {
                            RingtoneInfo newInfo = currentInfo.copy();
                            newInfo.setState(0);
                            newList.add(newInfo);
                        } else {
                            newList.add(currentInfo);
                        }
                    }
                }
                Log.d(TAG, "submitList " + categoryId + ", call: 3");
                adapter.submitList(newList);
            }

            @Override
            public void onBottomPartClicked(RingtoneInfo element) {
                AnalyticsHelper.onEventWithLabel("set_ring", categoryId);
                selectedRingtone = element;
                setHelper.apply(element);
            }
        });
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 272 with RESULT_OK re-runs the set flow for selectedRingtone; other
        // results are ignored.
        if (requestCode == 272 && resultCode == Activity.RESULT_OK) {
            setHelper.apply(selectedRingtone);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the ViewModel's LiveData to values every observer here ignores, so a view created
        // later does not replay the previous list, state, result or error.
        viewModel.clearData();
    }
}
