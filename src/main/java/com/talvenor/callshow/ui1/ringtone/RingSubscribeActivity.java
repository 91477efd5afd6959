/*
 * Hosts a full-screen WebView that opens one fixed subscription page with JavaScript and DOM
 * storage enabled. The WebView is created in code and added to the root of the data-bound layout.
 * Back presses step through the page history first and close the activity only when there is none.
 * The WebView is destroyed with the activity.
 */
package com.talvenor.callshow.ui1.ringtone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.talvenor.callshow.R;
import com.talvenor.callshow.databinding.RingSubscribeActivityBinding;

/**
 * The operator's colour-ring page (the same friend page as WebActivity.startFriendPage), where the
 * user subscribes a tone callers hear. The page has no per-ringtone address, so the ring id only
 * travels in the intent.
 */
public class RingSubscribeActivity extends AppCompatActivity {

    public static final String EXTRA_RING_ID = "extra_ring_id";
    public static final String SUBSCRIBE_URL = "https://vring.kuyin123.com/friend/YOUR_APP_ID";

    public RingSubscribeActivityBinding binding;
    public WebView webView;

    public static void start(Context context, String ringId) {
        Intent intent = new Intent(context, RingSubscribeActivity.class);
        intent.putExtra(EXTRA_RING_ID, ringId);
        // NEW_TASK lets start() be called from a context that is not an activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.ring_subscribe_activity);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        ((FrameLayout) binding.getRoot()).addView(webView, -1, -1);
        webView.loadUrl(SUBSCRIBE_URL);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Destroying the WebView frees its page and scripts. Nothing uses it after this point.
        webView.destroy();
        super.onDestroy();
    }
}
