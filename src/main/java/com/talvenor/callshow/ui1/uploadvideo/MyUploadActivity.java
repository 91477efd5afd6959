/*
 * Shows the user's recorded uploads as a two-column grid, backed by MyUploadPresenter, which reads
 * every VideoUploadData row from the local database. onCreate inflates the binding, then initView
 * sets up the toolbar, grid, empty view and load-more. It then shows a loading dialog and requests
 * the list. Results return through the MyUploadView callbacks, which dismiss the dialog, fill or
 * extend the adapter and close the load-more state. Tapping upload_video opens
 * OfflineVideoActivity with request code 273, and a RESULT_OK for that code reloads the list.
 */
package com.talvenor.callshow.ui1.uploadvideo;

import android.content.Intent;
import android.os.Bundle;
import android.transition.ChangeImageTransform;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseAppCompatActivity;
import com.talvenor.callshow.data.VideoUploadData;
import com.talvenor.callshow.databinding.LoadEmptyGoBinding;
import com.talvenor.callshow.databinding.PersonalInfoActivityBinding;
import com.talvenor.callshow.ui1.adapter.PersonalVideoListStatusAdapter;
import com.talvenor.callshow.ui1.offlinevideo.OfflineVideoActivity;
import com.talvenor.callshow.utils.GridSpaceDecoration;

import app.video.upload.MyUploadView;
import app.util.VideoSelectionStore;
import app.util.ToastUtils;
import app.widget.LoadingDialog;
import lib.util.DensityUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * 上传的短视频
 */
public class MyUploadActivity extends BaseAppCompatActivity<MyUploadPresenter> implements MyUploadView, View.OnClickListener {

    /**
     * Created in setupRecyclerView; its root becomes the adapter's empty view, shown when the list
     * has no items.
     */
    public LoadEmptyGoBinding emptyBinding;
    /**
     * Grid adapter; onVideoListLoaded either replaces its data or appends to it.
     */
    public PersonalVideoListStatusAdapter adapter;
    /**
     * Created lazily by showLoading on first use, then reused for every later load.
     */
    public LoadingDialog loadingDialog;

    public PersonalInfoActivityBinding binding; // 视图绑定对象，用于访问布局中的视图元素

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PersonalInfoActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Every setup step reads binding, so initView must run after the binding is inflated and
        // set as content.
        initView(savedInstanceState);
    }

    /**
     * 初始化 UI 和数据
     * 
     * @param savedInstanceState Bundle 保存的实例状态
     */
    public final void initView(Bundle savedInstanceState) {
        // 步骤1: 初始化布局相关的组件
        setupLayout();

        // 步骤2: 请求并配置初始数据
        requestInitialData(savedInstanceState);

        setupObservers();

        setupExtras();

        // 设置共享元素转换动画
        setupSharedElementTransition();
    }

    /**
     * 设置布局相关的组件，如工具栏、RecyclerView和刷新组件等
     */
    public final void setupLayout() {
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
        // The grid and adapter are built before setupRefresh, so a load-more callback always finds
        // the adapter in place.
        setupRecyclerView();
        setupRefresh();
    }

    /**
     * 配置RecyclerView及其适配器、布局管理器和空状态视图
     */
    public final void setupRecyclerView() {
        // 设置布局管理器：2列网格显示
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        binding.recyclerView.setItemAnimator(null); // 取消条目动画
        binding.recyclerView.setLayoutManager(layoutManager);

        // 初始化并设置适配器
        this.adapter = new PersonalVideoListStatusAdapter(this, R.layout.personal_info_video_item);
        binding.recyclerView.setAdapter(adapter);

        // 添加网格间距装饰
        binding.recyclerView.addItemDecoration(new GridSpaceDecoration(
                DensityUtils.dp2px(this, 10), DensityUtils.dp2px(this, 10),
                DensityUtils.dp2px(this, 10), DensityUtils.dp2px(this, 10),
                0, DensityUtils.dp2px(this, 10)));

        // 初始化并配置空状态视图
        this.emptyBinding = LoadEmptyGoBinding.inflate(getLayoutInflater());
        // The adapter swaps this view in whenever its data list is empty, for example after an
        // initial load returns zero rows.
        adapter.setEmptyView(emptyBinding.getRoot());
        // The cast assumes the container's layout params are margin params; any other type would
        // throw ClassCastException here.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) emptyBinding.emptyContainer.getLayoutParams();
        // Wrap-content height makes the empty card size to its text instead of its inflated
        // height.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        emptyBinding.emptyContainer.setLayoutParams(lp);

        // 设置空状态视图样式
        emptyBinding.getRoot().setBackgroundResource(R.drawable.comm_hall_item_bg);
        emptyBinding.emptyText.setText(R.string.personal_info_no_data);
        // Only the message is shown; the empty view's action button stays hidden.
        emptyBinding.emptyAction.setVisibility(View.GONE);
        // Lets a header stay visible alongside the empty view rather than being hidden by it.
        adapter.setHeaderWithEmptyEnable(true);
    }

    /**
     * 配置下拉刷新功能
     */
    public final void setupRefresh() {
        // Pull-down refresh is off; only the pull-up gesture is active, and it calls
        // onRefreshRequested, which asks the presenter with loadMore true.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadMore(true);

        // 设置刷新监听器
        binding.refreshLayout.setOnLoadMoreListener(this::onRefreshRequested);
    }

    public final void setupObservers() {
    }

    public final void setupExtras() {
    }

    /**
     * 请求初始数据
     * 
     * @param savedInstanceState Bundle 保存的实例状态
     */
    public final void requestInitialData(Bundle savedInstanceState) {
        // 重置视频选择索引并获取视频列表
        VideoSelectionStore.getInstance().setSelectedIndex(-1);
        // The first load goes through requestVideoList(false), which the presenter reports as
        // refresh true, so setNewData replaces any existing items.
        showLoading(getString(R.string.comm_loading));
        getPresenter().requestVideoList(false);
    }

    /**
     * 设置共享元素转换动画
     */
    public final void setupSharedElementTransition() {
        // Any exception while configuring the window is swallowed, and the activity simply runs
        // without the shared-element animation.
        try {
            // 配置图片变换动画
            TransitionSet set = new TransitionSet();
            set.addTransition(new ChangeImageTransform());

            // 设置背景为透明并应用共享元素转换
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setSharedElementEnterTransition(set);
            getWindow().setSharedElementExitTransition(set);
        } catch (Exception e) {
        }
    }

    @Override
    public MyUploadPresenter createPresenter() {
        return new MyUploadPresenter();
    }

    /**
     * 显示加载对话框
     * @param message 加载提示信息
     */
    public final void showLoading(String message) {
        // A null check keeps a single dialog instance, so repeated loads update its message
        // instead of stacking dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 离线视频选择返回后重新加载视频列表
        if (resultCode == RESULT_OK && requestCode != 272 && requestCode == 273) {
            showLoading(getString(R.string.comm_loading));
            getPresenter().requestVideoList(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 返回按钮点击处理
     */
    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 关闭加载对话框
     */
    public final void dismissLoading() {
        // Null-safe, so a callback that arrives before any dialog exists does nothing.
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * 下拉刷新回调
     */
    private void onRefreshRequested(RefreshLayout refreshLayout) {
        // 刷新视频列表
        getPresenter().requestVideoList(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.upload_video) {
            OfflineVideoActivity.start(this, true, "come_from_personal_info", 273);
        }
    }

    @Override
    public void onVideoListLoaded(boolean refresh, List<VideoUploadData> list) {
        dismissLoading();
        // refresh is !loadMore from the presenter: an initial request (loadMore false) replaces
        // the data, while a load-more request appends.
        if (refresh) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }

        // MyUploadPresenter.canLoadList returns false, so each successful load ends in the
        // no-more-data state, which stops further load-more gestures.
        if (getPresenter().canLoadList()) {
            binding.refreshLayout.finishLoadMore();
        } else {
            binding.refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onLoadError(String msg) {
        dismissLoading();
        // Marks the load-more as failed; the toast shows a fixed string, and msg is not displayed.
        binding.refreshLayout.finishLoadMore(false);
        ToastUtils.showToast(this, R.string.personal_info_venue_check_failed);
    }

    @Override
    public void onLoadComplete() {
        dismissLoading();
        binding.refreshLayout.finishLoadMoreWithNoMoreData();
    }

}
