/*
 * Builds a home screen with a grid of four shortcut actions, a collapsible category menu, a
 * ViewPager with one video page per category, and a permission banner. Categories are built first
 * and their list feeds the pager adapter, so list index equals page index, and both category taps
 * and page changes end in selectPosition. The menu's open or closed state lives in the toggle
 * button's view id, which showMenu and hideMenu set and onClick reads. The banner is rechecked
 * against the permission check on every resume.
 */
package com.talvenor.callshow.ui.home;

import android.os.Bundle;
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

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseFragment;
import com.talvenor.callshow.data.CategoryData;
import com.talvenor.callshow.databinding.Home3FragmentBinding;
import com.talvenor.callshow.ui1.adapter.StaticActionAdapter;
import com.talvenor.callshow.ui1.call.PermissionsActivity;
import com.talvenor.callshow.ui1.offlinevideo.OfflineVideoActivity;
import com.talvenor.callshow.ui1.onlinevideo.OnlineVideoActivity;
import com.talvenor.callshow.ui1.ringtone.RingtoneActivity;
import com.talvenor.callshow.ui1.settings.WebActivity;
import com.talvenor.callshow.utils.GridSpaceDecoration;

import app.permission.PermissionUtils;
import app.util.AppContextHolder;
import lib.util.DensityUtils;
import lib.util.ConfigManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomeFragment3 extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it may be used only while the view
     * exists.
     */
    public Home3FragmentBinding binding;

    public HomeCategoryAdapter categoryAdapter;

    // The first page selection comes from showDefaultPage() and is already reflected in the list
    public boolean skipNextPageSelect = true;

    public static HomeFragment3 newInstance() {
        return new HomeFragment3();
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Home3FragmentBinding.inflate(inflater, container, false);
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
        setupContent();
    }

    public final void setupContent() {
        setupActions();
        // Must run before the pager adapter is built, because that adapter reads categoryAdapter's
        // current list; the first submitList into an empty ListAdapter is applied at once.
        setupCategoryList();
        binding.viewPager.setOffscreenPageLimit(1);
        // The pager keeps this first list; the lists later resubmitted by selectPosition are never
        // passed to it.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(categoryAdapter.getCurrentList(), getActivity(), getChildFragmentManager());
        binding.viewPager.setAdapter(sectionsPagerAdapter);
        // Registered before showDefaultPage so skipNextPageSelect can swallow the default
        // selection.
        setupListeners();

        {
            showDefaultPage();
        }

        // Its clicks go through onClick, which dispatches on view id and reference.
        binding.permissionButton.setOnClickListener(this);
    }

    /**
     * The default is tab "Popular"
     */
    public final void setupCategoryList() {
        List<CategoryData> categoryBeanList = buildCategories();
        categoryAdapter = new HomeCategoryAdapter(this::onCategoryClicked);

        binding.categoryList.setItemAnimator(null);
        // Six spacing values converted from dp to pixels for the screen density.
        GridSpaceDecoration itemDecoration = new GridSpaceDecoration(DensityUtils.dp2px(AppContextHolder.getAppContext(), 40.0F),
                DensityUtils.dp2px(AppContextHolder.getAppContext(), 17.0F),
                DensityUtils.dp2px(AppContextHolder.getAppContext(), 24.0F),
                DensityUtils.dp2px(AppContextHolder.getAppContext(), 24.0F),
                DensityUtils.dp2px(AppContextHolder.getAppContext(), 11.0F),
                DensityUtils.dp2px(AppContextHolder.getAppContext(), 22.0F)
        );
        binding.categoryList.addItemDecoration(itemDecoration);
        binding.categoryList.setAdapter(categoryAdapter);

        categoryAdapter.submitList(categoryBeanList);

        // A touch on the panel around the list collapses the menu.
        binding.categoryPanel.setOnTouchListener(this::onTouchCollapse);
    }

    /**
     * Returns false so the touch is not consumed and the panel's own touch handling still runs.
     */
    private boolean onTouchCollapse(View v, MotionEvent event) {
        hideMenu();
        return false;
    }

    /**
     * Builds four fixed shortcuts. The click lambda captures these exact instances, and
     * handleActionClick tells them apart by reference, not by content.
     */
    public final void setupActions() {
        StaticActionAdapter.ActionItem ringtoneAction = new StaticActionAdapter.ActionItem(R.mipmap.ic_home_ringtone, getString(R.string.home_ringtone));
        StaticActionAdapter.ActionItem offlineAction = new StaticActionAdapter.ActionItem(R.mipmap.ic_home_local_video, getString(R.string.home_local_video));
        StaticActionAdapter.ActionItem onlineAction = new StaticActionAdapter.ActionItem(R.mipmap.ic_home_online_video, getString(R.string.home_online_video));
        StaticActionAdapter.ActionItem webAction = new StaticActionAdapter.ActionItem(R.mipmap.ic_home_video_ring, getString(R.string.home_video_ring));

        List<StaticActionAdapter.ActionItem> actions = new ArrayList<>(4);
        actions.add(ringtoneAction);
        actions.add(offlineAction);
        actions.add(onlineAction);
        actions.add(webAction);
        StaticActionAdapter actionAdapter = new StaticActionAdapter(actions,
                action -> handleActionClick(ringtoneAction, offlineAction, onlineAction, webAction, action));
        binding.actionList.setAdapter(actionAdapter);
        // Only the third and fourth spacing values are non-zero, 5 dp each converted to pixels.
        binding.actionList.addItemDecoration(new GridSpaceDecoration(0, 0, DensityUtils.dp2px(getContext(), 5.0F), DensityUtils.dp2px(getContext(), 5.0F), 0, 0));
    }

    public final void setupListeners() {
        binding.toggleButton.setOnClickListener(this);
        binding.btnUploadCircle.setOnClickListener(this);
        binding.btnUpload.setOnClickListener(this);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The first callback comes from showDefaultPage, whose page is already selected in
                // the list.
                if (skipNextPageSelect) {
                    skipNextPageSelect = false;
                    return;
                }
                notifyPageSelected(HomeFragment3.this, position);
            }
        });
        // The tabs take their titles from the pager adapter's getPageTitle.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    // region Workflow

    public static void notifyPageSelected(HomeFragment3 fragment3, int position) {
        fragment3.selectPosition(position);
    }

    /**
     * Compares by reference against the four instances from setupActions, so any other action does
     * nothing. The online screen is launched with the activity, the others with the context.
     */
    private void handleActionClick(StaticActionAdapter.ActionItem ringtoneAction, StaticActionAdapter.ActionItem offlineAction, StaticActionAdapter.ActionItem onlineAction, StaticActionAdapter.ActionItem webAction, StaticActionAdapter.ActionItem action) {
        if (action == ringtoneAction) {
            RingtoneActivity.start(getContext());
        } else if (action == offlineAction) {
            OfflineVideoActivity.start(getContext());
        } else if (action == onlineAction) {
            OnlineVideoActivity.launch(getActivity());
        } else if (action == webAction) {
            WebActivity.startFriendPage(getContext());
        }
    }

    private void onCategoryClicked(CategoryData categoryBean) {
        // Collapses the menu before moving to the chosen category.
        hideMenu();
        // The item comes from the adapter's current list, so indexOf, which uses equals, finds its
        // index.
        selectPosition(categoryAdapter.getCurrentList().indexOf(categoryBean));
    }

    // endregion

    // region State

    public final void selectPosition(int position) {
        // Builds a new list instead of mutating rows, so DiffUtil can compare the old list with
        // the new one. The old selection and the target become copies with the flag set, and all
        // other rows keep their instances. Example: with index 1 selected and position 4 chosen,
        // index 1 becomes a copy with false and index 4 a copy with true.
        List<CategoryData> current = categoryAdapter.getCurrentList();
        CategoryData clicked = current.get(position);
        // On a category tap this fires onPageSelected, which re-enters this method for the same
        // position; the pager is already on that page, so the nested call fires no further
        // callback.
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

    public final void hideMenu() {
        // The toggle's view id holds the menu state: iv_close means closed and
        // iv_search means open. onClick dispatches on this id, so each setId flips what
        // the next click does. The early return makes repeated hides do nothing.
        if (binding.toggleButton.getId() == R.id.iv_close) {
            return;
        }
        // Switching the id to iv_close makes the next toggle click call showMenu.
        binding.toggleButton.setId(R.id.iv_close);
        binding.toggleButton.setImageResource(R.drawable.ic_category_open);
        binding.categoryPanel.setVisibility(View.GONE);
        // Animations are created on first use and kept in fields, so later hides reuse them.
        if (fadeOutAnim == null) {
            fadeOutAnim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
            fadeOutAnim.setDuration(200);
        }
        if (slideOutAnim == null) {
            // Moves the list from its place up by its own full height, Y going from 0 to -1 of its
            // size, over 200 ms with an anticipate curve.
            slideOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
            slideOutAnim.setDuration(200);
            slideOutAnim.setInterpolator(new AnticipateInterpolator());
        }
        // The panel fades out while the list slides up.
        binding.categoryPanel.startAnimation(fadeOutAnim);
        binding.categoryList.startAnimation(slideOutAnim);
    }

    /**
     * Cached fade-out for hideMenu; null until the first hide.
     */
    public Animation fadeOutAnim;

    /**
     * Mirrors hideMenu: returns early when the menu is already open, otherwise sets the id to
     * iv_search so the next click hides it, shows the panel and fades it in while the list slides
     * down from one height above with an overshoot, both over 250 ms.
     */
    public final void showMenu() {
        if (binding.toggleButton.getId() == R.id.iv_search) {
            return;
        }
        binding.toggleButton.setId(R.id.iv_search);
        binding.toggleButton.setImageResource(R.drawable.ic_category_close);
        binding.categoryPanel.setVisibility(View.VISIBLE);
        if (fadeInAnim == null) {
            fadeInAnim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
            fadeInAnim.setDuration(250);
        }
        if (slideInAnim == null) {
            slideInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            slideInAnim.setInterpolator(new OvershootInterpolator());
            slideInAnim.setDuration(250);
        }
        binding.categoryPanel.startAnimation(fadeInAnim);
        binding.categoryList.startAnimation(slideInAnim);
    }

    /**
     * Cached fade-in for showMenu; null until the first show.
     */
    public Animation fadeInAnim;

    /**
     * Cached list slides, built on the first show and the first hide.
     */
    public Animation slideInAnim;
    public Animation slideOutAnim;

    public void showDefaultPage() {
        // Index 1 must match the item preselected in buildCategories, otherwise the highlighted
        // category and the shown page differ.
        binding.viewPager.setCurrentItem(1);
    }

    /**
     * Lists sixteen categories in page order, each with a key passed to its VideoFragment, a title
     * resource for its tab and an icon for its grid row.
     */
    public final List<CategoryData> buildCategories() {
        List<CategoryData> categoryBeans = new ArrayList<>();
        categoryBeans.add(new CategoryData("latest", R.string.category_latest, R.mipmap.ic_category_latest));
        categoryBeans.add(new CategoryData("popular", R.string.category_popular, R.mipmap.ic_category_popular));
        categoryBeans.add(new CategoryData("beauty", R.string.category_beauty, R.mipmap.ic_category_beauty));
        categoryBeans.add(new CategoryData("cool", R.string.category_cool, R.mipmap.ic_category_cool));
        categoryBeans.add(new CategoryData("wallpaper", R.string.category_wallpaper, R.mipmap.ic_category_wallpaper));
        categoryBeans.add(new CategoryData("wxbg", R.string.category_wxbg, R.mipmap.ic_category_wxbg));
        categoryBeans.add(new CategoryData("lovesong", R.string.category_lovesong, R.mipmap.ic_category_lovesong));
        categoryBeans.add(new CategoryData("handsome", R.string.category_handsome, R.mipmap.ic_category_handsome));
        categoryBeans.add(new CategoryData("marquee", R.string.category_marquee, R.mipmap.ic_category_marquee));
        categoryBeans.add(new CategoryData("funny", R.string.category_funny, R.mipmap.ic_category_funny));
        categoryBeans.add(new CategoryData("cute", R.string.category_cute, R.mipmap.ic_category_cute));
        categoryBeans.add(new CategoryData("lovers", R.string.category_lovers, R.mipmap.ic_category_lovers));
        categoryBeans.add(new CategoryData("anime", R.string.category_anime, R.mipmap.ic_category_anime));
        categoryBeans.add(new CategoryData("view", R.string.category_view, R.mipmap.ic_category_view));
        categoryBeans.add(new CategoryData("film", R.string.category_film, R.mipmap.ic_category_film));
        categoryBeans.add(new CategoryData("game", R.string.category_game, R.mipmap.ic_category_game));

        // Index 1, popular, starts selected to match showDefaultPage.
        categoryBeans.get(1).setSelected(true);

        return categoryBeans;
    }
    // endregion

    @Override
    public void onClick(View v) {
        // The toggle's current id picks the branch, iv_close opening the menu and iv_search
        // closing it, so whichever of the two ids it holds first decides what the first click
        // does.
        int id = v.getId();
        if (id == R.id.iv_close) {
            showMenu();
        } else if (id == R.id.iv_search) {
            hideMenu();
        } else if (v == binding.btnUpload || v == binding.btnUploadCircle) {
            OfflineVideoActivity.startUpload(getActivity(), true);

            {
                // Persists, under this ConfigManager key, that an upload button was clicked.
                ConfigManager.getInstance().putBoolean("key_home_upload_video_long_circle_clicked", true);
            }
        } else if (id == R.id.iv_menu) {
            PermissionsActivity.startFrom(getContext(), 2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the banner reflects permissions granted while this fragment was
        // paused.
        updatePermissionBanner();
    }

    public final void updatePermissionBanner() {
        // The visibility checks make the banner animate only when its state actually changes, not on
        // every resume.
        if (PermissionUtils.checkAllPermissions(getContext())) {
            // All permissions granted: fade the banner out and hide it.
            if (binding.bannerLayout.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
                binding.bannerLayout.startAnimation(animation);
                binding.bannerLayout.setVisibility(View.GONE);
            }
        } else {
            // Some permission missing: show the banner and slide it in from the top.
            if (binding.bannerLayout.getVisibility() != View.VISIBLE) {
                binding.bannerLayout.setVisibility(View.VISIBLE);
                binding.bannerLayout.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_top));
            }
        }
    }

}
