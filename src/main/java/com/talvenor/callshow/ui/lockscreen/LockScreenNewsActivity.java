/*
 * Lock-screen news page. onCreate sets a data-bound layout, then loadNewsPage writes the current
 * time and date into the header, builds a WebView filling frameLayout, configures it and loads the
 * URL from the params_url extra. Any navigation to a non-empty URL opens WebActivity instead of
 * loading inside the embedded view, and a load error tears the WebView down. Back only steps
 * through web history. The menu can switch the page off by writing key_lock_screen_news_switch
 * through CounterStore before finishing. destroyWebView detaches and destroys the view, and both
 * the error path and onDestroy use it.
 */
package com.talvenor.callshow.ui.lockscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupMenu;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.talvenor.callshow.R;
import com.talvenor.callshow.databinding.NewsLockScreenActivityBinding;
import com.talvenor.callshow.ui1.settings.WebActivity;
import com.talvenor.callshow.ui1.splash.SplashActivity;

import app.parse.CounterStore;
import app.base.ViewHolder;
import g.k.a.v.lockscreen.SwipeDismissHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LockScreenNewsActivity extends BaseLockScreenActivity {
    public NewsLockScreenActivityBinding binding;
    public WebView webView;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, LockScreenNewsActivity.class);
        // Each launch through createIntent carries the same fixed address under params_url, which
        // loadNewsPage reads back.
        intent.putExtra("params_url", "http://gsxx.cread.com/");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.news_lock_screen_activity);
        loadNewsPage();

        // The swipe helper gets both the root and constraintLayout; a completed swipe finishes the
        // page.
        SwipeDismissHelper swipeCloseHelper = new SwipeDismissHelper(binding.getRoot(), binding.constraintLayout);
        swipeCloseHelper.enableSwipeDismiss(this::finish);
    }

    @Override
    public void onBackPressed() {
        // Without a call to super, back never closes this page. When the WebView is gone or has no
        // history, a back press does nothing.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
    }

    private void onMenuClick(View aView) {
        showPopupMenu();
    }

    private void onExitClick(View aView) {
        SplashActivity.start(this);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        destroyWebView();
    }

    @Nullable
    @Override
    public ViewHolder createPresenter() {
        return null;
    }

    public final void destroyWebView() {
        if (webView != null) {
            // The view is detached from its parent before destroy, so the layout no longer holds a
            // destroyed view.
            View parent = (View) webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.removeAllViews();
            webView.destroy();
            // Nulling the field makes a second call, for example onDestroy after a load error,
            // skip the teardown. It also keeps onBackPressed away from the destroyed view.
            webView = null;
        }
    }

    public final void loadNewsPage() {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // The current time is formatted with the TextClock's own 24-hour or 12-hour pattern,
        // whichever matches the device setting, and set as its text.
        CharSequence formatTime = DateFormat.format(binding.textClock.is24HourModeEnabled() ? this.binding.textClock.getFormat24Hour() : this.binding.textClock.getFormat12Hour(), calendar);
        binding.textClock.setText(formatTime);

        // The pattern gives the month, the day and the full weekday name in the default locale;
        // the result goes into tvTemp.
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 EEEE", Locale.getDefault());
        String date = formatter.format(new Date(System.currentTimeMillis()));
        binding.tvTemp.setText(date);

        //初始化 WebView
        webView = new WebView(this);
        // The WebView is built in code to fill frameLayout, so destroyWebView can remove it from
        // that parent later.
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        binding.frameLayout.addView(webView);

        // Configured before loadUrl, so JavaScript, storage and the client are all in place for
        // the first load.
        configureWebView(webView);

        //去掉webView 滑动的边缘阴影
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        //进行页面加载
        String url = getIntent().getStringExtra("params_url");
        webView.loadUrl(url);

        binding.iv2.setOnClickListener(this::onMenuClick);
        binding.iv1.setOnClickListener(this::onExitClick);
    }

    /**
     * 进行WebView配置
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebView(WebView webView) {
        //WebView 设置是否允许使用js
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        //WebView 设置是否使用DOM Storage API
        webSettings.setDomStorageEnabled(true);

        //WebView 设置是否允许 ContentProvider
        webSettings.setAllowContentAccess(true);

        //WebView 设置混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed-content setting exists only from API 21, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //WebView 设置WebViewClient
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // After a load error the WebView is torn down and the field becomes null before
                // the default handling runs.
                destroyWebView();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    WebActivity.start(LockScreenNewsActivity.this, getString(R.string.activity_title_splash_news), url);
                    // Returning true stops the embedded view from loading the link, so each
                    // non-empty link opens in WebActivity under the news title string.
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });

    }

    public final void showPopupMenu() {
        // The popup is anchored to iv2, the same view whose click opens it.
        PopupMenu popupMenu = new PopupMenu(this, binding.iv2);
        popupMenu.getMenuInflater().inflate(R.menu.menu_news_lock_screen, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> onMenuItemSelected(popupMenu, item));

        popupMenu.show();
    }

    private boolean onMenuItemSelected(PopupMenu popupMenu, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_close_lock_screen_news_page) {
            popupMenu.dismiss();

            //关闭新闻锁屏页
            CounterStore.putValue("key_lock_screen_news_switch", "1", 259200);
            finish();
        }

        // Returns true for every item, so each selection counts as handled, not just the close
        // item.
        return true;
    }
}
