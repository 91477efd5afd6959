/*
 * A debug screen with three buttons that launch other screens by hand. The first builds a sample
 * CallInfo from the typed number and opens the after-call card as if a call had just ended. The
 * others open the hint overlay and the permission flow.
 */
package com.talvenor.callshow.ui1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.CallInfo;
import com.talvenor.callshow.databinding.TestActivityBinding;
import com.talvenor.callshow.ui1.call.CallOverActivity;
import com.talvenor.callshow.ui1.call.HintActivity;
import com.talvenor.callshow.ui1.call.PermissionsActivity;

import java.text.DateFormat;
import java.util.Date;

/**
 * The hidden developer page behind the settings: opens the after-call card for the typed number,
 * the hint overlay and the permission wizard.
 */
public class TestActivity extends AppCompatActivity {

    public TestActivityBinding binding;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TestActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.test_activity);
        // The buttons are looked up by id even though binding holds the inflated layout; either
        // reaches the same views.
        findViewById(R.id.btn1).setOnClickListener(v -> openCallOver());
        findViewById(R.id.btn2).setOnClickListener(v -> HintActivity.start(this, 1));
        findViewById(R.id.btn3).setOnClickListener(v -> PermissionsActivity.startFrom(this, 2));
    }

    public final void openCallOver() {
        CallInfo callInfo = new CallInfo();
        callInfo.setNumber(((EditText) findViewById(R.id.number_et)).getText().toString());
        // The date is stored as text in the device's default date-time format, so CallOverActivity
        // shows it verbatim.
        callInfo.setDate(DateFormat.getDateTimeInstance().format(new Date()));
        callInfo.setType(CallInfo.TYPE_CALL_IN);
        // A fixed 65-second duration, which CallInfo.formatCallDuration renders on the card.
        callInfo.setDuration(65);
        Intent intent = new Intent(this, CallOverActivity.class);
        // The key must match the one CallOverActivity reads; with another key the card would get
        // null and close at once.
        intent.putExtra("extra_key_call_info", callInfo);
        startActivity(intent);
    }
}
