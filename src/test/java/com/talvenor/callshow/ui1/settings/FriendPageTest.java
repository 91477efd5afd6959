/*
 * Checks that starting the friend page produces an intent for WebActivity, and that the activity
 * built from it loads the operator's site, read from ShadowWebView's record of the last loadUrl
 * call.
 */
package com.talvenor.callshow.ui1.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.talvenor.callshow.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The operator's video-ringtone page. */
@RunWith(RobolectricTestRunner.class)
public class FriendPageTest {

    @Test
    public void friendPageOpensTheOperatorsVideoRingtoneSite() {
        WebActivity.startFriendPage(App.getApp());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(App.getApp()).getNextStartedActivity()).setup().get();
        assertEquals("https://vring.kuyin123.com/friend/YOUR_APP_ID", shadowOf(page.webView).getLastLoadedUrl());
    }
}
