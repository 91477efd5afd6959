/*
 * Shows a grid of hot-ranked videos fetched through ExtraVideoPresenter and opens a full-screen
 * preview when one is tapped. onViewCreated runs initViews, which wires the app bar, the two
 * header icons, the grid, the LoadSir loading/error wrapper and the shared-element transitions.
 * The first onResume after each view creation then asks the presenter for videos. The presenter
 * answers through showExtraVideos, which hides the loading state and hands the list to
 * HotRankAdapter, or through showEmptyState, which shows the error state whose reload repeats the
 * request. A tap on a card builds the preview list from the adapter's current items and passes it
 * through PreviewVideoCache to TikTokPreviewVideoActivity.
 */
package com.talvenor.callshow.ui1.hot;

import android.os.Bundle;
import android.transition.ChangeImageTransform;
import android.transition.TransitionSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseFragment;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.databinding.HotFragmentBinding;
import com.talvenor.callshow.load.ErrorHotCallback;
import com.talvenor.callshow.load.LoadingHotCallback;
import com.talvenor.callshow.parsesvr.bean.ExtraVideo;
import com.talvenor.callshow.ui1.onlinevideo.OnlineVideoActivity;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity.TikTokPreviewVideoActivity;
import com.talvenor.callshow.utils.GridSpaceDecoration;

import g.k.a.v.extra.ExtraVideoPresenter;
import g.k.a.v.extra.ExtraVideoView;
import app.preview.cache.PreviewVideoCache;
import app.push.AnalyticsHelper;
import app.util.ActivityTransitionHelper;
import app.util.AppContextHolder;
import lib.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot ranking screen. It shows the ranked videos in a grid, wraps binding.contentLayout in a loading/error
 * state, and shows binding.ivTop only while the app bar is fully collapsed.
 */
public class HotFragment extends BaseFragment<ExtraVideoPresenter> implements ExtraVideoView, View.OnClickListener {
    /**
     * Created in setupLoadSir, so it stays null until the view is set up; showExtraVideos and
     * showEmptyState depend on it being there.
     */
    public LoadService loadService;
    public HotFragmentBinding binding;
    public HotRankAdapter adapter;
    /**
     * Makes onResume send the request once per view; onDestroyView clears it.
     */
    public boolean dataLoaded = false;

    public static HotFragment newInstance() {
        return new HotFragment();
    }

    /**
     * verticalOffset runs from 0 down to -totalScrollRange, hence the abs. If the scroll range is
     * 0, the offset is also 0 and binding.ivTop stays visible.
     */
    private void updateTitleVisibility(AppBarLayout appBarLayout, int verticalOffset) {
        // 检查 AppBarLayout 滚动时的状态
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            // AppBarLayout 完全折叠时显示
            binding.ivTop.setVisibility(View.VISIBLE);
        } else {
            // AppBarLayout 未完全折叠时隐藏
            binding.ivTop.setVisibility(View.GONE);
        }
    }

    @Override
    public ExtraVideoPresenter createPresenter() {
        return new ExtraVideoPresenter();
    }

    public final void setupListeners() {
        // Runs on every app bar offset change, so binding.ivTop follows the collapse state while
        // the list scrolls.
        binding.appBar.addOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>) (appBarLayout, i) -> updateTitleVisibility(appBarLayout, i));
        binding.ivTop.setOnClickListener(this);
        binding.ivSearch.setOnClickListener(this);

        // These need the inflated binding, which is why they run from onViewCreated rather than
        // earlier.
        setupRecyclerView();
        setupLoadSir();
        setupSharedElementTransition();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The top icon shown on the collapsed bar and the search icon both open the same
            // online video screen.
            case R.id.iv_top:
            case R.id.iv_search:
                OnlineVideoActivity.launch(getActivity());
                break;
        }
    }

    public final void initViews() {
        setupListeners();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = HotFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The binding is released with the view, and dataLoaded is reset so the next onResume
        // after a new view is created fetches again.
        binding = null;
        super.onDestroyView();
        dataLoaded = false; // 重置加载状态，视图重建后重新加载
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume 时如果数据未加载，则加载数据
        if (!dataLoaded) {
            // The flag is set as soon as the request is sent, not when data arrives, so after a
            // failed load a new request comes only from the error screen's reload.
            requestHotVideos();
            dataLoaded = true;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public final void requestHotVideos() {
        getPresenter().loadExtraVideos();
    }

    public final void setupRecyclerView() {
        adapter = new HotRankAdapter();

        // Six spans per row. Position 0 and the group cell at position 1 take 3 each, a half row
        // apiece. Position 2 takes 0 because its card is drawn inside the group at position 1.
        // Later items take 2, three to a row, and the footer takes all 6.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // footer 占满一行
                if (adapter.getItemViewType(position) == 1) {
                    return layoutManager.getSpanCount();
                } else {
                    // 第 2、3 项在同一个分组里显示，第 3 项不占列
                    if (position < 3) {
                        // Example: items A, B, C, D, E give A 3 and the B+C group 3, filling row
                        // one; C adds 0; D and E take 2 each in row two.
                        return position == 2 ? 0 : 3;
                    } else {
                        return 2;
                    }
                }
            }

        });

        binding.recyclerView.setLayoutManager(layoutManager);

        // The six spacing values are given in dp and converted to pixels with the application
        // context.
        binding.recyclerView.addItemDecoration(new GridSpaceDecoration(
                DensityUtils.dp2px(AppContextHolder.getContext(), 10.0F),
                DensityUtils.dp2px(AppContextHolder.getContext(), 16.0F),
                DensityUtils.dp2px(AppContextHolder.getContext(), 15.0F),
                DensityUtils.dp2px(AppContextHolder.getContext(), 15.0F),
                DensityUtils.dp2px(AppContextHolder.getContext(), 0.0F),
                DensityUtils.dp2px(AppContextHolder.getContext(), 10.0F)
        ));

        adapter.setOnItemClickListener(video -> {
            openPreview(video);
        });

        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Converts every item except the last, the footer, into PreviewVideoData in adapter order, and
     * finds the tapped item's index by equals so the preview starts there; if nothing matches,
     * start stays 0.
     */
    private void openPreview(ExtraVideo video) {
        int start = 0;
        List<ExtraVideo> videos = adapter.getCurrentList();
        List<PreviewVideoData> videoData = new ArrayList<>();

        // 最后一项是footer
        for (int i = 0; i < videos.size() - 1; i++) {
            ExtraVideo v = videos.get(i);
            videoData.add(PreviewVideoData.convertFrom(v));
            if (v.equals(video)) {
                // A match also calls click() on the item and logs an extra_hot event labelled with
                // its index, so the fourth card logs "3".
                v.click();
                AnalyticsHelper.onEventWithLabel("extra_hot", "" + i);
                start = i;
            }
        }

        // Without an attached activity nothing is opened, though the matched item was already
        // counted above.
        if (getActivity() != null) {
            // The list travels through the shared cache rather than the intent. The activity gets
            // only the start index and transition options built from the cover view saved on the
            // clicked item.
            PreviewVideoCache.getInstance().setVideoList(videoData);
            Bundle b = ActivityTransitionHelper.createTransitionOptions(getActivity(), video.videoImage);
            TikTokPreviewVideoActivity.startPreviewFromContext(getActivity(), start, b);
        }
    }

    @Override
    public void showExtraVideos(List<ExtraVideo> videoList) {
        // Replaces the loading or error state; submitList diffs against the previous list using
        // HotRankAdapter.DIFF_CALLBACK.
        loadService.showSuccess();

        adapter.submitList(videoList);
    }

    @Override
    public void showEmptyState() {
        // Shows the error layout; tapping it runs the reload listener registered in setupLoadSir.
        loadService.showCallback(ErrorHotCallback.class);
    }

    public final void setupLoadSir() {
        LoadSir.Builder b = new LoadSir.Builder();
        b.addCallback(new ErrorHotCallback());
        b.addCallback(new LoadingHotCallback());
        // Loading is the default, and it is also shown explicitly once registration is done.
        b.setDefaultCallback(LoadingHotCallback.class);
        loadService = b.build().register(binding.contentLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Loading is shown again before the presenter is asked; its answer then arrives
                // through showExtraVideos or showEmptyState.
                loadService.showCallback(LoadingHotCallback.class);
                getPresenter().loadExtraVideos();
            }
        });
        loadService.showCallback(LoadingHotCallback.class);
    }

    /**
     * Applies ChangeImageTransform to the host activity's window for shared-element enter and
     * exit, and turns the overlay off. If requireActivity throws because the fragment is not
     * attached, the exception is caught and no transition is set.
     */
    public final void setupSharedElementTransition() {
        try {
            final TransitionSet set = new TransitionSet();
            set.addTransition(new ChangeImageTransform());

            requireActivity().getWindow().setSharedElementEnterTransition(set);
            requireActivity().getWindow().setSharedElementExitTransition(set);

            requireActivity().getWindow().setSharedElementsUseOverlay(false);
        } catch (Exception e) {

        }
    }
}
