/*
 * Shows a summary card for a finished call from a CallInfo passed in the intent, and lets the user
 * close it, open the dialer with the number, or open a text message to it. With no CallInfo the
 * screen closes before touching any view. Each action starts its screen and then closes the card.
 */
package com.talvenor.callshow.ui1.call;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.CallInfo;
import com.talvenor.callshow.databinding.CallOverActivityBinding;

import app.push.AnalyticsHelper;

/**
 * The card shown after a call ends: who called, when, how long or missed, with call back and
 * message actions. Started by CoolPhoneStateReceiver with the CallInfo in extra_key_call_info.
 */
public class CallOverActivity extends AppCompatActivity {

    public CallOverActivityBinding binding;
    public CallInfo callInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.call_over_activity);
        // The extra key must match what the launchers put in, including TestActivity's
        // "extra_key_call_info".
        callInfo = (CallInfo) getIntent().getSerializableExtra("extra_key_call_info");
        if (callInfo == null) {
            finish();
            return;
        }
        showCallInfo();
        findViewById(android.R.id.icon).setOnClickListener(v -> finish());
        findViewById(R.id.tv_call_back).setOnClickListener(this::onCallBackClick);
        findViewById(R.id.tv_send_message).setOnClickListener(this::onSendMessageClick);
        // The event is sent only once a CallInfo was present and shown.
        AnalyticsHelper.onEvent("call_over_show");
    }

    public final void showCallInfo() {
        String name = callInfo.getName();
        setText(R.id.tv_title, getString(callInfo.isMissed() ? R.string.call_over_missed : R.string.call_over_ended));
        // When the contact has no name, the number fills the name line and also appears on the
        // number line.
        setText(R.id.tv_contact_name, TextUtils.isEmpty(name) ? callInfo.getNumber() : name);
        setText(R.id.tv_number, callInfo.getNumber());
        setText(R.id.tv_call_time, callInfo.getDate());
        // Only TYPE_CALL_ON counts as outgoing; every other type, including TYPE_CALL_IN, shows as
        // incoming.
        setText(R.id.tv_call_state, getString(callInfo.getType() == CallInfo.TYPE_CALL_ON ? R.string.call_over_outgoing : R.string.call_over_incoming));
        // A missed call shows an empty duration instead of a formatted zero.
        setText(R.id.tv_duration, callInfo.isMissed() ? "" : CallInfo.formatCallDuration(callInfo.getDuration()));
    }

    public final void setText(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private void onCallBackClick(View view) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callInfo.getNumber())));
        finish();
    }

    private void onSendMessageClick(View view) {
        // The "smsto:" URI opens a messaging app addressed to the number with an empty body.
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + callInfo.getNumber())));
        finish();
    }
}
