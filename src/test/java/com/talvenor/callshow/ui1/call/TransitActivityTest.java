/*
 * Tests that a dial intent sent from outside the app resolves to one of the app's activities, and
 * that TransitActivity asks for CALL_PHONE before doing anything. The dial helper drives both
 * outcomes, granted and refused. When granted, the page places an ACTION_CALL for the same number
 * and finishes after a delay. When refused, it places no call and finishes at once.
 */
package com.talvenor.callshow.ui1.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A dial intent from another app reaches TransitActivity, which places the call. */
@RunWith(RobolectricTestRunner.class)
public class TransitActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds an implicit ACTION_DIAL intent for the number 10086 with no component, and lets the
     * package manager resolve it. This proves the app's manifest claims the dial action. The
     * resolved class name is then set on the intent, so the activity receives what the system
     * would deliver. Setup must request CALL_PHONE first.
     */
    private TransitActivity dial(boolean grant) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10086"));
        intent.setComponent(null);
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        TransitActivity activity = Robolectric.buildActivity(TransitActivity.class, intent).setup().get();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Clears whatever setup started, so that only activities launched in response to the
        // permission answer are seen afterwards.
        shadowOf(activity).clearNextStartedActivities();
        if (grant) {
            // The grant is also recorded on the shadow application, so the page's own permission
            // check agrees with the result it is handed.
            shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        }
        // The result is delivered with request code 0x04B1, which is 1201.
        activity.onRequestPermissionsResult(0x04B1, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        return activity;
    }

    @Test
    public void aDialIntentPlacesTheCallOnceCallPhoneIsGranted() {
        TransitActivity activity = dial(true);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
        // After placing the call, the page finishes only once two seconds of main-looper time have
        // passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedPermissionPlacesNoCall() {
        TransitActivity activity = dial(false);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // When the permission is refused, the page finishes immediately without any looper time
        // passing.
        assertTrue(activity.isFinishing());
    }
}
