/*
 * One news page shown in a WebView built in code, with LoadSir states switched by the WebView's
 * own callbacks. newInstance stores the address and name as arguments, onCreate reads them back,
 * and createView inflates the layout, wraps it in LoadSir, adds the WebView and returns the load
 * layout. loadData loads the address; links that start with http and do not contain the page's own
 * address open in WebActivity instead of in place. onDestroyView destroys the WebView and drops
 * the binding, so each createView starts with a fresh one.
 */
package com.talvenor.callshow.ui1.feed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kingja.loadsir.callback.Callback;
import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseListFragment;
import com.talvenor.callshow.databinding.NewsFragmentBinding;
import com.talvenor.callshow.load.ErrorCallback;
import com.talvenor.callshow.load.LoadingCallback;
import com.talvenor.callshow.ui1.settings.WebActivity;

import lib.app.core.loading.LoadSirHelper;
import app.news.mvp.WebSettingsHelper;
import app.util.AppContextHolder;
import lib.util.Logger;
import com.kingja.loadsir.core.LoadService;

public class NewsFragment extends BaseListFragment {
    private final static String TAG = "NewsFragment";

    private static final String ARGS_NEWS_URL = "args_news_url";
    private static final String ARGS_NEWS_NAME = "args_news_name";

    public NewsFragmentBinding binding;
    public String url;
    public String newsName;
    public WebView webView;
    public LoadService loadService;

    /**
     * Values travel as arguments, not constructor fields, because the framework recreates
     * fragments through the no-argument constructor and restores their arguments.
     */
    public static NewsFragment newInstance(String url, String newsName) {
        Bundle args = new Bundle();
        args.putString(ARGS_NEWS_URL, url);
        args.putString(ARGS_NEWS_NAME, newsName);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {
        super.loadData();
        Logger.d(TAG, "url = " + url + " , name = " + newsName);
        // Loading fires onPageStarted, which puts up the loading view until onPageFinished or
        // onReceivedError changes it.
        webView.loadUrl(url);
    }

    public boolean canGoBack() {
        Log.d(TAG, "canGoBack: " + newsName);
        // onDestroyView sets webView to null, so the activity's back handling gets false for a
        // page whose view is gone.
        if (webView == null) {
            return false;
        }
        return webView.canGoBack();
    }

    public final Context wrapContext(Context context) {
        // createConfigurationContext exists only from API 17, so older devices use the context
        // unchanged; newer ones get a context built on an empty Configuration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = NewsFragmentBinding.inflate(inflater, container, false);
        // The load service is set up before the WebView because the WebView's callbacks show
        // states through loadService.
        initLoadService();
        initWebView();
        // The load layout, not the bare root, is returned so that the state views LoadSir swaps in
        // are part of this fragment's view.
        return loadService.getLoadLayout();
    }

    public void goBack() {
        webView.goBack();
    }

    public final void initLoadService() {
        loadService = LoadSirHelper.getInstance().getLoadSir()
                .register(binding.getRoot(), new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        // Shows loading right away on retry, before the page reports that it has
                        // started.
                        loadService.showCallback(LoadingCallback.class);
                        webView.loadUrl(url);
                    }
                });
    }

    public final void initWebView() {
        // The WebView is built from the context AppContextHolder returns, passed through
        // wrapContext, then added to frameLayout inside the wrapped root.
        webView = new WebView(wrapContext(AppContextHolder.getContext()));
        binding.frameLayout.addView(webView);
        WebSettingsHelper.getInstance().applySettings(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.d(TAG, "onPageFinished");
                loadService.showSuccess();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.d(TAG, "onPageStarted");
                loadService.showCallback(LoadingCallback.class);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.d(TAG, "onReceivedError");
                // The error view's reload tap runs the listener in initLoadService, which loads
                // the same address again.
                loadService.showCallback(ErrorCallback.class);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (shouldRedirect(request)) {
                    WebActivity.start(AppContextHolder.getContext(),
                            AppContextHolder.getContext().getString(R.string.news_title),
                            request.getUrl().toString());
                    // Returning true stops the WebView from loading the link itself.
                    return true;
                }
                // The default result is false, so the WebView loads the link in place.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    // Links that leave the feed's own address are opened in a separate web page
    public final boolean shouldRedirect(WebResourceRequest request) {
        // A request without a URI stays in the WebView.
        Uri uri = request.getUrl();
        if (uri == null) {
            return false;
        }
        String url = uri.toString();
        Logger.d(TAG, "shouldRedirect: url: " + url);
        // The local url hides the field, hence this.url. If the field is A, then A plus "/item"
        // stays in place, an https link to another site redirects, and a mailto link stays because
        // it does not start with http.
        return url.startsWith("http") && !url.contains(this.url);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, url and newsName stay null.
            url = getArguments().getString(ARGS_NEWS_URL);
            newsName = getArguments().getString(ARGS_NEWS_NAME);
        }
    }

    @Override
    public void onDestroyView() {
        // binding is only valid between createView and onDestroyView. The WebView made in code
        // goes with the view; createView makes a new one.
        binding.frameLayout.removeView(webView);
        // The WebView is detached before destroy, as WebView expects.
        webView.destroy();
        webView = null;
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d(TAG, "onViewCreated: " + newsName);
    }
}
