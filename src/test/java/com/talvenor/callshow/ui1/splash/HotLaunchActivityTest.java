package com.talvenor.callshow.ui1.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HotLaunchActivityTest {

    @Test
    public void warmStartShowsTheAdThenCloses() {
        HotLaunchActivity hot = Robolectric.buildActivity(HotLaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, hot.binding.adContainer.getChildCount());
        assertFalse(hot.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(hot.isFinishing());
        assertNull(shadowOf(hot).getNextStartedActivity());
    }
}
