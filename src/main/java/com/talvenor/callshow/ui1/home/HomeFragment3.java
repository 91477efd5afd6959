/*
 * Builds a home screen with four fixed shortcut actions, a ViewPager with one video page per
 * category, and an overlay panel of category chips with icons that a toggle button shows and
 * hides. The chip list is submitted before the pager adapter takes its current list, so indexes
 * line up. Chip taps and page swipes both end in selectPage, which keeps the pager and the
 * highlighted chip in step. The toggle button's view id also holds the overlay state, and onClick
 * reads it to decide whether to show or hide. Each resume checks permissions again and shows or
 * hides a banner.
 */
package com.talvenor.callshow.ui1.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.base.ViewHolder;
import app.permission.PermissionUtils;
import app.push.AnalyticsHelper;
import app.util.AppContextHolder;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseFragment;
import com.talvenor.callshow.data.CategoryData;
import com.talvenor.callshow.databinding.Home3FragmentBinding;
import com.talvenor.callshow.ui1.adapter.StaticActionAdapter;
import com.talvenor.callshow.ui1.adapter.StaticActionAdapter.ActionItem;
import com.talvenor.callshow.ui1.call.PermissionsActivity;
import com.talvenor.callshow.ui1.offlinevideo.OfflineVideoActivity;
import com.talvenor.callshow.ui1.onlinevideo.OnlineVideoActivity;
import com.talvenor.callshow.ui1.ringtone.RingtoneActivity;
import com.talvenor.callshow.ui1.settings.WebActivity;
import com.talvenor.callshow.utils.GridSpaceDecoration;

import base.vip.VipStatusManager;
import lib.util.ConfigManager;
import lib.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomeFragment3 extends BaseFragment implements View.OnClickListener {

  public Home3FragmentBinding binding;
  public HomeCategoryAdapter categoryAdapter;

  @Override
  public ViewHolder getPresenter() {
    return null;
  }

  public static HomeFragment3 newInstance() {
    return new HomeFragment3();
  }

  @Override
  public View onCreateView(@NotNull LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    binding = Home3FragmentBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    binding = null;
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupViews();
  }

  /**
   * Sixteen entries when the condition below holds and nine otherwise. In both cases index 1
   * ("popular") starts selected, matching selectDefaultPage.
   */
  public final List<CategoryData> createCategories() {
    List<CategoryData> cats = new ArrayList<>();
    cats.add(new CategoryData("latest", R.string.category_latest, R.mipmap.ic_category_latest));
    cats.add(new CategoryData("popular", R.string.category_popular, R.mipmap.ic_category_popular));
    cats.add(new CategoryData("beauty", R.string.category_beauty, R.mipmap.ic_category_beauty));
    cats.add(new CategoryData("cool", R.string.category_cool, R.mipmap.ic_category_cool));

    // When true, seven entries go in between "cool" and "cute", so every later category's index,
    // and with it its page, shifts by seven.
    if (!TextUtils.equals("tecent", "huawei") || !VipStatusManager.getInstance().isVip())  {
      cats.add(new CategoryData("wallpaper", R.string.category_wallpaper, R.mipmap.ic_category_wallpaper));
      cats.add(new CategoryData("marquee", R.string.category_marquee, R.mipmap.ic_category_marquee));
      cats.add(new CategoryData("wxbg", R.string.category_wxbg, R.mipmap.ic_category_wxbg));
      cats.add(new CategoryData("lovesong", R.string.category_lovesong, R.mipmap.ic_category_lovesong));
      cats.add(new CategoryData("funny", R.string.category_funny, R.mipmap.ic_category_funny));
      cats.add(new CategoryData("film", R.string.category_film, R.mipmap.ic_category_film));
      cats.add(new CategoryData("game", R.string.category_game, R.mipmap.ic_category_game));
    }

    cats.add(new CategoryData("cute", R.string.category_cute, R.mipmap.ic_category_cute));
    cats.add(new CategoryData("lovers", R.string.category_lovers, R.mipmap.ic_category_lovers));
    cats.add(
        new CategoryData("handsome", R.string.category_handsome, R.mipmap.ic_category_handsome));
    cats.add(new CategoryData("anime", R.string.category_anime, R.mipmap.ic_category_anime));
    cats.add(new CategoryData("view", R.string.category_view, R.mipmap.ic_category_view));
    cats.get(1).setSelected(true);
    return cats;
  }

  /**
   * setupCategoryList must come before the pager adapter, whose page list is the chip adapter's
   * current list.
   */
  public final void setupViews() {
    setupActions();
    setupCategoryList();

    binding.viewPager.setOffscreenPageLimit(1);
    binding.viewPager.setAdapter(new SectionsPagerAdapter(categoryAdapter.getCurrentList(), getActivity(),
        getChildFragmentManager()));
    setupListeners();
    selectDefaultPage();

    binding.permissionButton.setOnClickListener(this);
  }

  /**
   * Moves the pager off its first page 0 and fires the first onPageSelected, which skipPageSelect
   * ignores.
   */
  public void selectDefaultPage() {
    binding.viewPager.setCurrentItem(1);
  }

  /**
   * Closes the overlay first, then selects the tapped chip's page. The index comes from an equals
   * lookup in the current list.
   */
  private void onCategoryClicked(CategoryData data) {
    hideOverlay();
    selectPage(categoryAdapter.getCurrentList().indexOf(data));
  }

  // Ignores the first page selection, which comes from selecting the default page
  public boolean skipPageSelect = true;

  /**
   * Hides the overlay on any touch event that reaches the panel. Returning false leaves the event
   * to the panel's own handling. If the overlay is already hidden, hideOverlay returns at once.
   */
  private boolean onTouchPanel(View v, MotionEvent event) {
    hideOverlay();
    return false;
  }

  /**
   * Matches the clicked item by reference against the four items built in setupActions, opens the
   * matching screen and logs the choice under "home_tab". An item that matches none is logged as
   * "unknown" and opens nothing.
   */
  private void handleActionClick(ActionItem ringItem, ActionItem localVideoItem, ActionItem onlineVideoItem, ActionItem homeRingItem, ActionItem clickedItem) {
    String category;
    if (clickedItem == ringItem) {
      category = "ring";
      RingtoneActivity.start(getContext());
    } else if (clickedItem == localVideoItem) {
      category = "local";
      OfflineVideoActivity.start(getContext());
    } else if (clickedItem == onlineVideoItem) {
      category = "extra";
      OnlineVideoActivity.launch(getActivity());
    } else if (clickedItem == homeRingItem) {
      category = "video_ring";
      WebActivity.startFriendPage(getContext());
    } else {
      category = "unknown";
    }
    AnalyticsHelper.onEventWithLabel("home_tab", category);
  }

  /**
   * The click lambda captures the four items so that handleActionClick can compare them by
   * identity. The list order sets the display order.
   */
  public final void setupActions() {
    ActionItem ringItem = new ActionItem(R.mipmap.ic_home_ringtone,
        getString(R.string.home_ringtone));
    ActionItem localVideoItem = new ActionItem(R.mipmap.ic_home_local_video,
        getString(R.string.home_local_video));
    ActionItem onlineVideoItem = new ActionItem(R.mipmap.ic_home_online_video,
        getString(R.string.home_online_video));
    ActionItem homeRingItem = new ActionItem(R.mipmap.ic_home_video_ring,
        getString(R.string.home_video_ring));
    List<ActionItem> items = new ArrayList<>(4);
    items.add(ringItem);
    items.add(localVideoItem);
    items.add(onlineVideoItem);
    items.add(homeRingItem);
    binding.actionList.setAdapter(
        new StaticActionAdapter(items, clicked -> handleActionClick(ringItem, localVideoItem, onlineVideoItem, homeRingItem, clicked)));
    // Only the third and fourth spacing values, 5 dp each, are non-zero.
    binding.actionList.addItemDecoration(
        new GridSpaceDecoration(0, 0, DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 5), 0,
            0));
  }

  public final void setupCategoryList() {
    List<CategoryData> cats = createCategories();
    categoryAdapter = new HomeCategoryAdapter(this::onCategoryClicked);
    binding.categoryList.setItemAnimator(null);
    binding.categoryList.addItemDecoration(
        new GridSpaceDecoration(DensityUtils.dp2px(AppContextHolder.getAppContext(), 40),
            DensityUtils.dp2px(AppContextHolder.getAppContext(), 17),
            DensityUtils.dp2px(AppContextHolder.getAppContext(), 24),
            DensityUtils.dp2px(AppContextHolder.getAppContext(), 24),
            DensityUtils.dp2px(AppContextHolder.getAppContext(), 11),
            DensityUtils.dp2px(AppContextHolder.getAppContext(), 22)));
    binding.categoryList.setAdapter(categoryAdapter);
    categoryAdapter.submitList(cats);
    // Touches that reach the panel itself, rather than being taken by a chip, close the overlay.
    binding.categoryPanel.setOnTouchListener(this::onTouchPanel);
  }

  /**
   * toggleButton shares one listener, and the branch of onClick that runs depends on the id it
   * carries at that moment.
   */
  public final void setupListeners() {
    binding.toggleButton.setOnClickListener(this);
    binding.btnUploadCircle.setOnClickListener(this);
    binding.btnUpload.setOnClickListener(this);

    binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        if (skipPageSelect) {
          skipPageSelect = false;
          return;
        }
        selectPage(position);
      }
    });
    binding.tabLayout.setupWithViewPager(binding.viewPager);
  }

  /**
   * iv_close and iv_search name the toggle button in its hidden and shown states, because
   * hideOverlay and showOverlay swap its id. So one tap shows the overlay and the next tap hides
   * it.
   */
  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.iv_close) {
      showOverlay();
    } else if (id == R.id.iv_search) {
      hideOverlay();
    } else if (v == binding.btnUpload || v == binding.btnUploadCircle) {
      OfflineVideoActivity.startUpload(getActivity(), true);
      ConfigManager.getInstance().putBoolean("key_home_upload_video_long_circle_clicked", true);
    } else if (id == R.id.iv_menu) {
      PermissionsActivity.startFrom(getContext(), 2);
    }
  }

  /**
   * Moves the pager, then submits a rebuilt list. The old selection is copied unselected, the
   * target is copied selected, and other entries are reused, so the current list's objects stay as
   * they were for the diff. A page change inside setCurrentItem fires onPageSelected, which calls
   * this method once more for the same position.
   */
  public final void selectPage(int position) {
    List<CategoryData> pageData = categoryAdapter.getCurrentList();
    CategoryData categoryData = pageData.get(position);

    binding.viewPager.setCurrentItem(position);

    List<CategoryData> newCategories = new ArrayList<>();
    for (CategoryData data : pageData) {
      if (data.isSelected() && data != categoryData) {  // 原始选中的元素
        // 创建一个新的 CategoryData 对象，而不是修改原始对象
        CategoryData newData = data.copy();
        newData.setSelected(false);
        newCategories.add(newData);
      } else if (data == categoryData) {  // 新选中的元素
        CategoryData newData = data.copy();
        newData.setSelected(true);
        newCategories.add(newData);
      } else {
        newCategories.add(data);
      }
    }
    categoryAdapter.submitList(newCategories);
  }

  /**
   * Created on first use and reused for later toggles.
   */
  public Animation fadeInAnimation;
  public Animation fadeOutAnimation;
  public Animation slideInAnimation;
  public Animation slideOutAnimation;

  /**
   * Returns at once when the toggle already carries iv_close, so repeated calls from touches or
   * chip taps do nothing. Otherwise it marks the hidden state through the id, swaps the icon,
   * hides the panel, and plays a 200 ms fade on the panel while the list slides up by its own
   * height with an anticipating motion.
   */
  public final void hideOverlay() {
    if (binding.toggleButton.getId() == R.id.iv_close) {
      return;
    }
    binding.toggleButton.setId(R.id.iv_close);
    binding.toggleButton.setImageResource(R.drawable.ic_category_open);
    binding.categoryPanel.setVisibility(View.GONE);

    if (fadeOutAnimation == null) {
      fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
      fadeOutAnimation.setDuration(200);
    }

    if (slideOutAnimation == null) {
      // Y moves from 0 to -1 times the list's own height, so the list ends one full height above
      // its place.
      slideOutAnimation = new TranslateAnimation(
          Animation.RELATIVE_TO_SELF, 0.0f,
          Animation.RELATIVE_TO_SELF, 0.0f,
          Animation.RELATIVE_TO_SELF, 0.0f,
          Animation.RELATIVE_TO_SELF, -1.0f
      );
      slideOutAnimation.setDuration(200);
      slideOutAnimation.setInterpolator(new AnticipateInterpolator());
    }

    binding.categoryPanel.startAnimation(fadeOutAnimation);
    binding.categoryList.startAnimation(slideOutAnimation);
  }

  /**
   * Works like hideOverlay in reverse. It returns when the toggle already carries iv_search;
   * otherwise it marks the shown state and makes the panel visible. It then plays 250 ms
   * animations, with the list dropping from one height above into place with an overshoot.
   */
  public final void showOverlay() {
    if (binding.toggleButton.getId() == R.id.iv_search) {
      return;
    }
    binding.toggleButton.setId(R.id.iv_search);
    binding.toggleButton.setImageResource(R.drawable.ic_category_close);
    binding.categoryPanel.setVisibility(View.VISIBLE);

    if (fadeInAnimation == null) {
      fadeInAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
      fadeInAnimation.setDuration(250);
    }

    if (slideInAnimation == null) {
      slideInAnimation = new TranslateAnimation(
          Animation.RELATIVE_TO_SELF, 0.0f,
          Animation.RELATIVE_TO_SELF, 0.0f,
          Animation.RELATIVE_TO_SELF, -1.0f,
          Animation.RELATIVE_TO_SELF, 0.0f
      );
      slideInAnimation.setInterpolator(new OvershootInterpolator());
      slideInAnimation.setDuration(250);
    }

    binding.categoryPanel.startAnimation(fadeInAnimation);
    binding.categoryList.startAnimation(slideInAnimation);
  }

  @Override
  public void onResume() {
    super.onResume();
    updatePermissionBanner();
  }

  /**
   * The visibility checks mean an animation plays only when the banner's state changes, not on
   * every resume. If all permissions are granted the banner fades out and hides; if any is missing
   * it shows and slides in from the top.
   */
  public final void updatePermissionBanner() {
    if (PermissionUtils.checkAllPermissions(getContext())) {
      if (binding.bannerLayout.getVisibility() == View.VISIBLE) {
        binding.bannerLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
        binding.bannerLayout.setVisibility(View.GONE);
      }
    } else {
      if (binding.bannerLayout.getVisibility() != View.VISIBLE) {
        binding.bannerLayout.setVisibility(View.VISIBLE);
        binding.bannerLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_top));
      }
    }
  }
}
