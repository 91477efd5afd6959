/*
 * Drives the online-video extraction screen through Robolectric against a local test server.
 * extract() launches the screen with a share text and the auto-extract flag, then settles the
 * phone so the request can finish. The first test follows a found video into the preview, then
 * opens the history screen, where deleting one selected entry shrinks the list by one. The second
 * test checks the two failure toasts, and the third calls the link parser directly. Each helper
 * sets phone.front, so Phone's tap and settle act on whichever screen was built last.
 */
package com.talvenor.callshow.ui1.onlinevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talvenor.callshow.App;
import com.talvenor.callshow.Phone;
import com.talvenor.callshow.R;
import com.talvenor.callshow.data.PreviewVideoData;
import com.talvenor.callshow.ui1.previewvideo.PreviewVideoActivity;

import app.callshow.core.ui.onlinevideo.OnlineVideoHistoryPresenter;
import app.util.AppJumpHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Extracting a video from a share link, and the extraction history. */
@RunWith(RobolectricTestRunner.class)
public class OnlineVideoActivityTest {

    /**
     * The first test embeds this address inside surrounding share text and expects it back
     * unchanged, both in the preview data and at the top of the history.
     */
    private static final String VIDEO = "http://127.0.0.1:18089/media/video.mp4";

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class, because every extraction in these tests fetches from this
        // local address.
        server.StubServer.start();
    }

    /** The phone's player never finishes preparing: once playing, the preview's no-delay progress loop never idles. */
    @Before
    public void player() {
        // Installed before every test rather than once, since Robolectric resets shadow state
        // between tests.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, -1));
    }

    private final Phone phone = new Phone();

    private OnlineVideoActivity extract(String shareText) {
        Intent intent = new Intent(App.getApp(), OnlineVideoActivity.class)
                .putExtra("extra_key_video_url", shareText)
                .putExtra("extra_key_auto_extra_video_url", true);
        // setup() runs create, start and resume. The two settle rounds let the extraction result
        // reach the screen before any assertion runs.
        phone.front = Robolectric.buildActivity(OnlineVideoActivity.class, intent).setup().get();
        phone.settle(2);
        return (OnlineVideoActivity) phone.front;
    }

    private OnlineVideoHistoryPresenter history() {
        // A fresh activity reloads the history from storage on each call, which is why the last
        // assertion builds one again instead of reusing the presenter.
        phone.front = Robolectric.buildActivity(OnlineVideoHistoryActivity.class).setup().get();
        phone.settle(1);
        return ((OnlineVideoHistoryActivity) phone.front).getPresenter();
    }

    @Test
    public void sharedLinkGivesTheVideoAfterTheWatermarkRewardAndIsKeptInHistory() {
        extract("Watch this! " + VIDEO + " copy and open the app");
        // tap reports whether a view with that id was found and clicked, so a missing card fails
        // here rather than at the next line.
        assertTrue(phone.tap("card_first2"));
        assertTrue(phone.front.toString(), phone.front instanceof PreviewVideoActivity);
        PreviewVideoData data = (PreviewVideoData) phone.front.getIntent().getSerializableExtra("extra_preview_video_bean");
        assertEquals(VIDEO, data.getUrl());
        // "extra" is the source value a preview gets when it comes from this extraction screen.
        assertEquals("extra", data.getSource());

        OnlineVideoHistoryPresenter history = history();
        assertEquals(VIDEO, history.getHistoryList().get(0).getUrl());
        // Counting before deleting keeps the check independent of entries left by earlier
        // extractions.
        int shown = history.getHistoryList().size();
        history.getHistoryList().get(0).setSelected(true);
        history.deleteSelected();
        // Lets the deletion finish before the history is reloaded and counted.
        phone.settle(1);
        assertEquals(shown - 1, history().getHistoryList().size());
    }

    @Test
    public void aLinkWithoutAVideoOrATextWithoutALinkTellsTheUser() {
        OnlineVideoActivity page = extract("http://127.0.0.1:18089/media/news.html");
        assertEquals(page.getString(R.string.online_video_extract_failed), ShadowToast.getTextOfLatestToast());
        // Clearing the toast record means the next assertion can only see a toast from the second
        // extraction.
        ShadowToast.reset();
        page = extract("no link here");
        assertEquals(page.getString(R.string.online_video_invalid_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareTextsGiveTheirLink() {
        // The expected values show the rule: the first http(s) URL is taken with its query string
        // and ends at whitespace or at full-width punctuation. Text without a scheme yields null.
        assertEquals("https://v.douyin.com/iRNBho6/", AppJumpHelper.parseVideoUrl("7.43 复制打开抖音，看看【作品】 https://v.douyin.com/iRNBho6/ 复制此链接"));
        assertEquals("https://v.kuaishou.com/5xYz?share=1", AppJumpHelper.parseVideoUrl("快手视频https://v.kuaishou.com/5xYz?share=1，打开"));
        assertNull(AppJumpHelper.parseVideoUrl("v.douyin.com/iRNBho6"));
    }
}
