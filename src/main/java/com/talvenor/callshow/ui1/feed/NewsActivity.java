/*
 * Shows a tabbed set of web news pages whose list comes from a presenter. onCreate binds the
 * layout, sets up the toolbar, wraps the frame layout in a LoadSir service and asks the presenter
 * to load; the presenter answers through showNews, showEmpty or showError. showNews builds one
 * NewsFragment per entry, installs a pager adapter that reads the fragments list, and links the
 * tab strip to the pager. The fragments list is shared by setupFragments, the adapter and
 * onBackPressed, so its indexes must match pager positions and news list positions.
 */
package com.talvenor.callshow.ui1.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseAppCompatActivity;
import com.talvenor.callshow.data.NewsData;
import com.talvenor.callshow.databinding.NewsActivityBinding;
import com.talvenor.callshow.load.EmptyCallback;
import com.talvenor.callshow.load.ErrorCallback;

import lib.app.core.loading.LoadSirHelper;
import app.news.mvp.NewsPresenter;
import app.news.mvp.NewsView;
import app.util.FragmentUtils;
import com.kingja.loadsir.core.LoadService;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends BaseAppCompatActivity<NewsPresenter> implements NewsView {

    public LoadService loadService;
    public NewsActivityBinding binding;
    /**
     * Index i holds the page for pager position i and for entry i of the last news list shown.
     */
    public List<NewsFragment> fragments = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, NewsActivity.class);
        // The new-task flag lets this be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final void setupFragments(List<NewsData> newsList) {
        // Cleared first so a second showNews does not append pages after the old ones.
        fragments.clear();
        for (int i = 0; i < newsList.size(); i++) {
            NewsData newsData = newsList.get(i);
            NewsFragment newsFragment = NewsFragment.newInstance(newsData.getUrl(), newsData.getName());
            // The list keeps whatever getOrCreate returns for this pager and position, and that is
            // the fragment getItem later hands out.
            NewsFragment newFragment = (NewsFragment) FragmentUtils.getOrCreate(getSupportFragmentManager(), binding.viewPager, i, newsFragment);
            fragments.add(newFragment);
        }
    }

    /**
     * The reload tap on the empty or error view reruns the presenter's load, which reports back
     * through the same three show methods.
     */
    private void onReloadClick(View v) {
        getPresenter().loadData();
    }

    @Override
    public NewsPresenter createPresenter() {
        return new NewsPresenter();
    }

    @Override
    public void showNews(List<NewsData> newsList) {
        // The success view is restored before the pages are built so the pager is visible when
        // filled.
        loadService.showSuccess();
        setupFragments(newsList);
        // Only the current page is resumed; the rest stop at started. The count comes from
        // newsList, which has the same size as fragments once setupFragments has run.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return newsList.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return newsList.get(position).getName();
            }
        });
        // The tab labels come from getPageTitle, that is the name of each news entry.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    public void showEmpty() {
        loadService.showCallback(EmptyCallback.class);
    }

    @Override
    public void showError() {
        loadService.showCallback(ErrorCallback.class);
    }

    public final void initLoadService() {
        // The returned service decides what stands in place of frameLayout: loading, empty, error
        // or the real content.
        loadService = LoadSirHelper.getInstance().getLoadSir()
                .register(binding.frameLayout, this::onReloadClick);
    }

    public final void initToolbar() {
        binding.toolbar.setTitle("");
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    
    @Override
    public void onBackPressed() {
        // Let the visible page navigate back in its web history first
        if (!fragments.isEmpty()) {
            // With three tabs and the second one showing, back first steps back in that page's web
            // history; only when it has none does the activity handle back itself.
            int currentItem = binding.viewPager.getCurrentItem();
            NewsFragment newsFragment = fragments.get(currentItem);
            if (newsFragment.canGoBack()) {
                newsFragment.goBack();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initToolbar and initLoadService read its views, and
        // loadService is set before the load starts so the presenter's answer has somewhere to go.
        binding = DataBindingUtil.setContentView(this, R.layout.news_activity);
        initToolbar();
        initLoadService();
        getPresenter().loadData();
    }
}
