/*
 * Hosts a WebView for a title and URL passed in intent extras, with a toolbar, a progress bar and
 * a JavaScript bridge. onCreate reads the extras, builds the WebView in code, adds it to
 * webContainer and loads the URL; onDestroy removes and destroys it. Opening with the top-news
 * title, or following a link while the start URL is the news page, requests an interstitial ad,
 * which is shown as soon as onInterstitialLoaded reports it ready. Back first walks the WebView's
 * history before leaving the screen.
 */
package com.talvenor.callshow.ui1.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseAppCompatActivity;
import com.talvenor.callshow.databinding.WebActivityBinding;
import com.talvenor.callshow.ui1.tiktokpreviewvideo.singlepreviewvideoactivity.SinglePreviewVideoActivity;

import app.base.ContextOwner;
import app.ui.settings.WebPresenter;

import org.json.JSONObject;

public class WebActivity extends BaseAppCompatActivity<WebPresenter> implements ContextOwner {

    public WebActivityBinding binding;
    /**
     * Set once from the intent extra and never updated as the user moves between pages, so
     * isNewsPage always tests the start URL.
     */
    public String url;
    public String title;
    public WebView webView;

    /**
     * The "extra_web_title" and "extra_web_url" keys are read back in readIntentExtras. NEW_TASK
     * allows a start from non-activity contexts.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extra_web_title", title);
        intent.putExtra("extra_web_url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Opens a fixed friend-page URL with a title taken from resources.
     */
    public static void startFriendPage(Context context) {
        start(context, context.getString(R.string.text_vipercy_tabmood_app), "https://vring.kuyin123.com/friend/YOUR_APP_ID");
    }

    /**
     * Shows the ad as soon as it is loaded, so calling loadInterstitialAd is enough to get it
     * displayed.
     */
    @Override
    public void onInterstitialLoaded() {
        super.onInterstitialLoaded();
        showInterstitialAd();
    }

    /**
     * From API 17 it returns a context built from a default Configuration instead of the base's
     * own. Below 17 the base is returned unchanged, because createConfigurationContext does not
     * exist there.
     */
    public final Context wrapContext(Context base) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return base;
        }
        return base.createConfigurationContext(new Configuration());
    }

    public final void readIntentExtras() {
        if (getIntent() == null) {
            finish();
            return;
        }
        // A missing extra leaves url or title null. setupToolbar then keeps the layout's title
        // text.
        url = getIntent().getStringExtra("extra_web_url");
        title = getIntent().getStringExtra("extra_web_title");
    }

    @Override
    public WebPresenter createPresenter() {
        return new WebPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WebActivityBinding.inflate(getLayoutInflater());

        // Extras must be read before setupToolbar and setupWebView run, and before loadUrl,
        // because all of them use title or url.
        readIntentExtras();
        setContentView(binding.getRoot());

        setupToolbar();
        setupWebView();

        webView.loadUrl(url);
        // Compares the title extra with the top_news string, so the ad depends on how the screen
        // was opened, not on the page's content.
        if (TextUtils.equals(title, getString(R.string.top_news))) {
            loadInterstitialAd("inter_news");
        }
    }

    public final boolean isNewsPage() {
        return TextUtils.equals(url, "http://gsxx.cread.com/");
    }

    public final void setupToolbar() {
        if (!TextUtils.isEmpty(title)) {
            binding.tvTitle.setText(title);
        }

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void onNavigationClick(View currentView) {
        finish();
    }

    public final void setupWebView() {
        // Built from the application context passed through wrapContext rather than from this
        // activity, then added to webContainer filling both dimensions.
        webView = new WebView(wrapContext(getApplicationContext()));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        binding.webContainer.addView(webView, lp);
        // Page scripts can call JsBridge's annotated methods through a global object named
        // "AndroidJavascriptInterface".
        webView.addJavascriptInterface(new JsBridge(), "AndroidJavascriptInterface");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        // Built-in zoom is enabled, but setSupportZoom(false) turns zooming off and the controls
        // are hidden. The wide viewport together with overview mode fits the page width to the
        // screen.
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        // createInstance must run before CookieSyncManager.getInstance(), which throws otherwise.
        // Cookies are then accepted and synced.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieSyncManager.getInstance().sync();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                binding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                binding.progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Phone, SMS and mail links are handed to other apps
                if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                    // Returning true tells the WebView the link was handled, so it never tries to
                    // load these schemes itself. If no app can open the link, it is dropped.
                    return true;
                } else if (isNewsPage()) {
                    loadInterstitialAd("inter_news");
                }
                return super.shouldOverrideUrlLoading(view, WebActivity.this.url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden instead of updated. Other values, from 0 to 99, set its
                // progress.
                if (newProgress == 100) {
                    binding.progressBar.setVisibility(View.GONE);
                } else {
                    binding.progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The WebView is detached from webContainer before destroy() is called on it.
        binding.webContainer.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page in the WebView's history. Only when there is none does
        // the activity handle it and close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public class JsBridge {

        @JavascriptInterface
        public String getUserToken() {
            return "token";
        }

        @JavascriptInterface
        public String getHost(String url) {
            return Uri.parse(url).getHost();
        }

        @JavascriptInterface
        public int getAppTheme() {
            return 0;
        }

        @JavascriptInterface
        public void JumpToCustomerService() {
        }

        @JavascriptInterface
        public void appPageJump(String pageObject) {
            try {
                JSONObject object = new JSONObject(pageObject);
                String pageName = object.optString("page_name");
                if ("SinglePreviewVideo".equalsIgnoreCase(pageName)) {
                    JSONObject data = object.optJSONObject("data");
                    if (data != null) {
                        int videoId = data.optInt("video_id");
                        SinglePreviewVideoActivity.start(WebActivity.this, videoId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
