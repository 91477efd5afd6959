/*
 * Builds a home screen with a category grid above a ViewPager that holds one video page per
 * category, plus tabs tied to the pager. The category adapter's list is built first and handed to
 * the pager adapter, so a category's index in that list is also its page index. A category tap and
 * a page change both end in selectPosition, which moves the pager and resubmits the list with one
 * item selected. The close and search buttons animate the root layout between the constraints of
 * two layouts, and the upload buttons open the upload screen and store a flag.
 */
package com.talvenor.callshow.ui.home;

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

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseFragment;
import com.talvenor.callshow.data.CategoryData;
import com.talvenor.callshow.databinding.HomeFragmentBinding;
import com.talvenor.callshow.ui1.offlinevideo.OfflineVideoActivity;
import com.talvenor.callshow.utils.GridSpaceDecoration;

import app.util.AppContextHolder;
import lib.util.DensityUtils;
import lib.util.ConfigManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it may be used only while the view
     * exists.
     */
    public HomeFragmentBinding binding;

    /**
     * Its current list is the position-to-category map shared by the pager, the tabs and the
     * selection logic.
     */
    public HomeCategoryAdapter categoryAdapter;

    // The first page selection comes from showDefaultPage() and is already reflected in the list
    public boolean skipNextPageSelect = true;

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.home_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Drops the view references, since the fragment can outlive its view.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupPages();
    }

    public final void setupPages() {
        // Must run first: the first submitList into an empty ListAdapter is applied at once, so
        // getCurrentList below already returns the built categories.
        setupCategoryList();
        binding.viewPager.setOffscreenPageLimit(1);
        // The pager keeps this first list; the lists later resubmitted by selectPosition are never
        // passed to it.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(categoryAdapter.getCurrentList(), getActivity(), getChildFragmentManager());
        binding.viewPager.setAdapter(sectionsPagerAdapter);
        // Listeners are registered before showDefaultPage, so the page callback sees that first
        // selection and skipNextPageSelect swallows it.
        setupListeners();

        {
            showDefaultPage();
        }
    }

    public void showDefaultPage() {
        // Index 1 must match the item marked selected in buildCategories, otherwise the
        // highlighted category and the shown page differ.
        binding.viewPager.setCurrentItem(1);
    }

    /**
     * The default is tab "Popular"
     */
    public final void setupCategoryList() {
        List<CategoryData> categoryBeanList = buildCategories();
        categoryAdapter = new HomeCategoryAdapter(this::onCategoryClicked);

        // Without an item animator, rows resubmitted by selectPosition swap without the default
        // change animation.
        binding.categoryList.setItemAnimator(null);
        // Six spacing values converted from dp to pixels for the screen density.
        GridSpaceDecoration itemDecoration = new GridSpaceDecoration(DensityUtils.dp2px(AppContextHolder.getAppContext(), 12.0F),
                DensityUtils.dp2px(AppContextHolder.getAppContext(), 12.0F),
                DensityUtils.dp2px(AppContextHolder.getAppContext(), 10.0F),
                DensityUtils.dp2px(AppContextHolder.getAppContext(), 10.0F),
                DensityUtils.dp2px(AppContextHolder.getAppContext(), 8.0F),
                DensityUtils.dp2px(AppContextHolder.getAppContext(), 8.0F)
        );
        binding.categoryList.addItemDecoration(itemDecoration);
        binding.categoryList.setAdapter(categoryAdapter);

        categoryAdapter.submitList(categoryBeanList);
    }

    public final void setupListeners() {
        binding.ivClose.setOnClickListener(this);
        binding.ivSearch.setOnClickListener(this);
        binding.btnUploadCircle.setOnClickListener(this);
        binding.btnUpload.setOnClickListener(this);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (skipNextPageSelect) {
                    skipNextPageSelect = false;
                    return;
                }
                notifyPageSelected(HomeFragment.this, position);
            }
        });
        // The tabs take their titles from the pager adapter's getPageTitle.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    // region Workflow

    public static void notifyPageSelected(HomeFragment fragment, int position) {
        fragment.selectPosition(position);
    }

    private void onCategoryClicked(CategoryData categoryBean) {
        transitionToDefaultLayout();
        // The item comes from the adapter's current list, so indexOf, which uses equals, finds its
        // index.
        selectPosition(categoryAdapter.getCurrentList().indexOf(categoryBean));
    }

    // endregion

    // region State

    public final void selectPosition(int position) {
        // Builds a new list instead of mutating rows, so DiffUtil can compare the old list with
        // the new one. The previously selected item and the target are replaced by copies with the
        // flag set, and every other row keeps its instance. Example: with index 1 selected and
        // position 3 chosen, index 1 becomes a copy with false and index 3 a copy with true.
        List<CategoryData> current = categoryAdapter.getCurrentList();
        CategoryData clicked = current.get(position);
        // On a category tap this fires onPageSelected, which re-enters this method for the same
        // position; the pager is already on that page by then, so the nested setCurrentItem fires
        // no further callback.
        binding.viewPager.setCurrentItem(position);
        List<CategoryData> newSelected = new ArrayList<>();
        CategoryData copy;
        for (CategoryData categoryBean : current) {
            if (categoryBean.isSelected() && categoryBean != clicked) {
                copy = categoryBean.copy();
                copy.setSelected(false);
                newSelected.add(copy);
            } else if (categoryBean == clicked) {
                copy = categoryBean.copy();
                copy.setSelected(true);
                newSelected.add(copy);
            } else {
                newSelected.add(categoryBean);
            }
        }
        categoryAdapter.submitList(newSelected);
    }

    public final void transitionToAltLayout() {
        applyLayout(R.layout.home_fragment_alt, 500L);
    }

    public final void transitionToDefaultLayout() {
        applyLayout(R.layout.home_fragment, 300L);
    }

    /**
     * Reads the target layout's constraints by view id and applies them to rootLayout.
     * beginDelayedTransition must come before applyTo, so the bounds change is captured and
     * animated rather than applied at once.
     */
    public final void applyLayout(int layoutId, long duration) {
        ConstraintSet constraints = new ConstraintSet();
        constraints.clone(getContext(), layoutId);

        ChangeBounds transition = new ChangeBounds();
        transition.setInterpolator(new AccelerateDecelerateInterpolator());
        transition.setDuration(duration);

        TransitionManager.beginDelayedTransition(binding.rootLayout, transition);
        constraints.applyTo(binding.rootLayout);
    }

    /**
     * Lists the sixteen categories in page order; each key is passed to that page's VideoFragment
     * and each title resource names its tab.
     */
    public final List<CategoryData> buildCategories() {
        List<CategoryData> categoryBeans = new ArrayList<>();
        categoryBeans.add(new CategoryData("latest", R.string.category_latest));
        categoryBeans.add(new CategoryData("popular", R.string.category_popular));
        categoryBeans.add(new CategoryData("beauty", R.string.category_beauty));
        categoryBeans.add(new CategoryData("cool", R.string.category_cool));
        categoryBeans.add(new CategoryData("wxbg", R.string.category_wxbg));
        categoryBeans.add(new CategoryData("lovesong", R.string.category_lovesong));
        categoryBeans.add(new CategoryData("handsome", R.string.category_handsome));
        categoryBeans.add(new CategoryData("marquee", R.string.category_marquee));
        categoryBeans.add(new CategoryData("funny", R.string.category_funny));
        categoryBeans.add(new CategoryData("wallpaper", R.string.category_wallpaper));
        categoryBeans.add(new CategoryData("lovers", R.string.category_lovers));
        categoryBeans.add(new CategoryData("cute", R.string.category_cute));
        categoryBeans.add(new CategoryData("view", R.string.category_view));
        categoryBeans.add(new CategoryData("anime", R.string.category_anime));
        categoryBeans.add(new CategoryData("film", R.string.category_film));
        categoryBeans.add(new CategoryData("game", R.string.category_game));

        // Index 1, popular, starts selected to match showDefaultPage.
        categoryBeans.get(1).setSelected(true);

        return categoryBeans;
    }
    // endregion

    @Override
    public void onClick(View v) {
        // Close and search are matched by view id, the upload buttons by reference.
        int id = v.getId();
        if (id == R.id.iv_close) {
            transitionToAltLayout();
        } else if (id == R.id.iv_search) {
            transitionToDefaultLayout();
        } else if (v == binding.btnUpload || v == binding.btnUploadCircle) {
            OfflineVideoActivity.startUpload(getActivity(), true);

            {
                // Persists, under this ConfigManager key, that an upload button was clicked.
                ConfigManager.getInstance().putBoolean("key_home_upload_video_long_circle_clicked", true);
            }
        }
    }
}
