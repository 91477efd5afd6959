/*
 * Builds PushHandleActivity with a notification payload JSON in its body extra and checks where a
 * single click leads. The activity must always finish, and the intent it started next is read from
 * its shadow. A payload whose after_open is go_activity opens the named activity, carrying the
 * payload's extra map as intent extras. go_url wraps a view intent in a chooser. Every other
 * payload, including a custom message, opens SplashActivity.
 */
package com.talvenor.callshow.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talvenor.callshow.ui1.onlinevideo.OnlineVideoActivity;
import com.talvenor.callshow.ui1.settings.SettingsActivity;
import com.talvenor.callshow.ui1.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushHandleActivityTest {

    /**
     * Every click must finish the activity at once; the returned intent is null if nothing was
     * started.
     */
    private static Intent click(String body) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushHandleActivity.class).putExtra("body", body);
        PushHandleActivity activity = Robolectric.buildActivity(PushHandleActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void notificationClickOpensTheActivityNamedInThePayloadWithItsExtras() {
        Intent next = click("{\"display_type\":\"notification\",\"extra\":{\"url\":\"u\"},"
                + "\"body\":{\"after_open\":\"go_activity\",\"activity\":\"" + OnlineVideoActivity.class.getName() + "\"}}");
        assertEquals(OnlineVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u", next.getStringExtra("url"));
        // Naming SettingsActivity lands on SplashActivity instead, so go_activity does not open
        // every class it is given.
        Intent inner = click("{\"display_type\":\"notification\",\"extra\":{},"
                + "\"body\":{\"after_open\":\"go_activity\",\"activity\":\"" + SettingsActivity.class.getName() + "\"}}");
        assertEquals(SplashActivity.class.getName(), inner.getComponent().getClassName());
    }

    @Test
    public void urlNotificationOpensABrowserChooser() {
        Intent next = click("{\"display_type\":\"notification\",\"extra\":{},"
                + "\"body\":{\"after_open\":\"go_url\",\"url\":\"https://app.example/news\"}}");
        assertEquals(Intent.ACTION_CHOOSER, next.getAction());
        // The chooser carries the actual view intent under EXTRA_INTENT, with the URL as its data.
        Intent view = next.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://app.example/news", view.getDataString());
    }

    @Test
    public void otherClicksOpenTheSplashWithThePayloadExtras() {
        // The payload's extra map is passed on even when no activity is named. An "activity" key
        // inside extra is just a string extra here, not a target.
        Intent app = click("{\"display_type\":\"notification\",\"extra\":{\"activity\":\"x\"},\"body\":{\"after_open\":\"go_app\"}}");
        assertEquals(SplashActivity.class.getName(), app.getComponent().getClassName());
        assertEquals("x", app.getStringExtra("activity"));
        // A payload with no extra map at all still opens the splash screen.
        Intent bare = click("{\"display_type\":\"notification\",\"body\":{\"after_open\":\"go_app\"}}");
        assertEquals(SplashActivity.class.getName(), bare.getComponent().getClassName());
        Intent message = click("{\"display_type\":\"custom\",\"body\":{\"custom\":\"c\"}}");
        assertEquals(SplashActivity.class.getName(), message.getComponent().getClassName());
    }
}
