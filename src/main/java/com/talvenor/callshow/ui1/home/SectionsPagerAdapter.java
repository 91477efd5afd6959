/*
 * Gives the ViewPager one VideoFragment per category, built from the category's key, and titles
 * each tab with the category's title string.
 */
package com.talvenor.callshow.ui1.home;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talvenor.callshow.data.CategoryData;
import com.talvenor.callshow.ui1.home.videolist.VideoFragment;

import java.util.List;

/**
 * A [FragmentStatePagerAdapter] that returns a fragment corresponding to one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

  public final Context context;
  public List<CategoryData> categories;

  public SectionsPagerAdapter(List<CategoryData> data, Context context, FragmentManager fm) {
    // With this behavior only the page on screen reaches the resumed state; neighbours kept by the
    // offscreen limit stay started.
    super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    this.context = context;
    categories = data;
  }

  @Override
  public Fragment getItem(int position) {
    return VideoFragment.newInstance(categories.get(position).getKey());
  }

  @Nullable
  @Override
  public CharSequence getPageTitle(int position) {
    return context.getString(categories.get(position).getTitleRes());
  }

  @Override
  public int getCount() {
    // A null list counts as no pages.
    return categories == null ? 0 : categories.size();
  }
}
