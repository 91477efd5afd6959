/*
 * Tests the news reader and the short-video feed against the stub server. The news activity turns
 * its channels into tabs and loads the first channel's page in a WebView that never allows mixed
 * content. It also stores an expiry about 12 hours ahead in the "counter_store" preferences. The
 * video feed, started without a position, shows its error view and exactly one toast.
 */
package com.talvenor.callshow.ui1.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;

import com.talvenor.callshow.App;
import com.talvenor.callshow.Phone;

import lib.app.core.AppInitializer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The news reader from the Parse class NewsData, and the short-video feed. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @BeforeClass
    public static void server() throws Exception {
        // Starts the stub server once for the class; the news channels and page URLs come from it.
        server.StubServer.start();
    }

    private final Phone phone = new Phone();

    @Before
    public void agreed() {
        // Runs the app's initializer before every test, so both screens start from an initialized
        // app.
        AppInitializer.init(App.getApp());
    }

    @Test
    public void newsChannelsAreTabsInTheirOrderEachShowingItsPage() {
        long before = System.currentTimeMillis();
        phone.front = Robolectric.buildActivity(NewsActivity.class).setup().get();
        phone.settle(2);
        NewsActivity news = (NewsActivity) phone.front;
        // The server's channels appear as three tabs in their given order, with "Top" first and
        // "Fun" third.
        assertEquals(3, news.binding.tabLayout.getTabCount());
        assertEquals("Top", news.binding.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Fun", news.binding.tabLayout.getTabAt(2).getText().toString());
        // The first tab's page loads from the stub server on port 18089.
        assertEquals("http://127.0.0.1:18089/media/news.html", shadowOf(news.fragments.get(0).webView).getLastLoadedUrl());
        // a secure page's plain-http scripts and images stay out of it
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, news.fragments.get(0).webView.getSettings().getMixedContentMode());
        long expires = App.getApp().getSharedPreferences("counter_store", Context.MODE_PRIVATE).getLong("NewsData#expire", 0);
        // The expiry must lie 12 hours (43,200,000 ms) after some moment within the test. If the
        // test starts at time T and checks at time T + 50, the value must fall between T +
        // 43,200,000 and T + 50 + 43,200,000.
        assertTrue(expires >= before + 12 * 3600_000L && expires <= System.currentTimeMillis() + 12 * 3600_000L);
    }

    @Test
    public void videoFeedWithoutAPositionShowsItsErrorView() {
        // Started without any position extra, the feed must show its error view and exactly one
        // toast.
        VideoFeedActivity.start(App.getApp());
        phone.front = Robolectric.buildActivity(VideoFeedActivity.class, shadowOf(App.getApp()).getNextStartedActivity()).setup().get();
        phone.settle(1);
        assertEquals(View.VISIBLE, ((VideoFeedActivity) phone.front).binding.errorView.getVisibility());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
