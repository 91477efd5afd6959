/*
 * Drives CallService the way the system's telecom would. setUp binds it and hands it a recording
 * IInCallAdapter, and update() feeds it call states, either through the shadow's addCall or as
 * update messages on the service's handler. Each step idles the main looper so that the service,
 * CallManager and AnswerCallActivity react before anything is asserted. The call screen is built
 * from the intent the service started, and its buttons are tapped by text or content description.
 * Each tap is checked against the latest adapter call recorded in telecom.
 */
package com.talvenor.callshow.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telecom.Call;
import android.telecom.ParcelableCall;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.internal.telecom.IInCallAdapter;
import com.talvenor.callshow.R;
import com.talvenor.callshow.ui1.call.AnswerCallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInCallService;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.call.CallManager;

/** Calls as the default dialer, from the system's InCallService binding to the call screen. */
@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** What the app asked the system's telecom to do. */
    private final List<String> telecom = new ArrayList<>();
    /**
     * Shadow of the service under test; its addCall delivers a brand-new call the way a system
     * binding would.
     */
    private ShadowInCallService system;
    /** Where the system's telecom posts to the bound service (InCallService.mHandler). */
    private Handler binder;

    @Before
    public void setUp() {
        // A fresh CallManager before each test, because the singleton keeps the call list and
        // calls tracked in an earlier test would otherwise still be present.
        CallManager.InstanceHolder.instance = new CallManager();
        CallService service = Robolectric.setupService(CallService.class);
        system = Shadow.extract(service);
        binder = ReflectionHelpers.getField(service, "mHandler");
        // Message 1 on the handler carries the adapter the service uses to ask telecom for
        // actions. The proxy records each call as the method name plus its first argument, for
        // example "answerCall tc1", and returns null for every method.
        binder.obtainMessage(1, (IInCallAdapter) Proxy.newProxyInstance(IInCallAdapter.class.getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (proxy, method, args) -> {
                    // args is null for methods with no parameters, so those are recorded as the
                    // bare method name.
                    telecom.add(method.getName() + (args == null ? "" : " " + args[0]));
                    return null;
                })).sendToTarget();
        // The adapter message only reaches the service once the main looper runs.
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a call with the given telecom id, state and tel: handle. A new id must go through
     * update(true, ...) before any update(false, ...), since the latter only posts message 3 as a
     * change to an existing call. Only active calls get a connect time of now; all others get 0.
     */
    private void update(boolean added, String id, String number, int state) {
        ParcelableCall call = new ParcelableCall.ParcelableCallBuilder().setId(id).setState(state)
                .setHandle(Uri.fromParts("tel", number, null)).setChildCallIds(Collections.emptyList())
                .setConferenceableCallIds(Collections.emptyList()).setExtras(new Bundle())
                .setIntentExtras(new Bundle()).setConnectTimeMillis(state == Call.STATE_ACTIVE ? System.currentTimeMillis() : 0)
                .createParcelableCall();
        if (added) {
            system.addCall(call);
        } else {
            binder.obtainMessage(3, call).sendToTarget();
        }
        idle();
    }

    /**
     * Consumes the next activity the app started, so every screen() call needs its own start. It
     * checks that this is the call screen before building it through setup().
     */
    private AnswerCallActivity screen() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AnswerCallActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AnswerCallActivity.class, intent).setup().get();
    }

    private List<String> buttons(AnswerCallActivity activity) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < activity.buttons.getChildCount(); i++) {
            labels.add(((Button) activity.buttons.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    /**
     * label is a string resource id, resolved through the activity so that taps follow the app's
     * own strings.
     */
    private void tap(AnswerCallActivity activity, int label) {
        tap(activity.buttons, activity.getString(label));
    }

    private void tap(ViewGroup controls, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Matching on either text or content description finds text buttons and icon-only keys
        // alike. The first match is clicked, and a label with no match makes get(0) throw.
        controls.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        idle();
    }

    @Test
    public void anIncomingCallIsAnsweredMutedAndHungUpOnTheCallScreen() {
        update(true, "tc1", "138 0000 0000", Call.STATE_RINGING);
        AnswerCallActivity activity = screen();
        // callId drops the spaces while the shown name keeps them: "138 0000 0000" becomes
        // "13800000000".
        assertEquals("13800000000", activity.callId);
        assertEquals("138 0000 0000", activity.nameText.getText().toString());
        assertEquals("Incoming call", activity.stateText.getText().toString());
        tap(activity, R.string.call_answer);
        assertEquals("answerCall tc1", telecom.get(telecom.size() - 1));

        update(false, "tc1", "138 0000 0000", Call.STATE_ACTIVE);
        assertEquals("In call", activity.stateText.getText().toString());
        assertTrue(buttons(activity).contains("Hold"));
        // One keypad tap sends both a DTMF start and a stop for the call, so the last two recorded
        // actions are checked together.
        tap(activity.keypad, "5");
        assertEquals(Arrays.asList("playDtmfTone tc1", "stopDtmfTone tc1"), telecom.subList(telecom.size() - 2, telecom.size()));
        tap(activity, R.string.call_mute);
        // Mute is not an adapter call; it starts a service with the action action_mute_on.
        assertEquals("action_mute_on", shadowOf(app).getNextStartedService().getAction());
        tap(activity, R.string.call_hang_up);
        assertEquals("disconnectCall tc1", telecom.get(telecom.size() - 1));

        update(false, "tc1", "138 0000 0000", Call.STATE_DISCONNECTED);
        assertEquals("Call ended", activity.stateText.getText().toString());
        assertTrue(CallManager.getInstance().hasNoCalls());
        // The screen finishes on a delay, so the looper clock is advanced one second before
        // checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());

        // An empty number is shown as "Unknown number", and answering targets the new telecom id
        // tc2.
        update(true, "tc2", "", Call.STATE_RINGING);
        activity = screen();
        assertEquals("Unknown number", activity.nameText.getText().toString());
        tap(activity, R.string.call_answer);
        assertEquals("answerCall tc2", telecom.get(telecom.size() - 1));
    }

    @Test
    public void aSecondCallHoldsTheFirstWhichResumesWhenTheSecondEnds() {
        update(true, "tc1", "10086", Call.STATE_RINGING);
        // Discards the start made for tc1 so that the later screen() reads the one made for tc2.
        shadowOf(app).getNextStartedActivity();
        update(false, "tc1", "10086", Call.STATE_ACTIVE);

        // A second ringing call while tc1 is active makes the app ask telecom to hold tc1. The
        // screen then shows tc2 as its main call and tc1 as subCallId.
        update(true, "tc2", "10010", Call.STATE_RINGING);
        assertTrue(telecom.contains("holdCall tc1"));
        AnswerCallActivity activity = screen();
        assertEquals("10010", activity.callId);
        assertEquals("10086", activity.subCallId);
        // Confirms the hold the way the system would after holdCall.
        update(false, "tc1", "10086", Call.STATE_HOLDING);

        // When tc2 ends, the screen falls back to tc1, shows it as on hold and asks telecom to
        // unhold it.
        update(false, "tc2", "10010", Call.STATE_DISCONNECTED);
        assertEquals("10086", activity.callId);
        assertEquals("On hold", activity.stateText.getText().toString());
        assertEquals("unholdCall tc1", telecom.get(telecom.size() - 1));
    }
}
