package app.call;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.core.content.ContextCompat;

import com.talvenor.callshow.base.CallInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lib.util.Logger;

/**
 * Call and screen state that decides whether a lock screen or popup may show now.
 */
public final class LockScreenStatus {

    private static final Map<String, Boolean> FLAGS = new ConcurrentHashMap<>();
    private static volatile boolean ringing;
    private static volatile boolean inCall;
    private static volatile String lastNumber;

    public static boolean isCallRinging() {
        return ringing;
    }

    public static boolean isInCall() {
        return inCall;
    }

    public static String getLastNumber() {
        return lastNumber;
    }

    public static boolean isLockSuppressed() {
        return ringing || inCall;
    }

    public static boolean isLockDeferred() {
        return FLAGS.containsValue(Boolean.TRUE);
    }

    public static void setFlag(String key, boolean value) {
        FLAGS.put(key, value);
    }

    public static void showCaller(Context context, String number) {
        Logger.info("LockScreenStatus", "ringing " + number);
        ringing = true;
        lastNumber = number;
    }

    public static void onCallOffHook(String number) {
        ringing = false;
        inCall = true;
        lastNumber = number;
    }

    public static void onCallIdle() {
        ringing = false;
        inCall = false;
    }

    public static void recordCall(Context context, String number) {
        lastNumber = number;
    }

    /**
     * The newest call log entry for the number (any number when it is empty), or null.
     */
    public static CallInfo queryCallInfo(Context context, String number) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        boolean any = TextUtils.isEmpty(number);
        try (Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE,
                        CallLog.Calls.TYPE, CallLog.Calls.DURATION},
                any ? null : CallLog.Calls.NUMBER + "=?", any ? null : new String[]{number},
                CallLog.Calls.DATE + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            CallInfo info = new CallInfo();
            info.setNumber(cursor.getString(0));
            info.setName(cursor.getString(1));
            info.setDate(DateFormat.format("yyyy-MM-dd HH:mm", cursor.getLong(2)).toString());
            info.setType(cursor.getInt(3));
            info.setDuration(cursor.getInt(4));
            info.setMissed(info.getType() == CallLog.Calls.MISSED_TYPE);
            return info;
        }
    }
}
