/*
 * Feeds the ViewPager one VideoFragment per category, in list order, with each tab title read from
 * that category's title resource. Each page is created on demand from its category's key.
 */
package com.talvenor.callshow.ui.home;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talvenor.callshow.data.CategoryData;
import com.talvenor.callshow.ui1.home.videolist.VideoFragment;

import java.util.List;

public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

    public final Context context;

    public List<CategoryData> categories;

    public SectionsPagerAdapter(List<CategoryData> categories, Context context, FragmentManager fm) {
        // only the current fragment is resumed
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Used only to resolve the title string resources.
        this.context = context;
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built whenever the pager needs this page; FragmentStatePagerAdapter
        // saves the state of pages it removes.
        return VideoFragment.newInstance(categories.get(position).getKey());
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(categories.get(position).getTitleRes());
    }

    @Override
    public int getCount() {
        // A null list yields no pages.
        return categories == null ? 0 : categories.size();
    }
}
