/*
 * Wraps a main-looper Handler and forwards send, post and remove calls to it; each incoming
 * message looks up the callback again through the weak reference.
 */
package com.talvenor.callshow.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler whose queued messages reach the callback only through a weak reference, so
 * pending messages do not keep the owner of the callback alive.
 */
public class WeakHandler {
    /**
     * This strong reference keeps the callback alive for as long as the WeakHandler itself is
     * reachable.
     */
    public final Handler.Callback callback;
    public final Handler handler;

    public WeakHandler() {
        this(null);
    }

    public WeakHandler(Handler.Callback callback) {
        this.callback = callback;
        this.handler = new CallbackHandler(new WeakReference<>(callback));
    }

    public boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        // Runnables go straight into the handler queue and are not wrapped in a weak reference.
        return handler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    public static class CallbackHandler extends Handler {
        public final WeakReference<Handler.Callback> callbackRef;

        public CallbackHandler(WeakReference<Handler.Callback> callbackRef) {
            super(Looper.getMainLooper());
            this.callbackRef = callbackRef;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            Handler.Callback callback = callbackRef.get();
            // When there is no callback, or it has already been collected, the message is dropped.
            if (callback != null) {
                callback.handleMessage(msg);
            }
        }
    }
}
