/*
 * Keeps process-wide call state in static volatile fields that call callbacks update and screens
 * read. showCaller marks the call as ringing. When the overlay permission and the video switch
 * allow it, showCaller looks up a call show off the main thread and opens it on the main thread.
 * onCallOffHook and onCallIdle clear ringing and close whatever screen was registered through
 * setCallerScreen. queryCallInfo reads the newest call log row and does not depend on this state.
 */
package app.call;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.CallLog;
import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.core.content.ContextCompat;

import com.talvenor.callshow.base.CallInfo;
import com.talvenor.callshow.ui1.call.AnswerCallActivity;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.permission.PermissionUtils;
import app.util.SchedulerUtils;
import io.reactivex.Observable;
import lib.callshow.app.util.CallFlashUtils;
import lib.util.ConfigManager;
import lib.util.Logger;

/**
 * Call and screen state that decides whether a lock screen or popup may show now.
 */
public final class LockScreenStatus {

    /**
     * A concurrent map, so flags can be set and scanned from different threads without extra
     * locking.
     */
    private static final Map<String, Boolean> FLAGS = new ConcurrentHashMap<>();
    private static volatile boolean ringing;
    private static volatile boolean inCall;
    private static volatile String lastNumber;
    /**
     * Weak, so a registered call screen can still be collected once it is destroyed; the reference
     * itself is never null, only its referent.
     */
    private static volatile WeakReference<Activity> callerScreen = new WeakReference<>(null);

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

    /**
     * True while at least one flag is true; setting a flag to false withdraws its vote without
     * removing the key.
     */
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
        // The call show covers the phone's own call screen: it needs the overlay permission, the
        // call video switched on and a call show for the caller.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !PermissionUtils.hasOverlayPermission(context)
                || !ConfigManager.getInstance().getBoolean("is_call_video_enable", true)) {
            return;
        }
        // findCallShow runs on an I/O thread, and its result arrives on the main thread, where the
        // call screen is started.
        Observable.fromCallable(() -> AnswerCallActivity.findCallShow(context, number))
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(show -> {
                    // State is checked again on delivery, because the lookup may have finished
                    // after the call changed. For example, A rings and then B rings before A's
                    // lookup returns; lastNumber is now B, so A's result is dropped.
                    if (ringing && number.equals(lastNumber) && !TextUtils.isEmpty(show[1])) {
                        AnswerCallActivity.startForNumber(context, number);
                        CallFlashUtils.start();
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * The call screen showing a call the app does not own, closed when that call is answered or ends.
     */
    public static void setCallerScreen(Activity screen) {
        callerScreen = new WeakReference<>(screen);
    }

    /**
     * Stops the flash first, then finishes the registered screen if it is still alive, and drops
     * the reference so a second call finishes nothing.
     */
    public static void closeCaller() {
        CallFlashUtils.stop();
        Activity screen = callerScreen.get();
        if (screen != null) {
            screen.finish();
        }
        callerScreen = new WeakReference<>(null);
    }

    public static void onCallOffHook(String number) {
        ringing = false;
        inCall = true;
        lastNumber = number;
        closeCaller();
    }

    public static void onCallIdle() {
        ringing = false;
        inCall = false;
        closeCaller();
    }

    public static void recordCall(Context context, String number) {
        lastNumber = number;
    }

    /**
     * The newest call log entry for the number (any number when it is empty), or null.
     */
    public static CallInfo queryCallInfo(Context context, String number) {
        // Querying the call log without READ_CALL_LOG throws, so null is returned up front
        // instead.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // An empty or null number drops the selection, so the newest entry for any number comes
        // back.
        boolean any = TextUtils.isEmpty(number);
        try (Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE,
                        CallLog.Calls.TYPE, CallLog.Calls.DURATION},
                any ? null : CallLog.Calls.NUMBER + "=?", any ? null : new String[]{number},
                CallLog.Calls.DATE + " DESC")) {
            // Rows are sorted newest first, so the first row is the answer; a null cursor or an
            // empty result gives null.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            CallInfo info = new CallInfo();
            info.setNumber(cursor.getString(0));
            info.setName(cursor.getString(1));
            // Stored as display text in local time to the minute, so seconds are lost.
            info.setDate(DateFormat.format("yyyy-MM-dd HH:mm", cursor.getLong(2)).toString());
            info.setType(cursor.getInt(3));
            info.setDuration(cursor.getInt(4));
            info.setMissed(info.getType() == CallLog.Calls.MISSED_TYPE);
            return info;
        }
    }
}
