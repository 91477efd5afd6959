/*
 * Checks that a web page's bridge call for the SinglePreviewVideo page opens that screen for the
 * server video whose masked id it passed. It also checks that an id the server does not know
 * closes the screen with no data. jump builds a WebActivity and makes it the Phone's front screen.
 * It then calls the registered bridge object directly and settles until the started preview is in
 * front.
 */
package com.talvenor.callshow.ui1.tiktokpreviewvideo.singlepreviewvideoactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talvenor.callshow.Phone;
import com.talvenor.callshow.ui1.settings.WebActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** An H5 page opens one server video by its masked id through the web page's JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class SinglePreviewVideoActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        server.StubServer.start();
    }

    /** The phone's player never finishes preparing: once playing, the page's no-delay progress loop never idles. */
    @Before
    public void playableMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, -1));
    }

    /**
     * JUnit creates a new test instance for each test, so every test gets its own Phone.
     */
    private final Phone phone = new Phone();

    private SinglePreviewVideoActivity jump(int videoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("extra_web_title", "H5").putExtra("extra_web_url", "about:blank");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The result is read back from phone.front as the preview, so the Phone must start from
        // the web page.
        phone.front = web;
        ((WebActivity.JsBridge) shadowOf(web.webView).getJavascriptInterface("AndroidJavascriptInterface"))
                .appPageJump("{\"page_name\":\"SinglePreviewVideo\",\"data\":{\"video_id\":" + videoId + "}}");
        phone.settle(3);
        return (SinglePreviewVideoActivity) phone.front;
    }

    @Test
    public void opensTheVideoWhoseIdThePageMasked() {
        // The id is XORed with 0x455 before the page sends it, so the screen must undo that and
        // show video 1003.
        SinglePreviewVideoActivity preview = jump(1003 ^ 0x455);
        assertEquals(1003, preview.previewVideoData.getVideoId());
        assertTrue(!preview.isFinishing());
    }

    @Test
    public void anUnknownVideoClosesThePage() {
        // 999 masked the same way is a video the server does not have, so the screen finishes and
        // keeps no data.
        SinglePreviewVideoActivity preview = jump(999 ^ 0x455);
        assertTrue(preview.isFinishing());
        assertEquals(null, preview.previewVideoData);
    }
}
