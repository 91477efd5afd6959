/*
 * Builds the whole screen in code: a toolbar, a single-line search box, a scrollable tab strip,
 * and two equal-weight areas below them. Those two areas are the ViewPager of category lists and a
 * search container, and only one is visible at a time. Category ids and titles come from two
 * parallel string arrays; the pager creates one list fragment per id, and the tabs take their
 * labels from the titles. Submitting a keyword swaps the pager out for a search list fragment, and
 * submitting an empty box swaps the pager back.
 */
package com.talvenor.callshow.ui1.ringtone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseAppCompatActivity;
import com.talvenor.callshow.ui1.ringtone.list.RingtoneListStateFragment;

import app.base.ViewHolder;
import app.push.AnalyticsHelper;

/**
 * The ringtone library: one list per category in tabs, and a search box whose results replace
 * the tabs until the box is cleared.
 */
public class RingtoneActivity extends BaseAppCompatActivity {

    /**
     * This array is parallel to categoryTitles: index i of each describes the same tab. getCount
     * uses this array's length, so categoryTitles needs at least that many entries.
     */
    public String[] categoryIds;
    public String[] categoryTitles;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public FrameLayout searchContainer;

    public static void start(Context context) {
        Intent intent = new Intent(context, RingtoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public ViewHolder createPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryIds = getResources().getStringArray(R.array.ringtone_category_ids);
        categoryTitles = getResources().getStringArray(R.array.ringtone_category_titles);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(R.string.ringtone_title);
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> finish());
        root.addView(toolbar);
        EditText searchInput = new EditText(this);
        searchInput.setHint(R.string.ringtone_search_hint);
        searchInput.setSingleLine(true);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The text is trimmed before the check, so a box holding only spaces counts as empty and
        // brings the tabs back.
        searchInput.setOnEditorActionListener((v, actionId, event) -> onSearch(v.getText().toString().trim(), actionId, event));
        root.addView(searchInput);
        tabLayout = new TabLayout(this);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        root.addView(tabLayout);
        viewPager = new ViewPager(this);
        // Both views need ids. FragmentPagerAdapter tags its fragments with the pager's id, and
        // the transaction in onSearch targets the container by its id.
        viewPager.setId(View.generateViewId());
        // Height 0 with weight 1 lets the pager fill the space left under the toolbar, search box
        // and tabs. The container gets the same params, and since one of the two is always GONE,
        // the visible one takes all of that space.
        root.addView(viewPager, new LinearLayout.LayoutParams(-1, 0, 1f));
        searchContainer = new FrameLayout(this);
        searchContainer.setId(View.generateViewId());
        searchContainer.setVisibility(View.GONE);
        root.addView(searchContainer, new LinearLayout.LayoutParams(-1, 0, 1f));
        setContentView(root);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, off-screen category pages stay at STARTED,
        // so only the visible page's lifecycle reaches onResume. This matters to list code that
        // acts on resume.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return RingtoneListStateFragment.newInstance(categoryIds[position]);
            }

            @Override
            public int getCount() {
                return categoryIds.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categoryTitles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    public final boolean onSearch(String keyword, int actionId, KeyEvent event) {
        // A non-empty keyword shows the search container and hides the tabs and pager; an empty
        // one does the reverse. Clearing leaves the last search fragment in the hidden container.
        boolean showSearch = !TextUtils.isEmpty(keyword);
        tabLayout.setVisibility(showSearch ? View.GONE : View.VISIBLE);
        viewPager.setVisibility(showSearch ? View.GONE : View.VISIBLE);
        searchContainer.setVisibility(showSearch ? View.VISIBLE : View.GONE);
        if (showSearch) {
            // replace drops the previous search fragment, so each submission starts a fresh list.
            // For example, searching "rain" then "snow" leaves only the snow list.
            getSupportFragmentManager().beginTransaction()
                    .replace(searchContainer.getId(), RingtoneListStateFragment.newSearchInstance(keyword, true))
                    .commit();
            AnalyticsHelper.onEventWithLabel("ringtone_search", keyword);
        }
        // Returning true for every action, including enter-key events, marks it as handled by this
        // listener.
        return true;
    }
}
