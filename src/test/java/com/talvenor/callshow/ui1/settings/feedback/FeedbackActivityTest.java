/*
 * Checks the feedback screen's submit rule. Whitespace-only content is refused with a toast and
 * the screen stays open. Real content is trimmed and saved on the local Parse server as a Feedback
 * object together with the contact, and then the screen closes. settle() mixes simulated looper
 * time with real sleep so the save, made off the main thread, can report back.
 */
package com.talvenor.callshow.ui1.settings.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.talvenor.callshow.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import lib.app.core.AppInitializer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        server.StubServer.start();
    }

    /**
     * Thirty rounds of 100 ms of looper time plus 30 ms of real sleep let callbacks posted from
     * the network thread run.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    @Test
    public void blankFeedbackIsRefusedAndTextIsStoredOnTheServer() throws Exception {
        AppInitializer.init(RuntimeEnvironment.getApplication());
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.binding.contentInput.setText("   ");
        activity.binding.submitButton.performClick();
        settle();
        assertEquals(activity.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The leading and trailing spaces must be trimmed before saving, as the content assertion
        // below shows.
        activity.binding.contentInput.setText(" No sound on calls ");
        activity.binding.contactInput.setText("me@example.org");
        activity.binding.submitButton.performClick();
        settle();
        assertEquals(activity.getString(R.string.feedback_submit_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // A one-element array lets the lambda hand its result back, because captured locals must
        // be effectively final.
        List<ParseObject>[] stored = new List[1];
        // find() blocks on the network, so it runs on a separate thread that is joined instead of
        // on the test's main looper thread.
        Thread query = new Thread(() -> {
            try {
                stored[0] = ParseQuery.getQuery("Feedback").find();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        query.start();
        query.join();
        // Exactly one stored object also proves the blank attempt saved nothing.
        assertEquals(1, stored[0].size());
        assertEquals("No sound on calls", stored[0].get(0).getString("content"));
        assertEquals("me@example.org", stored[0].get(0).getString("contact"));
    }
}
