/*
 * Builds a home screen with a grid of category chips and a ViewPager that holds one video page per
 * category, and keeps the highlighted chip and the shown page in step. The chip list must be
 * filled before the pager adapter is created, because the pager takes the chip adapter's current
 * list as its page source; index i then means the same category in both. A chip tap and a page
 * swipe both end in selectPage, which moves the pager and submits a chip list with the selection
 * moved. Two buttons animate the root layout between two ConstraintSet layouts.
 */
package com.talvenor.callshow.ui1.home;

import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import app.base.ViewHolder;
import app.util.AppContextHolder;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseFragment;
import com.talvenor.callshow.data.CategoryData;
import com.talvenor.callshow.databinding.HomeFragmentBinding;
import com.talvenor.callshow.ui1.offlinevideo.OfflineVideoActivity;
import com.talvenor.callshow.utils.GridSpaceDecoration;

import lib.util.ConfigManager;
import lib.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

  public HomeFragmentBinding binding;

  public HomeCategoryAdapter categoryAdapter;

  @Override
  public ViewHolder getPresenter() {
    return null;
  }

  @Override
  public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The binding is valid only from here until onDestroyView, which clears it.
    binding = DataBindingUtil.inflate(inflater, R.layout.home_fragment, container, false);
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

  public final void showDefaultLayout() {
    transitionToLayout(R.layout.home_fragment, 300);
  }

  /**
   * Only the constraints of the given layout are cloned, and the views stay the same.
   * beginDelayedTransition records the current bounds, so it runs before applyTo, and the next
   * layout pass animates with ChangeBounds to the new constraints.
   */
  public final void transitionToLayout(int layoutResId, long durationMillis) {
    ConstraintSet constraintSet = new ConstraintSet();
    constraintSet.clone(getContext(), layoutResId);

    // 创建一个 ChangeBounds 转场动画
    ChangeBounds transition = new ChangeBounds();
    transition.setInterpolator(new AccelerateDecelerateInterpolator());
    transition.setDuration(durationMillis);

    // 开始转场动画
    TransitionManager.beginDelayedTransition(binding.rootLayout, transition);

    // 应用新的 ConstraintSet
    constraintSet.applyTo(binding.rootLayout);
  }

  public final void showAltLayout() {
    transitionToLayout(R.layout.home_fragment_alt, 500);
  }

  /**
   * Sixteen categories in fixed order. Index 1 ("popular") starts selected to match
   * selectDefaultPage, which shows page 1.
   */
  public final List<CategoryData> createCategories() {
    List<CategoryData> cats = new ArrayList<>();
    cats.add(new CategoryData("latest", R.string.category_latest));
    cats.add(new CategoryData("popular", R.string.category_popular));
    cats.add(new CategoryData("beauty", R.string.category_beauty));
    cats.add(new CategoryData("cool", R.string.category_cool));
    cats.add(new CategoryData("wxbg", R.string.category_wxbg));
    cats.add(new CategoryData("lovesong", R.string.category_lovesong));
    cats.add(new CategoryData("handsome", R.string.category_handsome));
    cats.add(new CategoryData("marquee", R.string.category_marquee));
    cats.add(new CategoryData("funny", R.string.category_funny));
    cats.add(new CategoryData("wallpaper", R.string.category_wallpaper));
    cats.add(new CategoryData("lovers", R.string.category_lovers));
    cats.add(new CategoryData("cute", R.string.category_cute));
    cats.add(new CategoryData("view", R.string.category_view));
    cats.add(new CategoryData("anime", R.string.category_anime));
    cats.add(new CategoryData("film", R.string.category_film));
    cats.add(new CategoryData("game", R.string.category_game));
    cats.get(1).setSelected(true);
    return cats;
  }

  /**
   * Order matters: setupCategoryList submits the first list, and ListAdapter applies it at once
   * while it holds no list, so getCurrentList is already filled when the pager adapter takes it.
   */
  public final void setupViews() {
    setupCategoryList();

    binding.viewPager.setOffscreenPageLimit(1);
    binding.viewPager.setAdapter(new SectionsPagerAdapter(categoryAdapter.getCurrentList(), getActivity(),
        getChildFragmentManager()));
    setupListeners();
    selectDefaultPage();
  }

  /**
   * After setAdapter the pager sits on page 0. This call changes the page and fires
   * onPageSelected(1), which skipPageSelect swallows, because createCategories has already
   * selected index 1.
   */
  public void selectDefaultPage() {
    binding.viewPager.setCurrentItem(1);
  }

  /**
   * The tapped item is found by equals in the current list. Its index is both the chip position
   * and the page position.
   */
  private void onCategoryClicked(CategoryData data) {
    showDefaultLayout();
    selectPage(categoryAdapter.getCurrentList().indexOf(data));
  }

  // Ignores the first page selection, which comes from selecting the default page
  public boolean skipPageSelect = true;

  public final void setupCategoryList() {
    List<CategoryData> cats = createCategories();
    categoryAdapter = new HomeCategoryAdapter(this::onCategoryClicked);
    // With no item animator, a list with the selection moved replaces the chips at once, without
    // change animations.
    binding.categoryList.setItemAnimator(null);
    binding.categoryList.addItemDecoration(
        new GridSpaceDecoration(DensityUtils.dp2px(AppContextHolder.getAppContext(), 12),
            DensityUtils.dp2px(AppContextHolder.getAppContext(), 12),
            DensityUtils.dp2px(AppContextHolder.getAppContext(), 10),
            DensityUtils.dp2px(AppContextHolder.getAppContext(), 10),
            DensityUtils.dp2px(AppContextHolder.getAppContext(), 8),
            DensityUtils.dp2px(AppContextHolder.getAppContext(), 8)));
    binding.categoryList.setAdapter(categoryAdapter);
    categoryAdapter.submitList(cats);
  }

  public final void setupListeners() {
    binding.ivClose.setOnClickListener(this);
    binding.ivSearch.setOnClickListener(this);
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
   * Close and search are told apart by view id, the upload buttons by view reference. Either
   * upload button opens the upload screen and records in ConfigManager that it was clicked.
   */
  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.iv_close) {
      showAltLayout();
    } else if (id == R.id.iv_search) {
      showDefaultLayout();
    } else if (v == binding.btnUpload || v == binding.btnUploadCircle) {
      OfflineVideoActivity.startUpload(getActivity(), true);
      ConfigManager.getInstance().putBoolean("key_home_upload_video_long_circle_clicked", true);
    }
  }

  /**
   * Moves the pager, then rebuilds the chip list. The old selection is copied with selection off,
   * the target is copied with selection on, and the rest are reused. Copying leaves the objects in
   * the adapter's current list as they were, so the diff compares old against new. setCurrentItem
   * fires onPageSelected when the page changes, which calls this method once more for the same
   * position. Example: moving from 1 to 3 gives copies at 1 and 3 and the same objects everywhere
   * else.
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
}
