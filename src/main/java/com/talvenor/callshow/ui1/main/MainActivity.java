/*
 * Hosts the app's four main pages in a ViewPager and keeps it in step with a bottom navigation
 * menu in both directions. onCreate sets the content view, fills fragmentsByIndex and assigns the
 * static tab positions, and only then attaches the pager adapter, which reads that map. Each
 * resume may prompt for the default dialer role, refreshes a permission banner and loads an
 * interstitial that is shown as soon as it loads. Back returns to the home page before offering an
 * exit dialog, and onNewIntent can jump back to the home page depending on the caller's source
 * extra.
 */
package com.talvenor.callshow.ui1.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseAppCompatActivity;
import com.talvenor.callshow.databinding.MainActivityBinding;
import com.talvenor.callshow.ui1.call.PermissionsActivity;
import com.talvenor.callshow.ui1.home.HomeFragment3;
import com.talvenor.callshow.ui1.hot.HotFragment;
import com.talvenor.callshow.ui1.mine.MineFragment;
import com.talvenor.callshow.ui1.offlinevideo.OfflineVideoActivity;
import com.talvenor.callshow.ui1.other.OtherFragment;
import com.talvenor.callshow.widget.MainExitTipDialog;

import app.base.ViewHolder;
import app.permission.PermissionUtils;
import app.push.AnalyticsHelper;
import app.preview.PreviewRewardUtils;
import app.permission.VivoPermissionUtils;
import app.util.AppUtils;
import app.util.FragmentUtils;
import app.util.NativeAdCache;
import app.callshow.core.util.player.RingtonePlayer;

import lib.util.ConfigManager;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate. Every other method reads it without a null check, so none may run
     * before onCreate.
     */
    public MainActivityBinding mainBinding;
    /**
     * Once the user closes the permission banner, this stays true for the life of this instance,
     * and updateBannerVisibility stops showing the banner again.
     */
    public boolean bannerClosed = false;
    /**
     * Page positions assigned in setupFragments: home 0, other 1, hot 2, mine 3. fallbackTabIndex
     * is never assigned here, so it keeps the default 0 and the news menu item opens position 0.
     */
    public static int homeTabIndex;
    public static int otherTabIndex;
    public static int hotTabIndex;
    public static int mineTabIndex;
    public static int fallbackTabIndex;
    /**
     * Position-to-page map read by the adapter. Keys run contiguously from 0, so size() equals the
     * page count and get(position) finds a page for every position.
     */
    public final SparseArray<Fragment> fragmentsByIndex = new SparseArray<>();

    @Override
    public ViewHolder createPresenter() {
        return null;
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed. The others
     * stop at started, so a page's onResume runs each time it becomes current.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return fragmentsByIndex.size();
        }

        @NotNull
        @Override
        public Fragment getItem(int position) {
            return fragmentsByIndex.get(position);
        }
    }

    /**
     * The NEW_TASK flag allows this to be called from a non-activity Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Unlike start, this adds no NEW_TASK flag. MainActivity is singleTask, so the running one gets
     * the intent in onNewIntent, the only place that reads the source extra.
     */
    public static void startWithSource(Context context,String source){
        Intent intent = new Intent();
        intent.setClass(context,MainActivity.class);
        intent.putExtra("extra_source",source);
        context.startActivity(intent);
    }

    @Override
    public void onInterstitialLoaded() {
        // The base handling runs first. The ad is then shown at once, so each load started in
        // onResume leads straight to a display.
        super.onInterstitialLoaded();

        showInterstitialAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainBinding = DataBindingUtil.setContentView(this, R.layout.main_activity);
        // This must come after setContentView, because getOrCreate is passed the pager. It must
        // also come before setupBottomNav, because the adapter set there counts fragmentsByIndex.
        setupFragments();
        setupBottomNav();

        NativeAdCache.preloadAd(this);
    }

    /**
     * Each page comes from FragmentUtils.getOrCreate, given the pager, its position and a new
     * instance. The running index ties each static field to its slot. Adding or reordering a page
     * means updating the following indexes and the menu item order together.
     */
    public final void setupFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int index = 0;
        homeTabIndex = index;
        fragmentsByIndex.put(index, FragmentUtils.getOrCreate(fragmentManager, mainBinding.viewPager, index, HomeFragment3.newInstance()));
        index ++;
        otherTabIndex = index;
        fragmentsByIndex.put(index, FragmentUtils.getOrCreate(fragmentManager, mainBinding.viewPager, index, OtherFragment.newInstance()));
        index++;
        hotTabIndex = index;
        fragmentsByIndex.put(index, FragmentUtils.getOrCreate(fragmentManager, mainBinding.viewPager, index, HotFragment.newInstance()));
        index++;
        mineTabIndex = index;
        fragmentsByIndex.put(index, FragmentUtils.getOrCreate(fragmentManager, mainBinding.viewPager, index, MineFragment.newInstance()));
    }

    public final boolean useNewMenu(){
        return true;
    }

    public final void setupBottomNav() {
        // useNewMenu returns true, so botton_nav_menu_2 is the menu inflated.
        int menuRes = useNewMenu()? R.menu.botton_nav_menu_2:R.menu.botton_nav_menu;
        mainBinding.bottomNavigationView.inflateMenu(menuRes);
        // Passing null removes the tint, so icons keep their own drawable colours.
        mainBinding.bottomNavigationView.setItemIconTintList(null);
        MenuItem offlineVideoItem = mainBinding.bottomNavigationView.getMenu().findItem(R.id.menu_button_offline_videos);
        // The indicator appears only when the inflated menu has the offline item and that item is
        // visible. findItem returns null when the menu lacks the item, which gives GONE.
        mainBinding.offlineVideoIndicator.setVisibility(offlineVideoItem != null && offlineVideoItem.isVisible()?View.VISIBLE:View.GONE);
        mainBinding.bottomNavigationView.setOnNavigationItemSelectedListener(this::handleNavigationItem);
        mainBinding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Checks menu item i for page i, so the menu order must match the page order.
                // getItem throws if the pager has more pages than the menu has items.
                mainBinding.bottomNavigationView.getMenu().getItem(position).setChecked(true);

                Map<String, String> labels = new ArrayMap<>();
                // The position is sent as a string, for example page 2 gives tab_index "2".
                labels.put("tab_index", "" + position);
                AnalyticsHelper.onEventWithParams("color_page", labels);
            }
        });
        // With four pages, a limit of 3 keeps every page alive whichever one is current.
        mainBinding.viewPager.setOffscreenPageLimit(3);
        mainBinding.viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));

        mainBinding.closePermissionTipView.setOnClickListener(this);
        mainBinding.permissionTipLayout.setOnClickListener(this);
    }

    /**
     * Returning true lets the menu mark the tapped item checked. The offline item opens another
     * activity and returns false, so the checked item stays on the current page. setCurrentItem
     * with false jumps without a smooth scroll.
     */
    private boolean handleNavigationItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_button_others:
                mainBinding.viewPager.setCurrentItem(otherTabIndex, false);
                return true;
            case R.id.menu_button_home:
                mainBinding.viewPager.setCurrentItem(homeTabIndex, false);
                return true;
            case R.id.menu_button_hot:
                mainBinding.viewPager.setCurrentItem(hotTabIndex, false);
                return true;
            case R.id.menu_button_mine:
                mainBinding.viewPager.setCurrentItem(mineTabIndex, false);
                return true;
            case R.id.menu_button_news:
                mainBinding.viewPager.setCurrentItem(fallbackTabIndex, false);
                return true;
            case R.id.menu_button_offline_videos:
                OfflineVideoActivity.start(this,true);
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void finishOnExit() {
        // This calls the base back handling directly, bypassing this class's onBackPressed, which
        // would only show the exit dialog again.
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("ColorActivity", "onResume: ");
        checkDialerPrompt();
        updateBannerVisibility();

        // An interstitial is requested on every resume until adImpressed becomes true.
        if (!adImpressed) {
            loadInterstitialAd("inter_color");
        }

    }

    public final void checkDialerPrompt() {
        // The dialer check runs on non-Vivo devices, or on Vivo devices only once the float window
        // is allowed.
        if ((!AppUtils.isVivoBrand()) || VivoPermissionUtils.isFloatWindowAllowed()) {
            if (!PermissionUtils.needsDefaultDialerRequest()) {
                return;
            }
            // Ask at most once every two hours
            long checkTime = ConfigManager.getInstance().getLong("key_last_check_dialer", 0L);
            // Math.abs also treats a stored time in the future as near. For example, a check 90
            // minutes ago gives 5,400,000 ms, which is below 7,200,000, so there is no prompt.
            if (Math.abs(System.currentTimeMillis() - checkTime) < 2 * 60 * 60 * 1000) {
                return;
            }
            if (PermissionUtils.checkAllPermissions(this)) {
                // The time is stored before the request, so even a dismissed request waits two
                // hours before the next prompt. No time is stored while permissions are missing,
                // so the prompt can come on the very next resume after they are granted.
                ConfigManager.getInstance().putLong("key_last_check_dialer", System.currentTimeMillis());
                PermissionUtils.requestDefaultDialerForSelf(this);
            }
        }
    }

    public final void updateBannerVisibility() {
        if (bannerClosed) return;
        // The banner shows only while checkAllPermissions is false, and it hides again on the
        // first resume after everything is granted.
        int visibility = PermissionUtils.checkAllPermissions(this) ? View.GONE : View.VISIBLE;
        mainBinding.permissionTipLayout.setVisibility(visibility);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this new intent. Without it, the extra would be read
        // from the intent that first created the activity.
        setIntent(intent);
        if (null != getIntent()){
            String pageSource = getIntent().getStringExtra("extra_source");
            if ("source_collect_page".equals(pageSource)
                    ||"source_current_set_callshow_page".equals(pageSource)
            ) {
                mainBinding.viewPager.setCurrentItem(homeTabIndex);
                // The cast holds because setupFragments always puts a HomeFragment3 at
                // homeTabIndex.
                HomeFragment3 fragment = (HomeFragment3) fragmentsByIndex.get(homeTabIndex);
                fragment.selectDefaultPage();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared ringtone player and releases the reward ad when this screen is
        // destroyed.
        RingtonePlayer.getInstance().stop();
        PreviewRewardUtils.destroyRewardAd();
    }

    @Override
    public void onBackPressed() {
        // Back from any other page first returns to home. Only on the home page is the exit dialog
        // shown, and its callback finishes through finishOnExit.
        if (mainBinding.viewPager.getCurrentItem() != homeTabIndex) {
            mainBinding.viewPager.setCurrentItem(homeTabIndex);

        } else
            MainExitTipDialog.show(this, () -> finishOnExit());
    }

    @Override
    public void onClick(View view) {
        // Closing the banner also sets bannerClosed, so the next onResume does not show it again.
        // Tapping the banner itself opens the permissions screen instead.
        if (view == mainBinding.closePermissionTipView) {
            bannerClosed = true;
            mainBinding.permissionTipLayout.setVisibility(View.GONE);
        } else if (view == mainBinding.permissionTipLayout) {
            PermissionsActivity.start(this);
        }
    }
}
