/*
 * Shows the profile page: four counters, a fixed menu list, a list of dynamic items, a native ad
 * card and a title bar that fades in as the page scrolls. MinePresenter supplies the menu and
 * dynamic lists that the adapters are built on, and four count streams whose subscriptions go into
 * disposables. onViewCreated builds the views and adapters before subscribing, because the count
 * callbacks and showDynamicItems write through the binding. onDestroyView destroys the ad and
 * clears the subscriptions before it nulls the binding. The native ad is replaced on every resume.
 */
package com.talvenor.callshow.ui1.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvenor.callshow.App;
import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseFragment;
import com.talvenor.callshow.data.MineDynamicItemData;
import com.talvenor.callshow.databinding.MineFragmentBinding;
import com.talvenor.callshow.ui1.adapter.MineDynamicItemRvAdapter;
import com.talvenor.callshow.ui1.adapter.MineItemRvAdapter;
import com.talvenor.callshow.ui1.collect.CollectActivity;
import com.talvenor.callshow.ui1.currentuse.CurrentUseActivity;
import com.talvenor.callshow.ui1.feed.NewsActivity;
import com.talvenor.callshow.ui1.feed.VideoFeedActivity;
import com.talvenor.callshow.ui1.mycreatecallshow.MyCreateCallShowActivity;
import com.talvenor.callshow.ui1.offlinevideo.LocalVideoActivity;
import com.talvenor.callshow.ui1.onlinevideo.OnlineVideoHistoryActivity;
import com.talvenor.callshow.ui1.settings.SettingsActivity;
import com.talvenor.callshow.ui1.settings.SwitchThemeDialog;
import com.talvenor.callshow.ui1.settings.WebActivity;

import app.main.core.model.MineMenuItem;
import g.k.a.v.mine.MineDynamicView;
import app.util.AppContextHolder;
import app.util.ScreenUtils;
import app.util.DialogManager;
import app.util.ToastUtils;
import app.callshow.core.util.player.RingtonePlayer;
import lib.ad.loader.NativeAd;
import lib.ad.listener.nativead.NativeAdListener;
import lib.ad.model.AdError;
import lib.ad.model.RewardAdRequest;
import lib.util.DensityUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class MineFragment extends BaseFragment<MinePresenter> implements View.OnClickListener,MineDynamicView {

    /**
     * Null after onDestroyView, so anything that writes to it has to stop before then.
     */
    public MineFragmentBinding mineBinding;

    /**
     * Created in onCreate and disposed in onDestroy; cleared in onDestroyView, so each view's
     * subscriptions end with that view and its binding.
     */
    public CompositeDisposable disposables;
    /**
     * Both adapters are created in initViews, before observeData runs, so showDynamicItems can
     * refer to dynamicAdapter.
     */
    public MineItemRvAdapter itemAdapter;
    public MineDynamicItemRvAdapter dynamicAdapter;

    @Override
    public MinePresenter createPresenter() {
        return new MinePresenter();
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables = new CompositeDisposable();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mineBinding = MineFragmentBinding.inflate(inflater, container, false);
        return mineBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The ad and the subscriptions are torn down before the binding is nulled, so neither can
        // write into a missing view. clear, unlike dispose in onDestroy, leaves the container
        // usable for the next view.
        if (null != adController) adController.destroy();
        disposables.clear();
        mineBinding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        observeData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * At most one native ad is kept. loadNativeAd destroys the previous one before creating a new
     * one, and onDestroyView destroys the current one.
     */
    public NativeAd adController;

    @Override
    public void onResume() {
        super.onResume();
        // A fresh ad is requested on every resume. Under the pager's behaviour, that happens each
        // time this page becomes current.
        loadNativeAd();
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message))
            ToastUtils.showSafeToast(getActivity(), message);
    }

    public final void loadNativeAd() {
        RewardAdRequest.AdRequestBuilder builder = new RewardAdRequest.AdRequestBuilder();
        builder.setContext(getActivity());
        // Width is the screen width in dp minus 30, so a 360 dp screen asks for 330.
        builder.setSize(new int[]{ScreenUtils.getScreenWidthDp() - 30, 0});
        builder.setPosId("native_mine");
        RewardAdRequest adTrackingParameters = builder.build();
        if (null != adController) adController.destroy();
        adController = new NativeAd(adTrackingParameters);
        adController.setAdListener(new NativeAdListener() {
            @Override
            public void onAdFailed(AdError errorCode) {
                super.onAdFailed(errorCode);
            }
            @Override
            public void onAdLoaded(View adContentView) {
                // A loaded ad replaces whatever the card held and makes it visible. onAdClose
                // empties and hides the card again.
                mineBinding.cardView.setVisibility(View.VISIBLE);
                mineBinding.cardView.removeAllViews();
                mineBinding.cardView.addView(adContentView);
            }

            @Override
            public void onAdClose() {
                mineBinding.cardView.removeAllViews();
                mineBinding.cardView.setVisibility(View.GONE);
            }
        });
        adController.load();
    }

    @Override
    public void showDynamicItems(List<MineDynamicItemData> mineDynamicItemData) {
        // The adapter was built on getDynamicItems(), so here it is only notified. The argument is
        // used just for its size, and the list is hidden when that size is 0.
        dynamicAdapter.notifyDataSetChanged();
        mineBinding.recyclerView.setVisibility(mineDynamicItemData.size() > 0?View.VISIBLE:View.GONE);
    }

    public final void observeData() {
        CompositeDisposable compositeDisposable = disposables;

        // The first comparison is always true, so only isFeatureEnabled decides. When the feature
        // is off, nothing is loaded and the counters keep their layout values.
        if ("tecent".equalsIgnoreCase("tecent".toLowerCase())
        && !AppContextHolder.isFeatureEnabled()){
            return;
        }

        getPresenter().loadDynamicItems();
        // Slot mapping: loadDbCount feeds the first item, loadUploadCount the fourth, loadFileCount
        // the second, and loadObsLikeCount the third.
        compositeDisposable.add(getPresenter().loadDbCount().subscribe(this::updateCreatedCount));
        compositeDisposable.add(getPresenter().loadUploadCount().subscribe(this::updateUploadCount));
        compositeDisposable.add(getPresenter().loadFileCount().subscribe(this::updateDownloadCount));
        compositeDisposable.add(getPresenter().loadObsLikeCount().subscribe(this::updateFavoriteCount));
    }

    private void updateCreatedCount(Integer count) throws Exception {
        // Appending "" turns the count into text, so 0 shows as "0".
        mineBinding.firstTopItemView.setCount(count + "");
    }

    private void updateUploadCount(Integer count) throws Exception {
        mineBinding.fourthTopItemView.setCount(count + "");
    }

    private void updateDownloadCount(Integer count) throws Exception {
        mineBinding.secondTopItemView.setCount(count + "");
    }

    private void updateFavoriteCount(Integer count) throws Exception {
        mineBinding.thirdTopItemView.setCount(count+"");
    }

    public final void initItemList() {
        // The adapter and the click handler both use getPresenter().getMenuItems(), so a position
        // maps to the same item in both.
        itemAdapter = new MineItemRvAdapter(R.layout.mine_item, getPresenter().getMenuItems());
        mineBinding.secondRecyclerView.setAdapter(itemAdapter);
        onItemsShown();
        itemAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter,view,position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<MineMenuItem> items = getPresenter().getMenuItems();
        // Ignores a position at or beyond the end of the current menu list.
        if (items.size() <= position) return;

        int menuId = items.get(position).getId();
        if (menuId == R.id.menuLiked) {
            // isUserLoggedIn returns true, so the favourites screen always opens.
            if (isUserLoggedIn()) {
                CollectActivity.start(getActivity());
            }
        } else if (menuId == R.id.mine_menu_online_history_set_rv_layout) {
            OnlineVideoHistoryActivity.launch(getActivity());
        } else if (menuId == R.id.mine_menu_cs_set_rv_layout) {
            CallShowSetActivity.start(getContext());
        } else if (menuId == R.id.menuFeedback) {
            RateDialog.showRateDialog(getActivity());
        } else if (menuId == R.id.menuSettings) {
            SettingsActivity.start(getActivity());
        } else if (menuId == R.id.menuShared) {
            // The share text is the share_app_text resource, formatted with the app name.
            AppContextHolder.shareVideo(getActivity(), getString(R.string.share_app_text, getString(R.string.app_name)));
        } else if (menuId == R.id.mine_menu_more_recommend_set_rv_layout) {
            String url = "https://open-ring.toutiao.com/?channel=YOUR_CHANNEL_ID&source=YOUR_SOURCE_ID";
            WebActivity.start(getActivity(), getString(R.string.app_name),url);
        }else if (menuId == R.id.mine_menu_video_feed_layout) {
            VideoFeedActivity.start(getActivity());
        }else if (menuId == R.id.mine_menu_news_layout) {
            NewsActivity.start(getActivity());
        }else if (menuId == R.id.mine_menu_agreement_set_rv_layout) {
            WebActivity.start(getActivity(), getString(R.string.agreement_note),"http://gsxx.cread.com/");
        } else if (menuId == R.id.mine_menu_privacy_set_rv_layout) {
            DialogManager.getInstance().showContentDialog(getActivity(), getString(R.string.privacy_string), getString(R.string.privacy_content));
        }else if (menuId== R.id.mine_menu_faq_set_rv_layout) {
            WebActivity.start(getActivity(),getString(R.string.faq),"https://faq.example/FAQ.html");
        }else if (menuId == R.id.mine_menu_switch_theme_set_rv_layout){
            // Dismissing the dialog reaches onDismissed, whose body is empty.
            SwitchThemeDialog.show(getActivity())
                    .setOnDismissListener(dialog -> onSwitchThemeDismissed(dialog));
        }
    }

    private void onSwitchThemeDismissed(DialogInterface dialog) {
        onDismissed();
    }

    public final void onDismissed() {
    }

    public final void onItemsShown() {
    }

    public final void initDynamicList(){
        dynamicAdapter = new MineDynamicItemRvAdapter(R.layout.mine_dynamic_item, getPresenter().getDynamicItems());
        mineBinding.recyclerView.setAdapter(dynamicAdapter);
    }

    /**
     * 90 dp converted to pixels when the field is initialised, for example 270 px at density 3.
     * This is the scroll distance at which the title bar becomes fully opaque.
     */
    public int scrollThreshold = DensityUtils.dp2px(App.getApp(), 90);

    public final void initViews() {
        initItemList();
        initDynamicList();

        mineBinding.firstTopItemView.setOnClickListener(this);
        mineBinding.fourthTopItemView.setOnClickListener(this);
        mineBinding.thirdTopItemView.setOnClickListener(this);
        mineBinding.secondTopItemView.setOnClickListener(this);
        mineBinding.firstLinearLayout.setOnClickListener(this);
        mineBinding.thirdLinearLayout.setOnClickListener(this);
        mineBinding.secondLinearLayout.setOnClickListener(this);
        mineBinding.fourthLinearLayout.setOnClickListener(this);
        mineBinding.mineSettingsIv.setOnClickListener(this);

        // The title bar starts fully transparent to match scrollY 0. Only the scroll listener
        // raises its alpha.
        mineBinding.frameLayout.getBackground().setAlpha(0);
        mineBinding.titleView.setTextColor(mineBinding.titleView.getTextColors().withAlpha(0));
        mineBinding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onScrollChanged(v,scrollX,scrollY,oldScrollX,oldScrollY);
        });
    }

    public final boolean isUserLoggedIn() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id. The four top linear layouts stop the ringtone and open
        // CurrentUseActivity at index 0 to 3, in layout order.
        int id = v.getId();
        if (id == R.id.mine_settings_iv) {
            SettingsActivity.start(getContext());
        } else if (id == R.id.my_c_layout_rv_mine_menu) {
            MyCreateCallShowActivity.start(getContext());
        } else if (id == R.id.my_upload_layout_rv_mine_menu) {
            LocalVideoActivity.start(getContext(),"\u6211\u7684\u4e0a\u4f20","my_video");
        }  else if (id == R.id.my_collect_layout_rv_mine_menu) {
            CollectActivity.start(getContext());
        } else if (id == R.id.my_download_layout_rv_mine_menu) {
            LocalVideoActivity.start(getContext(),"\u6211\u7684\u4e0b\u8f7d","download");
        }  else if (id == R.id.first_linear_mine_top) {
            RingtonePlayer.getInstance().stop();
            CurrentUseActivity.start(AppContextHolder.getContext(),0);
        }else if (id == R.id.second_linear_mine_top) {
            RingtonePlayer.getInstance().stop();
            CurrentUseActivity.start(AppContextHolder.getContext(),1);
        }else if (id == R.id.third_layout_mine_top) {
            RingtonePlayer.getInstance().stop();
            CurrentUseActivity.start(AppContextHolder.getContext(),2);
        }else if (id == R.id.fourth_linear_mine_top) {
            RingtonePlayer.getInstance().stop();
            CurrentUseActivity.start(AppContextHolder.getContext(),3);
        }
    }

    // Fades in the title bar as the page scrolls
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int alpha;
        if (scrollY == 0) {
            alpha = 0;
        } else if (scrollY >= scrollThreshold) {
            alpha = 255;
        } else {
            // The alpha grows linearly up to the threshold. With a 270 px threshold, scrollY 135
            // gives 0.5 × 255 = 127.5, which the cast truncates to 127.
            alpha = (int) ((scrollY * 1.0f / scrollThreshold) * 255);
        }
        // The same alpha is applied to the bar background and to the title text colour, so both
        // fade together.
        mineBinding.frameLayout.getBackground().setAlpha(alpha);
        mineBinding.titleView.setTextColor(mineBinding.titleView.getTextColors().withAlpha(alpha));
    }
}
