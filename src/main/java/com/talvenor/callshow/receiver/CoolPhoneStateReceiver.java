/*
 * Reacts to phone-state broadcasts in two ways: it drives the caller display, and after a call
 * ends it offers an after-call screen. onReceive passes ringing, off-hook and idle to
 * LockScreenStatus and arms a pending alert on any non-idle state. On the next idle it registers a
 * call-log observer through the CallAlertManager singleton. When the log changes within 3 seconds
 * of registration, with no active calls and alerts enabled, the observer looks up the last
 * number's call info and opens CallOverActivity. It then unregisters itself.
 */
package com.talvenor.callshow.receiver;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.talvenor.callshow.App;
import com.talvenor.callshow.base.CallInfo;
import com.talvenor.callshow.ui1.call.CallOverActivity;

import lib.util.Logger;
import app.call.CallManager;
import app.call.LockScreenStatus;
import app.permission.PermissionUtils;
import app.parse.CounterStore;
import app.util.AppContextHolder;
import app.util.ClickThrottle;
import app.util.SchedulerUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 电话监听广播
 */
public class CoolPhoneStateReceiver extends BroadcastReceiver {

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (manager == null) return;

        // The state is read from TelephonyManager when the broadcast arrives, not from the
        // broadcast's state extra.
        int state = manager.getCallState();

        // The number extra may be absent, so the ringing and off-hook branches act only on a
        // non-empty number.
        String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

        Logger.debug(TAG, "onReceive: " + state + ",this=" + this + ",incomingNumber=" + incomingNumber);

        if (state == TelephonyManager.CALL_STATE_RINGING) {
            // The caller display is skipped when PermissionUtils reports this app as the default
            // dialer.
            if (!TextUtils.isEmpty(incomingNumber) && !PermissionUtils.isDefaultDialer(context)) {
                Logger.info(TAG, "call CallerUtils.show");
                LockScreenStatus.showCaller(context.getApplicationContext(), incomingNumber);
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            if (!TextUtils.isEmpty(incomingNumber)) {
                LockScreenStatus.onCallOffHook(incomingNumber);
            }
        } else {
            LockScreenStatus.onCallIdle();
        }

        // 这里开个观察者模式监听通话记录变化
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            // Registration needs READ_CALL_LOG and the pending flag. consumePendingAlert clears
            // the flag atomically, so only the first idle after a ringing or off-hook state
            // registers, and repeated idle broadcasts do nothing.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
                if (CallAlertManager.getInstance().consumePendingAlert()) {
                    CallAlertManager.getInstance().registerCallObserver();
                }
            }
        } else {
            // Any ringing or off-hook broadcast arms the alert for the next idle.
            CallAlertManager.getInstance().setAlertPending();
        }
    }

    /**
     * Singleton holding the pending flag and the observer's registration state. register and
     * unregister keep callObserverRegistered in step with the ContentResolver, so the observer is
     * added at most once.
     */
    public static class CallAlertManager {
        public final AtomicBoolean alertPending = new AtomicBoolean(false);
        public long lastObserveTime;
        public boolean callObserverRegistered;
        /**
         * onChange is delivered on the main looper. Every exit unregisters, so one call gives at
         * most one attempt; for example, a log change 4000 ms after registration (more than 3000)
         * only unregisters.
         */
        public ContentObserver callLogObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange, uri);
                Logger.debug(TAG, "onChange: " + uri + ", selfChange = " + selfChange);
                if (isOverDelayInterval()) {
                    Logger.debug(TAG, "onChange: isOverDelayInterval=true");
                    unregisterCallObserver();
                    return;
                }
                if (!hasNoCalls()) {
                    Logger.debug(TAG, "onChange: exist calling");
                    unregisterCallObserver();
                    return;
                }
                if (!isCallAlertEnabled()) {
                    Logger.debug(TAG, "onChange: isAlertsEnabled false");
                    unregisterCallObserver();
                    return;
                } else {
                    // The lookup goes through ioToMainTransformer. onNext and onError both
                    // unregister, and onComplete disposes the subscription.
                    Observable.fromCallable(() -> showAlertIfNeeded())
                            .compose(SchedulerUtils.ioToMainTransformer()).subscribe(new Observer<Boolean>() {
                        public Disposable disposable;

                        public final void dispose() {
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                            }
                        }

                        @Override
                        public void onNext(@NonNull Boolean aBoolean) {
                            unregisterCallObserver();
                        }

                        @Override
                        public void onComplete() {
                            dispose();
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            unregisterCallObserver();
                            dispose();
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            disposable = d;
                        }
                    });
                }
            }

            // The screen opens only for non-null call info when ClickThrottle reports no rapid
            // repeat. The method always returns true, so onNext always fires and unregisters.
            private Boolean showAlertIfNeeded() throws Exception {
                CallInfo callInfo = LockScreenStatus.queryCallInfo(App.getApp(), LockScreenStatus.getLastNumber());
                if (callInfo != null && !ClickThrottle.isRapidClick()) {
                    startCallOverActivity(App.getApp(), callInfo);
                }
                return true;
            }

        };

        /**
         * The instance is created when getInstance first touches this holder, and JVM class
         * initialization runs that creation once.
         */
        public static class InstanceHolder {
            public static CallAlertManager instance = new CallAlertManager();
        }

        public static CallAlertManager getInstance() {
            return InstanceHolder.instance;
        }

        public final Intent createCallOverIntent(Context context) {
            return new Intent(context, CallOverActivity.class);
        }

        /**
         * Any stored value other than "1", compared ignoring case (such as "0"), disables the
         * alert.
         */
        public final boolean isCallAlertEnabled() {
            String isEnable = CounterStore.getString("key_is_call_alert_enable");
            // 默认为开启
            isEnable = TextUtils.isEmpty(isEnable) ? "1" : isEnable;
            return "1".equalsIgnoreCase(isEnable);
        }

        public final boolean hasNoCalls() {
            // Below Android M the active-call check is skipped and treated as no calls.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true;
            }
            return CallManager.getInstance().hasNoCalls();
        }

        public final void startCallOverActivity(Context context, CallInfo callInfo) {
            Intent intent = createCallOverIntent(context);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_key_call_info", callInfo);
            intent.putExtras(bundle);
            // NEW_TASK is required to start from the application context; CLEAR_TASK works only
            // with NEW_TASK and clears the target's existing task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }


        /**
         * Returns true only when the flag was set, and resets it in the same atomic step.
         */
        public boolean consumePendingAlert() {
            return alertPending.compareAndSet(true, false);
        }

        public void setAlertPending() {
            alertPending.set(true);
        }

        /**
         * lastObserveTime starts at 0, so before any registration this is always true.
         */
        public boolean isOverDelayInterval() {
            return System.currentTimeMillis() - lastObserveTime > 3000L;
        }

        public void markObserveTime() {
            lastObserveTime = System.currentTimeMillis();
        }

        /**
         * Adds the observer on CallLog.Calls.CONTENT_URI without descendants, only if it is not
         * yet registered, but every call restarts the 3000 ms window.
         */
        public void registerCallObserver() {
            Logger.debug(TAG, "registerCallObserver: " + callLogObserver + ",isCallObserverRegistered=" + callObserverRegistered);
            if (!callObserverRegistered) {
                AppContextHolder.getContext().getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI,
                        false,
                        callLogObserver);
                callObserverRegistered = true;
            }
            markObserveTime();
        }

        /**
         * Calls after the first do nothing, because the flag is checked and then cleared.
         */
        public void unregisterCallObserver() {
            Logger.debug(TAG, "unregisterCallObserver: " + callLogObserver + ",isCallObserverRegistered=" + callObserverRegistered);
            if (callObserverRegistered) {
                AppContextHolder.getContext().getContentResolver().unregisterContentObserver(callLogObserver);
                callObserverRegistered = false;
            }
        }

    }

    private static final String TAG = "ColorPhoneStateReceiver";

}
