/*
 * Tracks telecom calls in a map keyed by the handle's number with spaces removed, and routes
 * answer, hold, disconnect and DTMF actions to the matching Call. addCall stores a call, puts
 * every other stored call on hold and launches AnswerCallActivity; removeCall drops it again.
 * Listeners registered per call id under a shared lock receive the states pushed through
 * notifyCallStateChanged. Lookups that must succeed go through requireCall, which logs the stack
 * and ends the process when the call is missing; getCallId does the same for a call without a
 * readable handle. Speaker and mute are delegated to CallService through action strings.
 */
package app.call;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.telecom.Call;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telecom.VideoProfile;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;
import androidx.core.content.ContextCompat;

import com.talvenor.callshow.App;
import com.talvenor.callshow.call.CallService;
import com.talvenor.callshow.ui1.call.AnswerCallActivity;

import app.push.AnalyticsHelper;
import lib.util.Logger;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@RequiresApi(api = Build.VERSION_CODES.M)
public class CallManager {

    public interface CallStateListener {

        void onStateChanged(int state);
    }

    /**
     * The holder class is initialised on the first getInstance call, which creates the single
     * instance then.
     */
    public static class InstanceHolder {
        public static CallManager instance = new CallManager();
    }

    public static CallManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Keyed by getCallId; a second call from the same number replaces the first entry under that
     * key.
     */
    public Map<String, Call> calls = new ArrayMap<>();
    /**
     * ArraySet values, so registering the same listener twice for an id keeps one entry.
     */
    public Map<String, Set<CallStateListener>> stateListeners = new ArrayMap<>();
    /**
     * Guards stateListeners in register, unregister and notify.
     */
    public final Object lock = new Object();

    /**
     * Example: with "123" stored and "456" arriving, "123" is put on hold and the activity starts
     * with callId "456", subCallId "123" and source 1.
     */
    public void addCall(@NonNull Call call) {
        String number = getCallId(call);
        Logger.debug("addCall callId: " + number);
        calls.put(number, call);
        // Stays null for a lone call; with several others it ends as the last other id visited.
        String subCallId = null;
        if (calls.size() > 1) {
            for (String callId : calls.keySet()) {
                if (!TextUtils.equals(callId, number)) {
                    holdCall(callId);
                    subCallId = callId;
                }
            }
        }
        Logger.info("CallManager","AnswerCallActivity start 1, callId=" + number
                + ",subCallId=" + subCallId
                + ",initialState=" + call.getState());
        AnswerCallActivity.startWithState(App.getApp(), number,subCallId,call.getState(), 1);
    }

    /**
     * Listener sets in stateListeners stay as they are; only unregisterCallState removes them.
     */
    public void removeCall(Call call) {
        String callId = getCallId(call);
        if (!TextUtils.isEmpty(callId)) {
            calls.remove(callId);
        }
    }

    public boolean containsCall(@NonNull String callId) {
        return calls.containsKey(callId);
    }

    public boolean hasNoCalls() {
        return calls.isEmpty();
    }

    /**
     * An unknown id makes requireCall end the process before disconnect is reached; the hold,
     * unhold and answer methods below behave the same way.
     */
    public void disconnectCall(@NonNull String callId) {
        Call call = requireCall(calls.get(callId));
        call.disconnect();
    }

    public void holdCall(@NonNull String callId) {
        Call call = requireCall(calls.get(callId));
        call.hold();
    }

    public void unholdCall(@NonNull String callId) {
        Call call = requireCall(calls.get(callId));
        call.unhold();
    }

    public void answerCall(@NonNull String callId) {
        Call call = requireCall(calls.get(callId));
        // Always answers as audio only, even when isVideoCall would report true.
        call.answer(VideoProfile.STATE_AUDIO_ONLY);
    }

    /**
     * Generic so any lookup result can be passed through; on null it reports a
     * NullPointerException carrying the current stack trace, then calls killApp.
     */
    public final <T> T requireCall(T call) {
        if (call == null) {
            String stack = Arrays.toString(Thread.currentThread().getStackTrace());
            AnalyticsHelper.logException(new NullPointerException("call is null and stack: \n" + stack));
            killApp();
        }
        return call;
    }

    /**
     * Unlike the requireCall paths, a missing call is only logged; false means the chosen account
     * is not saved as the default.
     */
    public void selectPhoneAccount(String callId, PhoneAccountHandle accountHandle) {
        Call call = calls.get(callId);
        if (call == null) {
            Logger.debug("continueCall call is null");
            return;
        }
        call.phoneAccountSelected(accountHandle, false);

    }

    /**
     * Only STATE_BIDIRECTIONAL counts, so transmit-only or receive-only video returns false.
     */
    public boolean isVideoCall(@NonNull Call call) {
        Call.Details details = call.getDetails();
        if (details == null) {
            return false;
        }
        int videoState = details.getVideoState();
        Logger.debug("isVideoCall videoState: " + videoState);
        return videoState == VideoProfile.STATE_BIDIRECTIONAL;
    }

    public void registerCallState(@NonNull String callId, CallStateListener stateListener) {
        Logger.debug("registerCallState callId: " + callId + " ,stateListener: "+ stateListener);
        synchronized (lock) {
            Set<CallStateListener> set = stateListeners.get(callId);
            // The first listener for an id creates its set; put stores it, and re-putting an
            // existing set changes nothing.
            if (set == null) {
                set = new ArraySet<>();
            }
            set.add(stateListener);
            stateListeners.put(callId, set);
        }
    }

    public synchronized void unregisterCallState(@NonNull String callId, CallStateListener stateListener) {
        Logger.debug("unregisterCallState callId: " + callId + " ,stateListener: " + stateListener);
        synchronized (lock) {
            Set<CallStateListener> set = stateListeners.get(callId);
            if (set == null || set.isEmpty()) {
                return;
            }
            set.remove(stateListener);
            // Dropping the id with its last listener lets notifyCallStateChanged take its early
            // return for that id.
            if (set.isEmpty()) {
                stateListeners.remove(callId);
            }
        }
    }

    public void notifyCallStateChanged(@NonNull Call call, int state) {
        synchronized (lock) {
            String callId = getCallId(call);
            if (TextUtils.isEmpty(callId)) {
                Logger.warn("CallManager", "updateCallState callId is empty");
                return;
            }
            Logger.warn("CallManager", "updateCallState number: " + callId + " , state: " + state);
            Set<CallStateListener> set = stateListeners.get(callId);
            if (set == null || set.isEmpty()) {
                Logger.warn("CallManager", "updateCallState: callStateChanged is empty");
                return;
            }
            // Listeners run on the caller's thread while lock is held.
            for (CallStateListener listener : set) {
                if (listener != null) {
                    listener.onStateChanged(state);
                } else {
                    Logger.warn("CallManager", "updateCallState stateListener is null");
                }
            }
        }
    }

    /**
     * Ends the process through requireCall for an unknown id, whereas stopDtmfTone just skips a
     * missing call.
     */
    public void playDtmfTone(@NonNull String callId, Character digit) {
        Logger.warn("CallManager", "playNumberTone number: " + callId + " , num: " + digit);
        Call call = requireCall(calls.get(callId));
        call.playDtmfTone(digit);
    }

    public void stopDtmfTone(@NonNull String callId) {
        Call call = calls.get(callId);
        if (call != null) {
            call.stopDtmfTone();
        }
    }


    /**
     * Speaker routing is not set on the Call; CallService receives "action_speaker_on" or
     * "action_speaker_off".
     */
    public void setSpeakerOn(boolean isSpeakerOn) {
        CallService.sendAction(App.getApp(), isSpeakerOn ? "action_speaker_on" : "action_speaker_off");
    }

    public final boolean hasDualSimAccounts() {
        TelecomManager telecomManager = (TelecomManager) App.getApp().getSystemService(Context.TELECOM_SERVICE);
        if (telecomManager == null) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(App.getApp(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        List<PhoneAccountHandle> handles = telecomManager.getCallCapablePhoneAccounts();
        // True only for exactly two call-capable accounts: one or three give false, as do a
        // missing TelecomManager or a missing READ_PHONE_STATE permission.
        return handles != null && !handles.isEmpty() && handles.size() == 2;
    }

    /**
     * Notifications are cancelled first, before the process is ended.
     */
    public final void killApp() {
        ((NotificationManager) App.getApp().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        Process.killProcess(Process.myPid());
    }

    public int getCallCount() {
        return calls.size();
    }

    /**
     * Example: a handle of "tel:123 456" has scheme-specific part "123 456", which becomes the id
     * "123456". Null details or handle land in the catch, which reports the error and ends the
     * process.
     */
    public String getCallId(Call call) {
        try {
            Uri handle = call.getDetails().getHandle();
            String number = handle.getSchemeSpecificPart();
            return number.replace(" ", "");
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsHelper.logException(new Exception("CallManager getCallId error:", e));
            killApp();
        }
        return null;
    }

    /**
     * Returns 0 for an empty or unknown id, or when the call has no details.
     */
    public long getConnectTime(@NonNull String callId) {
        if (!TextUtils.isEmpty(callId) && calls.get(callId) != null) {
            Call.Details details = Objects.requireNonNull(calls.get(callId)).getDetails();
            if (details != null) {
                return details.getConnectTimeMillis();
            }
        }
        return 0;
    }

    /**
     * Unlike getCallId, this keeps spaces ("123 456") and returns null on a null call or any
     * failure instead of ending the process.
     */
    @Nullable
    public String getPhoneNumber(Call call) {
        try {
            if (call == null) {
                Logger.warn("CallManager", "getPhoneNumber: call is null ");
                return null;
            }
            Uri handle = call.getDetails().getHandle();
            return handle.getSchemeSpecificPart();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public String getPhoneNumberById(String callId) {
        Call call = calls.get(callId);
        if (call == null) {
            Logger.warn("CallManager", "getPhoneNumber: call is null " + callId);
            return null;
        }
        return getPhoneNumber(call);
    }

    /**
     * -1 marks an unknown id; known ids return the Call's own state.
     */
    public int getCallState(String callId) {
        Call call = calls.get(callId);
        if (call == null) {
            Logger.warn("CallManager", "getState: call is null");
            return -1;
        }
        return call.getState();
    }

    /**
     * With two or more calls, returns the first id in map order that differs from callId.
     */
    @Nullable
    public String getOtherCallId(String callId) {

        if (calls.size() < 2) {
            return null;
        }

        for (String id : calls.keySet()) {
            if (!TextUtils.equals(id, callId)) {
                return id;
            }
        }
        return null;
    }

    /**
     * Opens the first ringing call with source 2 and records its number in LockScreenStatus. If
     * none rings, callId is left as the last key visited, or "" with no calls, and the activity
     * opens with source 3. Example: calls A (active) and B (holding) start source 3 for B.
     */
    public void answerFromFloatWindow(){
        String callId = "";
        if (calls.size() > 0) {
            for (Map.Entry<String, Call> entry : calls.entrySet()) {
                callId = entry.getKey();
                Call call = entry.getValue();
                if (call.getState() == Call.STATE_RINGING) {
                    Logger.info("CallManager","AnswerCallActivity start 2, callId=" + callId
                            + ",subCallId="
                            + ",initialState=" + call.getState());
                    AnswerCallActivity.startWithState(App.getApp(), callId,"",call.getState(), 2);
                    LockScreenStatus.recordCall(App.getApp(), getPhoneNumber(call));
                    return;
                }
            }
        }
        Logger.info("CallManager","AnswerCallActivity start 3, callId=" + callId +
                ",todo=from_float_window");
        AnswerCallActivity.startWithSource(App.getApp(), callId,"from_float_window", 3);
    }

    /**
     * With exactly two call-capable accounts the activity opens with source 4; otherwise the
     * process is ended.
     */
    public void answerFromSelectAccount(String callId){
        if (hasDualSimAccounts()) {
            Logger.info("CallManager","AnswerCallActivity start 4, callId=" + callId
                    + ",todo=from_select_account");
            AnswerCallActivity.startWithSource(App.getApp(), callId,"from_select_account", 4);
        } else {
            killApp();
        }
    }

    public boolean isRinging(String callId) {
        Call call = calls.get(callId);
        if (call == null) {
            return false;
        }
        return call.getState() == Call.STATE_RINGING;
    }

    public void setMuted(boolean isMuted) {
        CallService.sendAction(App.getApp(), isMuted ? "action_mute_on" : "action_mute_off");
    }

    /**
     * Maps Call state constants to fixed names; any other value, such as -1 from getCallState,
     * gives "state_unknown".
     */
    public String getStateName(int state) {
        switch (state) {
            case Call.STATE_NEW:
                return "state_new";
            case Call.STATE_CONNECTING:
                return "state_connecting";
            case Call.STATE_DIALING:
                return "state_dialing";
            case Call.STATE_ACTIVE:
                return "state_active";
            case Call.STATE_HOLDING:
                return "state_holding";
            case Call.STATE_DISCONNECTING:
                return "state_disconnecting";
            case Call.STATE_DISCONNECTED:
                return "state_disconnected";
            case Call.STATE_RINGING:
                return "state_ringing";
            case Call.STATE_SELECT_PHONE_ACCOUNT:
                return "state_select_phone_account";
            case Call.STATE_PULLING_CALL:
                return "state_pulling_call";
        }
        return "state_unknown";
    }
}
