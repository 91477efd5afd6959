/*
 * Configures a WebView's settings for showing web pages. It turns on JavaScript and zoom, picks a
 * cache mode from whether a network is up, and puts database and app cache storage under an
 * app-private directory. It also blocks cross-file access and password and form saving.
 * getInstance lazily creates one shared helper. applySettings stores the settings of the WebView
 * it was last given in a field, so configuring another WebView replaces that reference.
 * isNetworkConnected is static and can be used on its own.
 */
package app.news.mvp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Helper class for setting WebView
 */
public class WebSettingsHelper {
    public static volatile WebSettingsHelper instance;

    public WebSettings settings;

    /**
     * Double-checked locking: the volatile field ensures another thread never sees a non-null but
     * half-built instance.
     */
    public static WebSettingsHelper getInstance() {
        if (instance == null) {
            synchronized (WebSettingsHelper.class) {
                if (instance == null) {
                    instance = new WebSettingsHelper();
                }
            }
        }
        return instance;
    }

    public void applySettings(WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This switch is process-wide and affects every WebView, not only the one passed in.
            WebView.enableSlowWholeDocumentDraw();
        }

        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);        //启用js
        settings.setSupportZoom(true);              //支持放大
        settings.setBuiltInZoomControls(false);      //不显示缩放按钮
        // 是否处于联网状态
        if (isNetworkConnected(webView.getContext())) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // A fixed 100 percent keeps page text from scaling with the system font size.
        settings.setTextZoom(100);
        //启用数据库和缓存
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportMultipleWindows(false);
        settings.setBlockNetworkImage(false);//不屏蔽图片
        settings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // File URLs may still be loaded because of the call above, but scripts in them cannot
            // read other file URLs or content from any other origin.
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // 禁用密码保存
        settings.setSavePassword(false);
        // 禁用表单数据保存
        settings.setSaveFormData(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // getDir creates the app-private "cache" directory if it is missing. The same path is used
        // below for both database and app cache storage.
        String dir = webView.getContext().getDir("cache", Context.MODE_PRIVATE).getPath(); //设置缓存路径
        settings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        settings.setNeedInitialFocus(true); //能获取焦点
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式
        settings.setDefaultFontSize(16);
        settings.setMinimumFontSize(10);
        settings.setGeolocationEnabled(true);
        settings.setUseWideViewPort(true);
        Log.i("WebSetting", "WebView cache dir: " + dir);
        settings.setDatabasePath(dir);
        settings.setAppCachePath(dir);
        // 1024 * 1024 * 80 = 83,886,080 bytes, i.e. 80 MB.
        settings.setAppCacheMaxSize(1024 * 1024 * 80);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
    }

    /**
     * Returns false when there is no active network. Otherwise it returns whatever that network
     * reports as its connected state.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            return ni.isConnected();
        }
        return false;
    }

}
