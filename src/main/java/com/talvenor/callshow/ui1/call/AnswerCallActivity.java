/*
 * Runs the in-call screen over the lock screen, built in code. It is a full-screen VideoView with
 * text for name, state and timer on top, and a DTMF keypad and a button row at the bottom.
 * bindCall reads the intent and registers this screen as a listener for that call with
 * CallManager. It then looks up the contact and call-show video off the main path and drives the
 * UI through onStateChanged. Later state changes arrive through the same callback. Every button
 * lands in onButtonClick, which acts on the bound call by label. When the call ends, the screen
 * switches to another live call if there is one, or closes after a second.
 */
package com.talvenor.callshow.ui1.call;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.talvenor.callshow.R;
import com.talvenor.callshow.data.VideoShowData;
import com.talvenor.callshow.db.ColorShowDb;
import com.talvenor.callshow.widget.answercall.AnswerCallLayout;
import com.talvenor.callshow.widget.answercall.AnswerCallView;

import java.io.File;
import java.util.List;

import app.call.CallManager;
import app.call.LockScreenStatus;
import app.util.SchedulerUtils;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import lib.util.ConfigManager;
import lib.util.DensityUtils;

/**
 * The call screen while the app is the default dialer: the caller's call-show video behind the
 * name, number and state, with answer and hang-up while ringing and mute, speaker, hold and
 * hang-up once the call runs. Source 4 first asks which SIM places the call. Source 6 shows a
 * ringing call the app does not own (it is not the default dialer): only its number is known, and
 * the phone answers and ends it.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class AnswerCallActivity extends AppCompatActivity implements CallManager.CallStateListener {

    public static final String EXTRA_CALL_ID = "extra_call_id";
    public static final String EXTRA_SUB_CALL_ID = "extra_sub_call_id";
    public static final String EXTRA_CALL_STATE = "extra_call_state";
    public static final String EXTRA_TODO = "extra_todo";
    public static final String EXTRA_SOURCE = "extra_source";
    public static final String EXTRA_NUMBER = "extra_number";

    /**
     * Null only for the number-only ringing case; onButtonClick relies on that to tell the cases
     * apart.
     */
    public String callId;
    /**
     * A second call id from the launcher, taken over by onCallEnded when CallManager reports no
     * other call.
     */
    public String subCallId;
    public TextView nameText;
    public TextView stateText;
    public Chronometer chronometer;
    public LinearLayout buttons;
    public LinearLayout keypad;
    public VideoView videoView;
    /**
     * These three toggles belong to the screen rather than the call and flip on each tap of their
     * button.
     */
    public boolean muted;
    public boolean speakerOn;
    public boolean held;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public static void startWithState(Context context, String callId, String subCallId, int state, int source) {
        Intent intent = createIntent(context, callId, source);
        intent.putExtra(EXTRA_SUB_CALL_ID, subCallId);
        intent.putExtra(EXTRA_CALL_STATE, state);
        context.startActivity(intent);
    }

    public static void startWithSource(Context context, String callId, String todo, int source) {
        Intent intent = createIntent(context, callId, source);
        intent.putExtra(EXTRA_TODO, todo);
        context.startActivity(intent);
    }

    public static void startForNumber(Context context, String number) {
        context.startActivity(createIntent(context, null, 6).putExtra(EXTRA_NUMBER, number));
    }

    public static Intent createIntent(Context context, String callId, int source) {
        Intent intent = new Intent(context, AnswerCallActivity.class);
        intent.putExtra(EXTRA_CALL_ID, callId);
        intent.putExtra(EXTRA_SOURCE, source);
        // NEW_TASK lets services and receivers start this screen. SINGLE_TOP sends a repeat start
        // to onNewIntent on the running instance instead of stacking a second call screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the window above the keyguard, wakes the screen and keeps it on for the whole
        // call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The views must exist before bindCall, since it writes to nameText, stateText and the
        // button row.
        setContentView(createContentView());
        bindCall(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the newest call rather than the one that first
        // created the screen.
        setIntent(intent);
        bindCall(intent);
    }

    public final View createContentView() {
        int gap = DensityUtils.dp2px(this, 16);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The video fills the screen behind
        // everything, the info block sits at the top, and the keypad and buttons at the bottom.
        root.addView(videoView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        LinearLayout info = new LinearLayout(this);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setGravity(Gravity.CENTER_HORIZONTAL);
        info.setPadding(gap, gap * 4, gap, gap);
        nameText = addText(info, 30);
        stateText = addText(info, 16);
        chronometer = new Chronometer(this);
        chronometer.setTextColor(Color.WHITE);
        info.addView(chronometer);
        root.addView(info, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
        LinearLayout bottom = new LinearLayout(this);
        bottom.setOrientation(LinearLayout.VERTICAL);
        keypad = createKeypad();
        bottom.addView(keypad);
        buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER);
        buttons.setPadding(gap, gap, gap, gap * 3);
        bottom.addView(buttons);
        root.addView(bottom, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        return root;
    }

    /**
     * The digits an active call sends as DTMF tones.
     */
    public final LinearLayout createKeypad() {
        LinearLayout keypad = new LinearLayout(this);
        keypad.setOrientation(LinearLayout.VERTICAL);
        keypad.setVisibility(View.GONE);
        String keys = "123456789*0#";
        // Four rows of three take the characters in order. Row 0 uses indices 0 to 2 ("123") and
        // row 3 uses indices 9 to 11 ("*0#").
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(this);
            for (int i = row * 3; i < row * 3 + 3; i++) {
                char digit = keys.charAt(i);
                Button key = new Button(this);
                key.setText(String.valueOf(digit));
                key.setOnClickListener(v -> {
                    // Each tap starts and stops the tone at once, so it sends one short tone and
                    // not a held key. callId is read at tap time, so the keypad follows a rebound
                    // call.
                    CallManager.getInstance().playDtmfTone(callId, digit);
                    CallManager.getInstance().stopDtmfTone(callId);
                });
                line.addView(key, new LinearLayout.LayoutParams(0, -2, 1f));
            }
            keypad.addView(line);
        }
        return keypad;
    }

    public final TextView addText(LinearLayout parent, int sizeSp) {
        TextView text = new TextView(this);
        text.setTextColor(Color.WHITE);
        text.setTextSize(sizeSp);
        // The shadow keeps the white text readable over bright frames of the video.
        text.setShadowLayer(4, 0, 0, Color.BLACK);
        parent.addView(text);
        return text;
    }

    public final void bindCall(Intent intent) {
        // Unregister from the old call before callId is overwritten; otherwise a rebind from
        // onNewIntent or onCallEnded would leave this screen listening to two calls.
        if (callId != null) {
            CallManager.getInstance().unregisterCallState(callId, this);
        }
        callId = intent.getStringExtra(EXTRA_CALL_ID);
        subCallId = intent.getStringExtra(EXTRA_SUB_CALL_ID);
        String ringingNumber = intent.getStringExtra(EXTRA_NUMBER);
        // The number-only path never registers with CallManager, so the UI is driven once by hand
        // as ringing and all buttons go through answerRingingCall.
        if (ringingNumber != null) {
            // If the ring has already stopped by the time the screen opens, it closes straight
            // away instead of showing a stale call.
            if (!LockScreenStatus.isCallRinging()) {
                finish();
                return;
            }
            LockScreenStatus.setCallerScreen(this);
            nameText.setText(ringingNumber);
            loadContact(ringingNumber);
            onStateChanged(Call.STATE_RINGING);
            return;
        }
        // A call without a number has the id "".
        if (callId == null || !CallManager.getInstance().containsCall(callId)) {
            finish();
            return;
        }
        CallManager.getInstance().registerCallState(callId, this);
        String number = CallManager.getInstance().getPhoneNumberById(callId);
        // The raw number stays as the name until loadContact finds a contact name to replace it.
        nameText.setText(TextUtils.isEmpty(number) ? getString(R.string.call_unknown_number) : number);
        loadContact(number);
        // The current state is applied right away, because the listener only reports later
        // changes.
        onStateChanged(CallManager.getInstance().getCallState(callId));
        // Only a launch marked "from_select_account" asks for a SIM; other launches never show the
        // dialog.
        if ("from_select_account".equals(intent.getStringExtra(EXTRA_TODO))) {
            selectAccount();
        }
    }

    /**
     * The contact's name and call-show video for the number: the contact's call show, or the one
     * for every caller ("" when there is none).
     */
    public static String[] findCallShow(Context context, String number) {
        // If the number has no contact or READ_CONTACTS is missing, name is null and the lookup
        // goes straight to the "ColorShowAll" entry. For example, an unknown number yields ["",
        // path of that entry] when the entry exists, or ["", ""] when it does not.
        String name = queryContactName(context, number);
        VideoShowData data = TextUtils.isEmpty(name) ? null
                : ColorShowDb.getDatabase().getVideoShowDao().getByContactName(name);
        if (data == null) {
            data = ColorShowDb.getDatabase().getVideoShowDao().getByContactName("ColorShowAll");
        }
        String video = data == null ? "" : data.getCallShowVideoPath();
        // Nulls are turned into "" so callers can use TextUtils.isEmpty on both slots without null
        // checks.
        return new String[]{name == null ? "" : name, video == null ? "" : video};
    }

    /**
     * Looks up the contact's name, then plays the contact's call show, or the one for every
     * caller.
     */
    public final void loadContact(String number) {
        // fromCallable defers the contact query and database reads until subscription, and the
        // compose step sets the threads. Adding the subscription to disposables lets onDestroy
        // cancel it before it writes into dead views.
        disposables.add(Observable.fromCallable(() -> findCallShow(this, number))
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(result -> {
                    // An empty name leaves the number on screen and does not blank it.
                    if (!TextUtils.isEmpty(result[0])) {
                        nameText.setText(result[0]);
                    }
                    playVideo(result[1]);
                }, Throwable::printStackTrace));
    }

    public static String queryContactName(Context context, String number) {
        // Returns null without querying when there is no number or no contacts permission, so an
        // unknown or denied lookup reads as "no contact".
        if (TextUtils.isEmpty(number) || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        // try-with-resources closes the cursor on every path and skips the close if the query
        // returned null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public final void playVideo(String path) {
        // Nothing plays for an empty path, a file no longer on disk, or when
        // "is_call_video_enable" is false; the default is on. The black background then stays.
        if (TextUtils.isEmpty(path) || !new File(path).exists()
                || !ConfigManager.getInstance().getBoolean("is_call_video_enable", true)) {
            return;
        }
        videoView.setVideoPath(path);
        videoView.setOnPreparedListener(mp -> {
            // The video loops for as long as the call screen is shown and is silenced, so only the
            // ring or the call's audio is heard.
            mp.setLooping(true);
            mp.setVolume(0f, 0f);
        });
        videoView.start();
    }

    @Override
    public void onStateChanged(int state) {
        // The keypad is shown only for an active call and is hidden on every other state,
        // including while held.
        keypad.setVisibility(state == Call.STATE_ACTIVE ? View.VISIBLE : View.GONE);
        switch (state) {
            case Call.STATE_RINGING:
                stateText.setText(R.string.call_state_ringing);
                showAnswerControls();
                break;
            case Call.STATE_DIALING:
            case Call.STATE_CONNECTING:
            case Call.STATE_NEW:
                stateText.setText(R.string.call_state_dialing);
                showButtons(R.string.call_mute, R.string.call_speaker, R.string.call_hang_up);
                break;
            case Call.STATE_ACTIVE:
            case Call.STATE_HOLDING:
                stateText.setText(state == Call.STATE_HOLDING ? R.string.call_state_holding : R.string.call_state_active);
                // connectTime is read as wall-clock milliseconds and turned into the elapsed-time
                // base the Chronometer needs. A call connected 65 000 ms ago gets base =
                // elapsedRealtime - 65000 and shows 01:05, and it stays right after a rebind. A
                // value of 0 or less leaves the timer stopped.
                long connectTime = CallManager.getInstance().getConnectTime(callId);
                if (connectTime > 0) {
                    chronometer.setBase(SystemClock.elapsedRealtime() - (System.currentTimeMillis() - connectTime));
                    chronometer.start();
                }
                showButtons(R.string.call_mute, R.string.call_speaker, R.string.call_hold, R.string.call_hang_up);
                break;
            case Call.STATE_DISCONNECTED:
            // -1 is handled exactly like a disconnect and ends the screen.
            case -1:
                onCallEnded();
                break;
            default:
                break;
        }
    }

    public final void onCallEnded() {
        chronometer.stop();
        stateText.setText(R.string.call_state_ended);
        // A remaining call takes priority over the stored subCallId; subCallId is used only if
        // CallManager still knows it.
        String other = CallManager.getInstance().getOtherCallId(callId);
        if (other == null && !TextUtils.isEmpty(subCallId) && CallManager.getInstance().containsCall(subCallId)) {
            other = subCallId;
        }
        if (other != null) {
            // bindCall reads the new call from this intent and re-registers the listener. The new
            // intent carries no sub id, so subCallId becomes null after the switch.
            Intent intent = createIntent(this, other, 5);
            bindCall(intent);
            // A call that was on hold behind the ended one is resumed, so the user does not land
            // on a held line.
            if (CallManager.getInstance().getCallState(other) == Call.STATE_HOLDING) {
                CallManager.getInstance().unholdCall(other);
            }
            return;
        }
        buttons.removeAllViews();
        // Clearing the buttons first blocks taps on the ended call during the one-second pause
        // before the screen closes.
        buttons.postDelayed(this::finish, 1000);
    }

    public final void showButtons(int... labels) {
        // The row is rebuilt on every state change; toggles redrawn this way start unselected even
        // if muted, speakerOn or held is still true.
        buttons.removeAllViews();
        for (int label : labels) {
            Button button = new Button(this);
            button.setText(label);
            button.setOnClickListener(v -> onButtonClick(label, v));
            // Zero width with weight 1 gives every button an equal share of the row whatever the
            // label count.
            buttons.addView(button, new LinearLayout.LayoutParams(0, -2, 1f));
        }
    }

    /**
     * Hang-up and answer in the style chosen under "key_answer_callshow_button_in_use_id".
     */
    public final void showAnswerControls() {
        // Replaces the plain buttons while ringing. Both views go through onButtonClick, so the
        // number-only case is handled there too.
        buttons.removeAllViews();
        AnswerCallLayout layout = new AnswerCallLayout(this, null);
        AnswerCallView answerCallView = layout.getAnswerCallView();
        answerCallView.hangUpView.setOnClickListener(v -> onButtonClick(R.string.call_hang_up, v));
        answerCallView.answerView.setOnClickListener(v -> onButtonClick(R.string.call_answer, v));
        buttons.addView(layout, new LinearLayout.LayoutParams(-1, -2));
    }

    public final void onButtonClick(int label, View button) {
        // With no call id, only answer versus anything else matters, and the phone's telecom
        // service acts on the ringing call.
        if (callId == null) {
            answerRingingCall(label == R.string.call_answer);
        } else if (!CallManager.getInstance().containsCall(callId)) {
            finish();
        } else if (label == R.string.call_answer) {
            CallManager.getInstance().answerCall(callId);
        } else if (label == R.string.call_hang_up) {
            CallManager.getInstance().disconnectCall(callId);
        } else if (label == R.string.call_mute) {
            // The flag is flipped first, and the button's selected state and the audio route
            // follow it, so the three stay in step as long as the taps come from this screen.
            muted = !muted;
            button.setSelected(muted);
            CallManager.getInstance().setMuted(muted);
        } else if (label == R.string.call_speaker) {
            speakerOn = !speakerOn;
            button.setSelected(speakerOn);
            CallManager.getInstance().setSpeakerOn(speakerOn);
        } else if (label == R.string.call_hold) {
            held = !held;
            button.setSelected(held);
            if (held) {
                CallManager.getInstance().holdCall(callId);
            } else {
                CallManager.getInstance().unholdCall(callId);
            }
        }
    }

    /**
     * The phone answers or ends the ringing call the app does not own; where it cannot, the screen
     * gives way to the phone's own.
     */
    @SuppressLint("MissingPermission")
    public final void answerRingingCall(boolean answer) {
        TelecomManager telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
        // acceptRingingCall needs API 26 and endCall needs API 28, both with ANSWER_PHONE_CALLS.
        // Without the API level, the service or the permission, the screen closes and does not
        // answer or end the call.
        if (telecomManager == null || Build.VERSION.SDK_INT < (answer ? Build.VERSION_CODES.O : Build.VERSION_CODES.P)
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ANSWER_PHONE_CALLS)
                != PackageManager.PERMISSION_GRANTED) {
            finish();
        } else if (answer) {
            telecomManager.acceptRingingCall();
        } else {
            telecomManager.endCall();
        }
    }

    public final void selectAccount() {
        TelecomManager telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
        // Without READ_PHONE_STATE the dialog is skipped silently and the call waits for an
        // account chosen elsewhere.
        if (telecomManager == null || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        List<PhoneAccountHandle> handles = telecomManager.getCallCapablePhoneAccounts();
        CharSequence[] labels = new CharSequence[handles.size()];
        for (int i = 0; i < handles.size(); i++) {
            // labels is filled in the order of handles, so the index the dialog returns picks the
            // matching handle.
            labels[i] = telecomManager.getPhoneAccount(handles.get(i)).getLabel();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.call_select_account)
                .setItems(labels, (dialog, which) -> CallManager.getInstance().selectPhoneAccount(callId, handles.get(which)))
                .setOnCancelListener(dialog -> CallManager.getInstance().disconnectCall(callId))
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back only sends the task to the background; the screen and its call listener stay alive
        // so the call can be brought back.
        moveTaskToBack(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown cancels the pending contact lookup, stops the timer and video, and unregisters
        // so CallManager does not call into a destroyed screen.
        disposables.dispose();
        chronometer.stop();
        videoView.stopPlayback();
        if (callId != null) {
            CallManager.getInstance().unregisterCallState(callId, this);
        }
    }
}
