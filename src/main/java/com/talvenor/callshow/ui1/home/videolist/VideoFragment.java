/*
 * Shows one category's videos as a grid. A VideoFeedPresenter drives it through the VideoFeedView
 * callbacks, which this fragment turns into adapter list submissions, LoadSir loading, empty and
 * error screens, and refresh-layout state. The category is read from the arguments in onCreate. It
 * is passed to the presenter and checked against preview results and the fixed values "collect",
 * "my_video" and "download". Those three are treated as finite lists: pull-to-refresh is off,
 * no-more-data is set as soon as the list shows, and the empty screen offers a go button instead
 * of tap-to-refresh. The first page is requested on the first onResume after a view is created.
 */
package com.talvenor.callshow.ui1.home.videolist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.TransitionSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseFragment;
import com.talvenor.callshow.databinding.VideoFragmentBinding;
import com.talvenor.callshow.load.EmptyClickRefreshCallback;
import com.talvenor.callshow.load.EmptyGoCallback;
import com.talvenor.callshow.load.ErrorCallback;
import com.talvenor.callshow.load.LoadingCallback;
import com.talvenor.callshow.parsesvr.bean.VideoShow;
import com.talvenor.callshow.ui1.main.MainActivity;
import com.talvenor.callshow.ui1.offlinevideo.OfflineVideoActivity;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity.TikTokPreviewVideoActivity;
import com.talvenor.callshow.utils.GridSpaceDecoration;

import lib.app.core.loading.LoadSirHelper;
import app.throttle.ThrottledSink;
import app.video.feed.VideoFeedPresenter;
import app.video.feed.VideoFeedView;
import app.util.ActivityStack;
import app.util.ActivityTransitionHelper;
import app.util.AppContextHolder;
import lib.util.DensityUtils;
import lib.util.Logger;
import com.kingja.loadsir.core.LoadService;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class VideoFragment extends BaseFragment<VideoFeedPresenter> implements VideoFeedView {

    /**
     * Passed when starting the preview and checked in onActivityResult, so only results from that
     * preview can trigger a collect-list refresh.
     */
    private static final int REQUEST_CODE_PREVIEW_ANIM = 4;
    public VideoFragmentBinding binding;
    public VideoListAdapter adapter;

    public LoadService loadService;

    /**
     * Stays null when the fragment has no arguments; every category check then returns false and
     * the feed behaves as an ordinary refreshable list.
     */
    public String category;
    /**
     * True until the first onResume after a view is created; onDestroyView sets it back so a
     * recreated view loads its first page again.
     */
    public boolean needLoad = true;

    /**
     * The key must match the one read back in onCreate.
     */
    public static VideoFragment newInstance(String category) {
        VideoFragment videoFragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("para_category", category);
        videoFragment.setArguments(bundle);
        return videoFragment;
    }


    /**
     * LoadSir wraps the binding root, so the wrapper is returned as the fragment's view; the
     * binding must exist before setupLoadService registers it.
     */
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.video_fragment, container, false);
        setupLoadService();
        Logger.log("VideoFragment", "onCreateView: " + category);
        return loadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.log("VideoFragment", "onViewCreated: " + category);
        setupRecyclerView();
        setupTransition();
        setupRefresh();
    }

    /**
     * Handles the empty-screen go button. For my_video it finishes the host activity if an
     * OfflineVideoActivity is recorded as alive, and otherwise starts one. Every other category
     * launches MainActivity with the collect-page source and finishes the host.
     */
    private void goBackToSource(View view) {
        if (getActivity() == null) {
            return;
        }

        if (isMyVideoPage()) {
            if (ActivityStack.isActivityAlive(OfflineVideoActivity.class)) {
                getActivity().finish();
            } else {
                OfflineVideoActivity.start(getContext(), true);
            }
        } else {
            MainActivity.startWithSource(getActivity(), "source_collect_page");
            getActivity().finish();
        }
    }

    private void scrollToTop() {
        binding.recyclerView.scrollToPosition(0);
    }

    /**
     * Ad positions are recorded before previewVideo is called for the clicked item.
     */
    private void onItemClick(VideoShow videoShow) {
        getPresenter().recordNativeAdPositions();
        getPresenter().previewVideo(videoShow);
    }

    /**
     * Runs when LoadSir sets up the EmptyGoCallback view; it is registered only for the three
     * finite categories. my_video relabels the button, and every one of them routes the click to
     * goBackToSource.
     */
    private void bindGoButton(Context context, View view) {
        TextView textView = view.findViewById(R.id.empty_action);
        Logger.log("VideoFragment", "onTransport: " + category + ", " + textView.getText());
        if (isMyVideoPage()) {
            textView.setText(R.string.top_tab_title_mine);
        }
        textView.setOnClickListener(this::goBackToSource);
    }

    /**
     * LoadSir's retry handler; it switches back to the loading screen before asking the presenter
     * for the first page again.
     */
    private void onRetryClick(View view) {
        loadService.showCallback(LoadingCallback.class);
        getPresenter().loadFirstPage();
    }

    @Override
    public VideoFeedPresenter createPresenter() {
        // category must already be set here; onCreate assigns it before calling super.onCreate.
        return new VideoFeedPresenter(category);
    }

    @Override
    public void showLoadMoreEnd() {
        // Passing false ends the load-more animation as unsuccessful, without marking the list as
        // complete.
        binding.refreshLayout.finishLoadMore(false);
    }

    @Override
    public void showNoMore() {
        binding.refreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * The adapter's current list is read-only, and ListAdapter diffs against a new list instance,
     * so a fresh copy is built. For example, 20 shown items plus 10 new ones submits a 30-item
     * list.
     */
    @Override
    public void appendList(List<VideoShow> newList) {
        List<VideoShow> list = new ArrayList<>();
        list.addAll(adapter.getCurrentList());
        list.addAll(newList);
        adapter.submitList(list);
        binding.refreshLayout.finishLoadMore();
    }

    @Override
    public void insertNativeAd(VideoShow nativeAd) {
        List<VideoShow> list = new ArrayList<>(adapter.getCurrentList());
        // The ad supplies its own slot; an index greater than the current size makes add throw
        // IndexOutOfBoundsException.
        list.add(nativeAd.getExpectedNativeAdInsertedIndex(), nativeAd);
        adapter.submitList(list);
    }

    @Override
    public void removeNativeAd(VideoShow nativeAd) {
        // Matches by reference, so only that exact ad object is dropped, and an ad not in the list
        // leaves the list unchanged.
        List<VideoShow> current = adapter.getCurrentList();
        List<VideoShow> list = new ArrayList<>();
        for (VideoShow videoShow : current) {
            if (videoShow != nativeAd) {
                list.add(videoShow);
            }
        }

        adapter.submitList(list);
    }

    @Override
    public List<VideoShow> getVideoList() {
        // Returns the adapter's read-only snapshot, which callers cannot modify.
        return adapter.getCurrentList();
    }

    @Override
    public void openPreview(Integer position, View... sharedViews) {
        // Skips the launch when the fragment is no longer attached to an activity.
        if (isAdded() && !isDetached() && getActivity() != null) {
            Bundle options = ActivityTransitionHelper.createTransitionOptions(getActivity(), sharedViews);
            TikTokPreviewVideoActivity.startPreviewFromFragment(getActivity(), this, options, position, category, REQUEST_CODE_PREVIEW_ANIM);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The preview's category is compared with TextUtils.equals, which tolerates null on either
        // side; results for another category or a non-OK result are ignored.
        if (requestCode == REQUEST_CODE_PREVIEW_ANIM && resultCode == Activity.RESULT_OK) {
            if (data != null && TextUtils.equals(data.getStringExtra("result_data_category"), category)) {
                getPresenter().refreshCollectList();
            }
        }
    }

    @Override
    public void showList(List<VideoShow> videoShows) {
        loadService.showSuccess();
        adapter.submitList(videoShows);
        // Finite categories arrive complete, so load-more is disabled immediately after the first
        // list.
        if (isCollectPage() || isMyVideoPage() || isDownloadPage()) {
            binding.refreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void showRefreshData(List<VideoShow> refreshList) {
        // scrollToTop runs only after the diff is applied, so the scroll lands on the refreshed
        // first item.
        adapter.submitList(refreshList, this::scrollToTop);
        binding.refreshLayout.finishRefresh();
    }

    @Override
    public void showFirstPageError() {
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void showEmpty() {
        // Finite categories get the go-button empty screen set up by bindGoButton; other
        // categories get tap-to-refresh.
        if (isCollectPage() || isMyVideoPage() || isDownloadPage()) {
            loadService.showCallback(EmptyGoCallback.class);
        } else {
            loadService.showCallback(EmptyClickRefreshCallback.class);
        }
    }

    @Override
    public void showRefreshError() {
        // The refresh indicator must still be finished, or it keeps spinning behind the error
        // screen.
        loadService.showCallback(ErrorCallback.class);
        binding.refreshLayout.finishRefresh();
    }

    @Override
    public void showRefreshEmpty() {
        loadService.showCallback(EmptyClickRefreshCallback.class);
        binding.refreshLayout.finishRefresh();
    }

    public final boolean isCollectPage() {
        return "collect".equals(category);
    }

    public final boolean isDownloadPage() {
        return "download".equals(category);
    }

    public final boolean isMyVideoPage() {
        return "my_video".equals(category);
    }

    public final void setupRecyclerView() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.recyclerView.getLayoutParams();
        // Finite categories use no bottom margin and all others 4dp, converted to pixels.
        params.bottomMargin = isCollectPage() || isMyVideoPage() || isDownloadPage() ? 0 : DensityUtils.dp2px(AppContextHolder.getContext(), 4.0F);
        binding.recyclerView.setLayoutParams(params);
        adapter = new VideoListAdapter(isCollectPage());
        // Without an item animator, list submissions and ad insertions update in place without
        // change animations.
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.addItemDecoration(GridSpaceDecoration.create(14));
        // Item clicks pass through a ThrottledSink before reaching onItemClick.
        adapter.setClickListener(new ThrottledSink<>(this::onItemClick));
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        binding.recyclerView.setAdapter(adapter);
    }

    public final void setupLoadService() {
        // Wraps the binding root and routes taps on LoadSir retry screens to onRetryClick.
        loadService = LoadSirHelper.getInstance().getLoadSir().register(binding.getRoot(), this::onRetryClick);
        if (isCollectPage() || isMyVideoPage() || isDownloadPage()) {
            loadService.setCallBack(EmptyGoCallback.class, this::bindGoButton);
        }
    }

    /**
     * Configures shared-element transitions that animate bounds and image transforms for the
     * preview launch. Any exception, including requireActivity throwing when not attached, is
     * swallowed, leaving the window's transitions unchanged.
     */
    public final void setupTransition() {
        try {
            TransitionSet transition = new TransitionSet();
            transition.addTransition(new ChangeBounds());
            transition.addTransition(new ChangeImageTransform());
            requireActivity().getWindow().setSharedElementEnterTransition(transition);
            requireActivity().getWindow().setSharedElementExitTransition(transition);
            requireActivity().getWindow().setSharedElementsUseOverlay(false);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so anything the base class does in onCreate already sees the
        // category.
        if (getArguments() != null) {
            category = getArguments().getString("para_category");
        }
        super.onCreate(savedInstanceState);
        Logger.log("VideoFragment", "onCreate: " + category);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("VideoFragment", "onResume: " + category);
        // 视图创建后首次显示时加载视频数据
        if (needLoad) {
            getPresenter().loadFirstPage();
            // Cleared after the request so later resumes of the same view do not reload.
            needLoad = false;
        }
    }

    public final void setupRefresh() {
        // Pull-to-refresh is off only for the finite categories; load-more still reaches the
        // presenter unless no-more-data has been set.
        binding.refreshLayout.setEnableRefresh(!isCollectPage() && !isMyVideoPage() && !isDownloadPage());
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getPresenter().refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getPresenter().loadMore();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("VideoFragment", "onPause: " + category);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log("VideoFragment", "onStop: " + category);
    }

    @Override
    public void onDestroyView() {
        // Dropped before super so no view callback runs on a destroyed binding. needLoad is reset
        // so the next view triggers a first-page load.
        binding = null;
        super.onDestroyView();
        needLoad = true;
        Logger.log("VideoFragment", "onDestroyView: " + category);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("VideoFragment", "onDestroy: " + category);
    }
}
