/*
 * Shows a four-page ViewPager of "current use" lists, three call-show pages and one ringtone page,
 * with a toolbar manage button that turns selection mode on or off for the visible page. All pages
 * are built up front into a SparseArray keyed by page position. A FragmentLifecycleCallbacks keeps
 * currentIndex on the ManageView page most recently resumed or paused, and updateSelectButton,
 * onDeleteConfirm and onItemChecked use that index to reach the page. Pausing such a page clears
 * selection mode. Pages report whether they hold items through onItemChecked, and a delete dialog
 * answers through onDeleteConfirm.
 */
package com.talvenor.callshow.ui1.currentuse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseAppCompatActivity;
import com.talvenor.callshow.databinding.CurrentUseActivityBinding;
import com.talvenor.callshow.ui1.common.CommonCallShowDeleteDialogFragment;
import com.talvenor.callshow.ui1.currentuse.callshow.CurrentUseCallShowFragment;
import com.talvenor.callshow.ui1.currentuse.ringtone.CurrentUseRingtoneFragment;

import app.base.ViewHolder;
import app.manage.ItemCheckListener;
import app.manage.ManageView;
import app.util.AppContextHolder;
import app.util.FragmentUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CurrentUseActivity extends BaseAppCompatActivity implements CommonCallShowDeleteDialogFragment.DeleteConfirmListener, ItemCheckListener {
  /**
   * Intent extra holding the page position to open; read in both onCreate and onNewIntent.
   */
  private static final String EXTRA_INITIAL_INDEX = "extra:initial_index";
  /**
   * Key into fragments for the page that button clicks, delete confirmations and item-check
   * reports apply to; starts at 0, the first page.
   */
  public int currentIndex;
  public CurrentUseActivityBinding binding;
  /**
   * Page position to fragment, filled once by initFragments and read by the pager adapter's
   * getItem.
   */
  public final SparseArray<Fragment> fragments = new SparseArray<>();
  /**
   * Toggled by the manage button and cleared by exitSelectMode when a ManageView page pauses.
   */
  public boolean selectMode = false;
  public FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks;

  /**
   * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context, such as the application context, start
   * this screen; initialIndex is a page position from 0 to 3.
   */
  public static void start(Context context, int initialIndex) {
    Intent intent = new Intent(context, CurrentUseActivity.class);
    intent.putExtra(EXTRA_INITIAL_INDEX, initialIndex);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = CurrentUseActivityBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // initListeners runs before initViewPager, so fragments is still empty and the
    // updateSelectButton call inside it only sets the button text.
    initListeners();
    initViewPager();
    registerFragmentCallbacks();

    if (getIntent().hasExtra(EXTRA_INITIAL_INDEX)) {
      // The default 0 is never used because hasExtra was checked first; without the extra the
      // pager stays on its first page.
      binding.viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_INITIAL_INDEX, 0));
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    final FragmentManager fragmentManager = getSupportFragmentManager();
    // Pairs with the registration made in registerFragmentCallbacks during onCreate.
    fragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // When an existing instance receives a new intent, the same extra switches it to the requested
    // page.
    if (intent.hasExtra(EXTRA_INITIAL_INDEX)) {
      binding.viewPager.setCurrentItem(intent.getIntExtra(EXTRA_INITIAL_INDEX, 0));
    }
  }

  /**
   * Only clears the flag; callers must follow with updateSelectButton for the page and button to
   * change.
   */
  public final void exitSelectMode() {
    selectMode = false;
  }

  public final void registerFragmentCallbacks() {
    fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
      @Override
      public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentResumed(fm, f);
        // currentIndex takes whatever getTabIndex() returns. CurrentUseCallShowFragment
        // returns its tab index there, so this becomes the key of the resumed page.
        if (f instanceof ManageView) {
          final ManageView manageView = (ManageView) f;
          currentIndex = manageView.getTabIndex();
        }
      }

      @Override
      public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentPaused(fm, f);
        // Moving from page 0 to page 2 pauses page 0 first: currentIndex becomes 0, selectMode
        // becomes false and page 0 gets setEditMode(false). Page 2 then resumes and currentIndex
        // becomes 2.
        if (f instanceof ManageView) {
          final ManageView manageView = (ManageView) f;
          currentIndex = manageView.getTabIndex();
          exitSelectMode();
          updateSelectButton(selectMode);
        }
      }
    };
    // The false argument limits tracking to fragments held directly by this manager, not their
    // child fragments.
    getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, false);
  }

  public final void initListeners() {
    binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
    binding.tvManage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The flag is pushed only to the page at currentIndex.
        selectMode = !selectMode;
        updateSelectButton(selectMode);
      }
    });
    updateSelectButton(selectMode);
  }

  private void onNavigationClick(View v) {
    finish();
  }

  public final void initViewPager() {
    // String resource ids in page order; position i must match key i in initFragments.
    final List<Integer> titles = new ArrayList<>();
    titles.add(R.string.callshow);
    titles.add(R.string.current_use_ringtone);
    titles.add(R.string.callshow_call);
    titles.add(R.string.callshow_message);

    initFragments();
    // With four pages, a limit of 3 keeps every page alive whichever one is shown.
    binding.viewPager.setOffscreenPageLimit(3);
    // Only the visible page reaches RESUMED under this behavior, which is what lets the lifecycle
    // callbacks follow the visible page.
    binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
      @Override
      public int getCount() {
        return titles.size();
      }

      @NonNull
      @Override
      public Fragment getItem(int position) {
        return fragments.get(position);
      }

      @NotNull
      @Override
      public CharSequence getPageTitle(int position) {
        return getString(titles.get(position));
      }
    });
    binding.tabLayout.setupWithViewPager(binding.viewPager);
  }

  public final void initFragments() {
    final FragmentManager fragmentManager = getSupportFragmentManager();
    // Keys are page positions. Each call-show fragment gets its own position as its tab index and
    // reports it back through getTabIndex().
    fragments.put(0, FragmentUtils.getOrCreate(fragmentManager, binding.viewPager, 0, CurrentUseCallShowFragment.newInstance(0)));
    // The ringtone page gets no tab index argument, unlike the call-show pages.
    fragments.put(1, FragmentUtils.getOrCreate(fragmentManager, binding.viewPager, 1, CurrentUseRingtoneFragment.newInstance()));
    fragments.put(2, FragmentUtils.getOrCreate(fragmentManager, binding.viewPager, 2, CurrentUseCallShowFragment.newInstance(2)));
    fragments.put(3, FragmentUtils.getOrCreate(fragmentManager, binding.viewPager, 3, CurrentUseCallShowFragment.newInstance(3)));
  }

  public final void updateSelectButton(boolean selected) {
    binding.tvManage.setText(selected ?
            R.string.current_use_exit_manager_mode :
            R.string.current_use_manager_mode);
    // A page that is not a ManageView, or an empty map during startup, gets only the text change.
    final Fragment fragment = this.fragments.get(currentIndex);
    if (fragment instanceof ManageView) {
      final ManageView manageView = (ManageView) fragment;
      manageView.setEditMode(selected);
    }
  }

  @Override
  public ViewHolder createPresenter() {
    return null;
  }

  @Override
  public void onDeleteConfirm() {
    // Confirmation is forwarded to the visible page. For a call-show page, deleteSelected() performs the
    // deletion.
    final Fragment fragment = fragments.get(currentIndex);
    if (fragment instanceof ManageView) {
      final ManageView manageView = (ManageView) fragment;
      manageView.deleteSelected();
    }
  }

  @Override
  public void onItemChecked(int index, boolean checked) {
    // Reports from any page other than currentIndex are dropped, so only the tracked page drives
    // the manage button.
    if (index != currentIndex) {
      return;
    }
    // true comes from a page that showed videos; false comes from empty or error results, which
    // disable the button and reset its text.
    if (checked) {
      binding.tvManage.setEnabled(true);
      binding.tvManage.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.colorDarkGray102));
    } else {
      binding.tvManage.setText(R.string.current_use_manager_mode);
      binding.tvManage.setEnabled(false);
      binding.tvManage.setTextColor(getResources().getColor(R.color.colorGray153));
    }
  }
}
