/*
 * Bridges the telecom framework to CallManager. Each added call gets the shared callback, so its
 * state changes flow to CallManager, and a removed call is reported as disconnected and then
 * dropped. Mute and speaker commands arrive as startService intents built by sendAction.
 */
package com.talvenor.callshow.call;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;

import androidx.annotation.RequiresApi;

import app.call.CallManager;
import lib.util.Logger;

/**
 * The in-call service the system binds while the app is the default dialer. It hands every call
 * to CallManager, relays the calls' state changes, and applies mute and speaker actions.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class CallService extends InCallService {

    public static final String TAG = "CallService";

    /**
     * One callback instance serves every call, and the Call argument tells the calls apart.
     */
    public final Call.Callback callCallback = new Call.Callback() {
        @Override
        public void onStateChanged(Call call, int state) {
            CallManager.getInstance().notifyCallStateChanged(call, state);
        }
    };

    /**
     * action_mute_on / action_mute_off / action_speaker_on / action_speaker_off.
     */
    public static void sendAction(Context context, String action) {
        try {
            // startService can throw, for example while the app is in the background. The failure
            // is only logged, so that action is lost.
            context.startService(new Intent(context, CallService.class).setAction(action));
        } catch (Exception e) {
            Logger.warn(TAG, "sendAction " + action + " failed: " + e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing or unknown action does nothing. START_NOT_STICKY keeps the system from
        // restarting the service only to redeliver a command.
        String action = intent == null ? null : intent.getAction();
        if ("action_mute_on".equals(action) || "action_mute_off".equals(action)) {
            setMuted("action_mute_on".equals(action));
        } else if ("action_speaker_on".equals(action)) {
            setAudioRoute(CallAudioState.ROUTE_SPEAKER);
        } else if ("action_speaker_off".equals(action)) {
            setAudioRoute(CallAudioState.ROUTE_WIRED_OR_EARPIECE);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        Logger.info(TAG, "onCallAdded state=" + call.getState());
        call.registerCallback(callCallback);
        CallManager.getInstance().addCall(call);
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        call.unregisterCallback(callCallback);
        // Every removal is reported as STATE_DISCONNECTED, even if the callback already delivered
        // it, and this report always comes before removeCall.
        CallManager.getInstance().notifyCallStateChanged(call, Call.STATE_DISCONNECTED);
        CallManager.getInstance().removeCall(call);
    }
}
