/*
 * Shows a full-screen, vertically paged preview of the videos taken from PreviewVideoCache, mixed
 * with ad pages that the ad helper inserts into the same list, and moves one shared video player
 * from the view helper to the selected page. onCreate has a required order: it requests the
 * transition feature before any content, reads the extras before the helpers use category, and
 * builds the helpers before the pager, because the adapter takes the helper's player. Pulling up
 * on the last page asks the presenter for more items, and the presenter answers through
 * showVideos, onLoadMoreFailed or showNoMoreData. Leaving through finishWithResult hands the list
 * to PreviewVideoBuffer and returns the category when the presenter recognizes it.
 */
package com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.ChangeImageTransform;
import android.transition.TransitionSet;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BasePreviewVideoActivity;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.databinding.TiktokPreviewVideoActivityBinding;
import com.talvenor.callshow.ui1.main.MainActivity;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity.helper.TikTokPreviewAdHelper;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokpreviewvideoactivity.helper.TikTokPreviewVideoViewHelper;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.tiktokview.TikTokView;

import lib.util.Logger;
import com.talvenor.callshow.utils.QMUIStatusBarHelper;
import app.ui.preview.helper.LockScreenSetHelper;
import app.ui.preview.helper.PlayDurationTracker;
import app.ui.preview.helper.WallpaperSetHelper;
import app.video.tiktokpreview.TikTokPreviewPresenter;
import app.video.tiktokpreview.TikTokPreviewView;
import app.preview.cache.PreviewVideoBuffer;
import app.preview.cache.PreviewVideoCache;
import app.preview.page.PreviewPageState;
import app.util.ActivityStack;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TikTokPreviewVideoActivity extends BasePreviewVideoActivity<TikTokPreviewPresenter> implements TikTokPreviewView {

    public static final String TAG = TikTokPreviewVideoActivity.class.getSimpleName();

    public TiktokPreviewVideoActivityBinding binding;
    public TikTokPreviewVideoViewHelper viewHelper;
    /**
     * Owned here and shared by reference with the ad helper and the page adapter, so it is only
     * cleared and refilled, never replaced; indexes in it are the pager's page indexes.
     */
    public final List<PreviewVideoData> videoDataList = new ArrayList<>();
    public TikTokPreviewVideoPageAdapter pageAdapter;
    /**
     * Index of the page last handled by onPageSelected; it starts equal to initialPosition, so the
     * first selection of that page is ignored.
     */
    public int currentPosition;
    public int initialPosition;
    public String category;
    public PreviewPageState savedStateHelper;
    public TikTokPreviewAdHelper adHelper;
    public PlayDurationTracker playDurationTracker;

    /**
     * All three starters pass the same position extra; only the first two pass a category and ask
     * for a result, which finishWithResult supplies.
     */
    public static void startPreview(Activity activity,
                             int initialSelectedPosition,
                             String category,
                             int requestCode,
                             Bundle bundle) {
        Intent intent = new Intent(activity, TikTokPreviewVideoActivity.class);
        intent.putExtra("extra_tiktok_preview_initial_selected_position", initialSelectedPosition);
        intent.putExtra("extra_tiktok_preview_category", category);
        activity.startActivityForResult(intent, requestCode, bundle);
    }

    public static void startPreviewFromFragment(Activity activity,
                                                Fragment fragment,
                                                Bundle bundle,
                                                int initialSelectedPosition,
                                                String category,
                                                int requestCode) {
        Intent intent = new Intent(activity, TikTokPreviewVideoActivity.class);
        intent.putExtra("extra_tiktok_preview_initial_selected_position", initialSelectedPosition);
        intent.putExtra("extra_tiktok_preview_category", category);
        fragment.startActivityForResult(intent, requestCode, bundle);
    }

    /**
     * No category extra is sent here, so category stays null and finishWithResult sets no result
     * for this entry.
     */
    public static void startPreviewFromContext(Context context, int initialSelectedPosition, Bundle bundle) {
        Intent intent = new Intent(context, TikTokPreviewVideoActivity.class);
        intent.putExtra("extra_tiktok_preview_initial_selected_position", initialSelectedPosition);
        context.startActivity(intent, bundle);
    }

    @Override
    public int getBannerWidth() {
        // Banner width is the screen width less 80; for example, 1080 gives 1000.
        return (ScreenUtils.getScreenWidth() - 80);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "onCreate():");
        // Before setContentView, as a window feature can only be requested before content is added.
        // 共享元素过渡动画
        setupSharedElementTransition();
        binding = TiktokPreviewVideoActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        QMUIStatusBarHelper.fitStatusBar(binding.closeButton);
        // 读取Intent扩展参数
        readIntentExtras();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 推迟进入动画
        postponeEnterTransition();
        // Helper类实例化
        initHelpers();
        // 绑定"取消"按钮的点击事件
        bindCloseClick();
        // SmartRefreshLayout初始化
        setupRefreshLayout();
        // 恢复onSaveInstanceState()保存的状态信息
        savedStateHelper.restoreState(savedInstanceState);
        // ViewPager设置
        setupViewPager();
        // 加载数据
        loadVideoData();
        // 处理存储权限和延迟滚动
        if (hasStoragePermission()) {
            // Playback of the first page waits for storage permission; when permission has to be
            // asked for, onPermissionGranted starts playback and onPermissionDenied closes the
            // screen.
            scrollToPositionDeferred();
        } else {
            requestStoragePermission();
        }
        //加载插屏广告
        loadInterstitialAd("inter_ttpreview");
        scheduleNativeAd();
    }


    @Override
    public void onDestroy() {
        // When ActivityStack reports the app as inactive, MainActivity is started before this
        // screen is torn down.
        if (!ActivityStack.isAppActive()) {
            MainActivity.start(this);
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The page state is written before the base class saves its own state.
        savedStateHelper.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    public int getSelectedIndex() {
        return currentPosition;
    }

    public int getInitialPosition() {
        return initialPosition;
    }

    public void setInitialPosition(int initialPosition) {
        this.initialPosition = initialPosition;
    }

    public TikTokPreviewVideoPageAdapter getPageAdapter() {
        return pageAdapter;
    }

    public List<PreviewVideoData> getVideoDataList() {
        return videoDataList;
    }

    public int getOffscreenPageLimit() {
            return binding.viewPager.getOffscreenPageLimit();
    }


    public final void setupSharedElementTransition() {
        // Any exception here is swallowed, so the screen opens without the image transition
        // instead of failing in onCreate.
        try {
            TransitionSet sharedElementTransition = new TransitionSet();
            sharedElementTransition.addTransition(new ChangeImageTransform());
            getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
            getWindow().setSharedElementEnterTransition(sharedElementTransition);
            getWindow().setSharedElementExitTransition(sharedElementTransition);
            getWindow().setSharedElementsUseOverlay(false);
        } catch (Exception e) {
        }

    }

    /**
     * 读取Intent的扩展参数
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // Defaults to page 0 when the extra is absent.
        initialPosition = intent.getIntExtra("extra_tiktok_preview_initial_selected_position", 0);
        category = intent.getStringExtra("extra_tiktok_preview_category");
        currentPosition = initialPosition;
    }

    /**
     * 加载数据
     */
    public final void loadVideoData() {
        // The shared list is cleared and refilled in place, so the adapter and the ad helper keep
        // the same instance; the ad helper may then add an ad page before the pager is told of the
        // change.
        videoDataList.clear();
        videoDataList.addAll(PreviewVideoCache.getInstance().getVideoList());
        adHelper.insertPreloadedAd();
        pageAdapter.notifyDataSetChanged();
        // If this fires onPageSelected, the position equals currentPosition and the listener
        // returns early; playback of the first page comes from scrollToPositionDeferred instead.
        binding.viewPager.setCurrentItem(initialPosition);
    }

    /**
     * 各种辅助类的实例化
     */
    public final void initHelpers() {
        // The tracker needs category and the view helper's player, and setupViewPager later needs
        // viewHelper as well, so this runs after readIntentExtras and before setupViewPager.
        adHelper = new TikTokPreviewAdHelper(this, videoDataList);
        savedStateHelper = new PreviewPageState(this);
        viewHelper = new TikTokPreviewVideoViewHelper(this, binding, this::onVideoDataUpdated);
        wallpaperSetHelper = new WallpaperSetHelper(this, viewHelper);
        lockScreenSetHelper = new LockScreenSetHelper(this, viewHelper, null);
        // The tracker reads the current page through getSelectedIndex each time, not through a
        // copied value.
        playDurationTracker = new PlayDurationTracker(this, category, binding.getRoot(), viewHelper.getVideoView(), this::getSelectedIndex);
    }

    @Override
    public TikTokPreviewPresenter createPresenter() {
        return new TikTokPreviewPresenter();
    }

    public boolean tryShowInterstitialAd() {
        return showInterstitialAd();
    }


    /**
     * ViewPager的初始化设置
     */
    public final void setupViewPager() {
        // Two pages on each side stay instantiated; getOffscreenPageLimit reports this value.
        binding.viewPager.setOffscreenPageLimit(2);
        pageAdapter = new TikTokPreviewVideoPageAdapter(this, videoDataList, viewHelper.getVideoView(), category);
        binding.viewPager.setAdapter(pageAdapter);
        binding.viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        binding.viewPager.setOnPageChangeListener(pageChangeListener);
    }

    public final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            // Load-more is allowed only while the last page is showing; with 10 items, only at
            // position 9. Pull-to-refresh is likewise allowed only on page 0.
            binding.refreshLayout.setEnableLoadMore(position == videoDataList.size() - 1);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            binding.refreshLayout.setEnableRefresh(position == 0);
            Logger.d(TAG, "onPageSelected, position=" + position + ", currSelectedPosition=" + currentPosition);
            // Ignoring an unchanged index keeps the player from restarting when the current page
            // is selected again.
            if (position == currentPosition) {
                return;
            }
            currentPosition = position;
            // On an ad page the shared player is released and the banner container hidden; on a
            // video page the banner is shown again and playback moves to that index.
            if (videoDataList.get(position).getType() == PreviewVideoData.TYPE_VIDEO_AD) {
                viewHelper.releasePlayer();
                setAdContainerVisible(true);
            } else {
                setAdContainerVisible(false);
                viewHelper.startPlayAtPosition(position);
                // While no load-more is running, a preloaded ad is appended. The pager is
                // refreshed only if an ad was actually inserted.
                if (!getPresenter().isLoadingMore()) {
                    if (adHelper.insertPreloadedAd()) {
                        pageAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };


    /**
     * SmartRefreshLayout初始化
     */
    public final void setupRefreshLayout() {
        // This runs before loadVideoData, while the list is still empty, so load-more starts
        // disabled (0 == -1 is false) until onPageScrolled reaches the last page.
        binding.refreshLayout.setEnableLoadMore(initialPosition == videoDataList.size() - 1);
        binding.refreshLayout.setEnableRefresh(initialPosition == 0);
        binding.refreshLayout.setRefreshHeader(new TikTokClassicsHeader(this));
        binding.refreshLayout.resetNoMoreData();
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pulling down only shows the header and closes it at once; nothing is reloaded.
                binding.refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The presenter's reply arrives in showVideos, onLoadMoreFailed or showNoMoreData,
                // and each of them ends the load-more state.
                getPresenter().loadMore(category);
            }
        });
    }

    /**
     * 绑定"取消"按钮的点击事件
     */
    public final void bindCloseClick() {
        binding.closeButton.setOnClickListener(this::onBackButtonClick);
    }

    /**
     * 延迟滚动ViewPage到选定位置
     */
    public final void scrollToPositionDeferred() {
        // Posted to the pager's message queue, so it runs after the current onCreate work, once
        // the adapter's pages have been added.
        binding.viewPager.post(this::scrollToSelectedPosition);
    }

    private void scrollToSelectedPosition() {
        viewHelper.startPlayAtPosition(initialPosition);
    }

    private void onBackButtonClick(View view) {
        onBackPressed();
    }

    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();
        scrollToPositionDeferred();
    }

    @Override
    public void onPermissionDenied() {
        super.onPermissionDenied();
        // Without storage permission the preview closes with no result set.
        finish();
    }

    @Override
    public void onBackPressed() {
        boolean isAdVideo = false;
        // Guards against currentPosition lying past the end of the list; in that case the page
        // counts as a video.
        if (videoDataList != null && videoDataList.size() > currentPosition) {
            // 需要知道：当前页面展示的是否是广告视频页面
            final PreviewVideoData videoData = videoDataList.get(currentPosition);
            isAdVideo = (videoData.getType() == PreviewVideoData.TYPE_VIDEO_AD);
        }
        // The tracker is told before handleBackAd, so the back press is recorded even when an ad
        // takes it over.
        playDurationTracker.onBackPressed(isAdVideo);
        // When handleBackAd returns true the screen stays open; finishIfNeeded later finishes it
        // only if finishOnAdClose is set.
        if (handleBackAd()) {
            return;
        }
        finishWithResult();
    }

    /**
     * 参数为true时隐藏广告容器，否则显示
     */
    public void setAdContainerVisible(boolean visible) {
        binding.bannerContainer.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onBannerClose() {
        super.onBannerClose();
        binding.bannerContainer.removeAllViews();
    }

    @Override
    public void finishIfNeeded() {
        if (finishOnAdClose) {
            finishWithResult();
        }
    }

    @Override
    public void onBannerShow(View view) {
        super.onBannerShow(view);
        // Clearing before adding keeps at most one banner in the container.
        binding.bannerContainer.removeAllViews();
        binding.bannerContainer.addView(view);
    }


    @Override
    public void onVideoShowAction() {
        // Acts on the TikTokView of the current page; nothing happens when that page is an ad or
        // is not attached.
        final TikTokView tikTokView = getCurrentTikTokView();
        if(tikTokView == null) {
            return;
        }
        if (tikTokView.getVideoShowSetHelper() != null) tikTokView.getVideoShowSetHelper().setVideoShowFlow();
    }

    /**
     * 执行铃声设置
     */
    @Override
    public void onRingtoneAction() {
        Logger.d(TAG, "executeSetRingtone: ");
        final TikTokView tikTokView = getCurrentTikTokView();
        if(tikTokView == null) {
            Logger.d(TAG, "executeSetRingtone: tikTokView is null");
            return;
        }
        if (tikTokView.getVideoRingtoneSetHelper() != null) tikTokView.getVideoRingtoneSetHelper().onRingtoneSetClick();
    }

    @Override
    public void onLoadMoreFailed() {
        // Passing false marks the load-more as failed.
        binding.refreshLayout.finishLoadMore(false);
    }

    @Override
    public void showNoMoreData() {
        binding.refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showVideos(List<PreviewVideoData> dataList) {
        // New items are appended after the existing ones, so current page indexes stay valid; the
        // adapter rebuilds only the pages past the selected one.
        videoDataList.addAll(dataList);
        pageAdapter.notifyDataSetChanged();
        binding.refreshLayout.finishLoadMore();
    }

    public void removeVideo(PreviewVideoData videoData) {
        ToastUtils.showToast(this, R.string.file_deleted);
        // List.remove matches the item by equals; the screen then closes so the caller receives
        // the shortened list.
        videoDataList.remove(videoData);
        finishWithResult();
    }

    /**
     * 返回结果并结束页面
     */
    public final void finishWithResult() {
        if (getPresenter() != null) {
            // A result is set only for a non-empty category that the presenter accepts; otherwise
            // the screen finishes with no result and the buffer untouched.
            if (!TextUtils.isEmpty(category) && getPresenter().isCategory(category)) {
                Intent intent = new Intent();
                intent.putExtra("result_data_category", category);
                // The list goes back through PreviewVideoBuffer rather than the Intent, which
                // carries only the category key.
                PreviewVideoBuffer.getInstance().setVideoList(videoDataList);
                setResult(RESULT_OK, intent);
            }
        }
        finish();
    }

    private void onVideoDataUpdated(PreviewVideoData videoData) {
        // Callback given to the view helper; each item it reports is passed to the tracker's
        // startTracking.
        playDurationTracker.startTracking(videoData);
    }

    @Nullable
    public final TikTokView getCurrentTikTokView() {
        // ViewPager的子View顺序与页面位置无关，按条目上记录的位置查找当前页
        View itemView = null;
        for (int i = 0; i < binding.viewPager.getChildCount(); i++) {
            final View child = binding.viewPager.getChildAt(i);
            // Integer.equals accepts children without an item_tag, which give null and are
            // skipped; the adapter stores the page index under that tag.
            if (Integer.valueOf(currentPosition).equals(child.getTag(R.id.item_tag))) {
                itemView = child;
                break;
            }
        }
        if (itemView == null) {
            Logger.d(TAG, "getCurrentTikTokView: itemView is null");
            return null;
        }
        // Ad pages carry an AdViewHolder in the plain tag, so they return null here.
        if (!(itemView.getTag() instanceof TikTokPreviewVideoPageAdapter.VideoViewHolder)) {
            Logger.d(TAG, "getCurrentTikTokView: 不是视频条目");
            return null;
        }
        final TikTokPreviewVideoPageAdapter.VideoViewHolder videoViewHolder = (TikTokPreviewVideoPageAdapter.VideoViewHolder) itemView.getTag();
        if (videoViewHolder == null) {
            Logger.d(TAG, "getCurrentTikTokView: videoViewHolder is null");
            return null;
        }
        return videoViewHolder.tikTokView;
    }

    public final void scheduleNativeAd() {
        loadBannerAd("native_preview");
        // 定时重新加载原生广告
        ((ObservableSubscribeProxy) Observable.interval(60L, TimeUnit.SECONDS).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        loadBannerAd("native_preview");
                    }
                });
    }
}
