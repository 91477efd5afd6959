/*
 * Sends the app's PHONE_STATE_CHANGED receiver the telephony states a call goes through and checks
 * the static call state in LockScreenStatus. CallLogProvider answers both the call log and
 * contacts authorities. After a call ends, a call log change notification should start the
 * CallOverActivity card built from the newest log row. A ringing call with a stored show and the
 * overlay permission should open AnswerCallActivity with the video, the contact name and the
 * torch. Switches, timing and missing permissions suppress these screens. Work done on worker
 * threads is awaited by polling, so a null started intent means nothing was launched in time.
 */
package com.talvenor.callshow.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.talvenor.callshow.Phone;
import com.talvenor.callshow.R;
import com.talvenor.callshow.data.VideoShowData;
import com.talvenor.callshow.db.ColorShowDb;
import com.talvenor.callshow.ui1.call.AnswerCallActivity;
import com.talvenor.callshow.ui1.call.CallOverActivity;
import com.talvenor.callshow.ui1.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.call.LockScreenStatus;
import app.parse.CounterStore;
import app.util.NotificationHelper;
import lib.util.ConfigManager;

/** Call states through the PHONE_STATE receiver, the after-call card and the ongoing notification. */
@RunWith(RobolectricTestRunner.class)
public class CoolPhoneStateReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The phone's call log: one missed or answered call from 10086; its contacts: Mum. */
    public static class CallLogProvider extends Phone.Provider {
        /**
         * Length in seconds of the single call log row; 0 turns it into a missed call. It is
         * static so a test can set it before the app queries, and setUp resets it to 65.
         */
        static int duration = 65;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Row values are positional against the projection the app asks for, and MatrixCursor
            // rejects a row whose length differs from it. So the contacts query must ask for one
            // column, and the call log query for five in this order.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (ContactsContract.AUTHORITY.equals(uri.getAuthority())) {
                cursor.addRow(new Object[]{"Mum"});
                return cursor;
            }
            cursor.addRow(new Object[]{"10086", "Operator", System.currentTimeMillis(),
                    duration == 0 ? CallLog.Calls.MISSED_TYPE : CallLog.Calls.INCOMING_TYPE, duration});
            return cursor;
        }
    }

    @Before
    public void setUp() {
        // LockScreenStatus keeps static state, so it is reset to idle to clear ringing or in-call
        // flags left by an earlier test.
        LockScreenStatus.onCallIdle();
        CallLogProvider.duration = 65;
        // One provider class serves both authorities; query tells them apart by the uri's
        // authority.
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(CallLogProvider.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
    }

    private void phone(int state, String number) {
        // The shadow's state is set before the broadcast so that what TelephonyManager reports
        // matches the broadcast; idling then runs the receiver.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, number);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's worker threads answer, for at most 2 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 100 rounds of 20 ms give the 2 s bound. On timeout it returns quietly, so the caller
        // asserts on whatever is there.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private Intent started() throws InterruptedException {
        // peek waits without consuming the start; get then takes it, and returns null if nothing
        // arrived in time.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The call log gets its row after the call: the system notifies observers. */
    private Intent callLogChanged() throws InterruptedException {
        app.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        return started();
    }

    /** The call show chosen for every caller, as the preview's "set for all callers" stores it. */
    private File callShowForAll() throws Exception {
        // The video file is created on disk so the stored show points at an existing path;
        // createNewFile fails the test if it is already there.
        File video = new File(app.getFilesDir(), "show.mp4");
        assertTrue(video.createNewFile());
        VideoShowData all = new VideoShowData();
        // ColorShowAll as the contact name is what makes this row the show for every caller.
        all.setContactName("ColorShowAll");
        all.setCallShowVideoPath(video.getPath());
        // The insert runs on its own thread and is joined, so the row is stored before the next
        // ring.
        Thread thread = new Thread(() -> ColorShowDb.getDatabase().getVideoShowDao().insertAll(Collections.singletonList(all)));
        thread.start();
        thread.join();
        return video;
    }

    private AnswerCallActivity callScreen() throws InterruptedException {
        AnswerCallActivity screen = Robolectric.buildActivity(AnswerCallActivity.class, started()).setup().get();
        // The name is filled in from contacts after the screen is built, so the test waits until
        // it reads "Mum".
        waitFor(() -> "Mum".contentEquals(screen.nameText.getText()));
        return screen;
    }

    private static void tap(AnswerCallActivity screen, int label) {
        ArrayList<View> found = new ArrayList<>();
        // Only content descriptions are searched here, and no looper idle follows the click.
        screen.buttons.findViewsWithText(found, screen.getString(label), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }

    /**
     * A full answered call: ringing, then off-hook, then idle with no number.
     */
    private void call(String number) {
        phone(TelephonyManager.CALL_STATE_RINGING, number);
        phone(TelephonyManager.CALL_STATE_OFFHOOK, number);
        phone(TelephonyManager.CALL_STATE_IDLE, null);
    }

    @Test
    public void aCallIsTrackedThenTheAfterCallCardShowsIt() throws InterruptedException {
        phone(TelephonyManager.CALL_STATE_RINGING, "10086");
        assertTrue(LockScreenStatus.isCallRinging());
        assertEquals("10086", LockScreenStatus.getLastNumber());
        phone(TelephonyManager.CALL_STATE_OFFHOOK, "10086");
        assertTrue(LockScreenStatus.isInCall());
        assertFalse(LockScreenStatus.isCallRinging());
        phone(TelephonyManager.CALL_STATE_IDLE, null);
        // Back at idle, the lock screen is no longer suppressed.
        assertFalse(LockScreenStatus.isLockSuppressed());

        Intent card = callLogChanged();
        assertEquals(CallOverActivity.class.getName(), card.getComponent().getClassName());
        CallOverActivity activity = Robolectric.buildActivity(CallOverActivity.class, card).setup().get();
        assertEquals("Operator", ((TextView) activity.findViewById(R.id.tv_contact_name)).getText().toString());
        assertEquals("10086", ((TextView) activity.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("Call ended", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The row's 65 seconds are shown as one minute and five seconds.
        assertEquals("1分5秒", ((TextView) activity.findViewById(R.id.tv_duration)).getText().toString());

        // Calling back dials the card's number rather than placing the call.
        activity.findViewById(R.id.tv_call_back).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void aMissedCallCardHasNoDuration() throws InterruptedException {
        // A duration of 0 makes the provider report a missed call, so the card is titled "Missed
        // call" and leaves the duration empty.
        CallLogProvider.duration = 0;
        phone(TelephonyManager.CALL_STATE_RINGING, "10086");
        phone(TelephonyManager.CALL_STATE_IDLE, null);
        CallOverActivity activity = Robolectric.buildActivity(CallOverActivity.class, callLogChanged()).setup().get();
        assertEquals("Missed call", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_duration)).getText().toString());
    }

    @Test
    public void noCardWhenSwitchedOffLateWithoutACallOrWithoutCallLogAccess() throws InterruptedException {
        // With the call alert switch set to "0" (stored for three days in seconds), a finished
        // call starts no card.
        CounterStore.putValue("key_is_call_alert_enable", "0", 3 * 24 * 60 * 60);
        call("10086");
        assertNull(callLogChanged());
        CounterStore.putValue("key_is_call_alert_enable", "1", 3 * 24 * 60 * 60);

        call("10086");
        // Moving the last observation time 4000 ms into the past makes the following log change
        // count as too late, so no card starts.
        CoolPhoneStateReceiver.CallAlertManager.getInstance().lastObserveTime -= 4000;
        assertNull(callLogChanged());

        // An idle broadcast with no call before it does not start a card.
        phone(TelephonyManager.CALL_STATE_IDLE, null);
        assertNull(callLogChanged());

        // Without READ_CALL_LOG, a finished call starts no card.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALL_LOG);
        call("10086");
        assertNull(callLogChanged());
    }

    @Test
    @Config(shadows = Phone.Telecom.class)
    public void aRingingCallShowsTheChosenCallShowWhichThePhoneAnswersOrEnds() throws Exception {
        File video = callShowForAll();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.ANSWER_PHONE_CALLS);
        // The call flash switch plus camera "0" with a flash unit lets the ringing call turn the
        // torch on.
        ConfigManager.getInstance().putBoolean("key_is_call_flash_show_enable", true);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", flash);
        Phone.Telecom.asked.clear();

        phone(TelephonyManager.CALL_STATE_RINGING, "13800138000");
        AnswerCallActivity screen = callScreen();
        assertEquals("Mum", screen.nameText.getText().toString());
        // The screen plays the video stored for all callers, and the name comes from contacts
        // rather than from the number.
        assertEquals(video.getPath(), shadowOf(screen.videoView).getVideoPath());
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // Hanging up only asks telecom to endCall. The screen finishes and the torch goes off once
        // the phone reports idle.
        tap(screen, R.string.call_hang_up);
        assertEquals(Arrays.asList("endCall"), Phone.Telecom.asked);
        phone(TelephonyManager.CALL_STATE_IDLE, null);
        assertTrue(screen.isFinishing());
        assertFalse(shadowOf(cameras).getTorchMode("0"));

        phone(TelephonyManager.CALL_STATE_RINGING, "13800138000");
        screen = callScreen();
        // Answering asks telecom to acceptRingingCall, and the screen finishes once the phone
        // reports off-hook.
        tap(screen, R.string.call_answer);
        assertEquals(Arrays.asList("endCall", "acceptRingingCall"), Phone.Telecom.asked);
        phone(TelephonyManager.CALL_STATE_OFFHOOK, "13800138000");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noCallShowWithoutAChosenShowOrTheOverlayPermission() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // With overlays allowed but no show stored, ringing starts nothing.
        phone(TelephonyManager.CALL_STATE_RINGING, "13800138000");
        assertNull(started());

        callShowForAll();
        // With a show stored but overlays not allowed, ringing starts nothing either.
        ShadowSettings.setCanDrawOverlays(false);
        phone(TelephonyManager.CALL_STATE_RINGING, "13800138000");
        assertNull(started());
    }

    @Test
    public void asTheDefaultDialerRingingIsLeftToTheCallScreen() {
        // When the app is the default dialer, the receiver leaves ringing to CallService and does
        // not mark the call as ringing.
        shadowOf((TelecomManager) app.getSystemService(Context.TELECOM_SERVICE)).setDefaultDialerPackage(app.getPackageName());
        phone(TelephonyManager.CALL_STATE_RINGING, "10086");
        assertFalse(LockScreenStatus.isCallRinging());
    }

    @Test
    public void theKeepAliveStartShowsTheOngoingNotificationOnceAgreed() {
        // Cleared so that no helper kept from an earlier test is reused.
        NotificationHelper.instance = null;
        Intent start = null;
        // The app has already broadcast an explicit intent to MasterReceiver by the time the test
        // starts; the last one is kept so it can be replayed.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (sent.getComponent() != null && sent.getComponent().getClassName().equals(MasterReceiver.class.getName())) {
                start = sent;
            }
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(Looper.getMainLooper()).idle();
        // Until the user has agreed, the keep-alive start posts no notification with id 100.
        assertNull(shadowOf(nm).getNotification(100));

        // After agreement, replaying the same start posts an ongoing notification on color_channel
        // whose tap opens SplashActivity.
        ConfigManager.getInstance().putBoolean("key_is_agreed", true);
        app.sendBroadcast(start);
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf(nm).getNotification(100);
        assertEquals("color_channel", n.getChannelId());
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(SplashActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
