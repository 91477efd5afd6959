/*
 * Prepares the application process. attachBaseContext hands HolderD this application and
 * MasterReceiver. onCreate stores the singleton and then stops early in the HolderD daemon process
 * and in any non-main process. Only the main process registers activity tracking, a receiver for
 * screen-on and user-present broadcasts, an HTTP error reporter that forwards error codes to
 * analytics, the SdkManager start calls, a global RxJava error handler and AppUtils. WorkManager's
 * configuration and a cache clear when the UI is hidden are also supplied here.
 */
package com.talvenor.callshow;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.ArrayMap;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.talvenor.callshow.receiver.MasterReceiver;
import com.talvenor.callshow.ui.lockscreen.LockReceiver;
import com.xxx.uuu.HolderD;

import lib.core.base.SdkManager;
import app.push.AnalyticsHelper;
import app.push.ProcessUtils;
import app.util.ActivityStack;
import app.util.AppUtils;
import lib.net.base.ErrorListener;
import lib.net.base.ErrorReporter;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Map;

public class App extends Application implements Configuration.Provider {

    public static int activeCount;
    public static boolean isDebug() {
        return false;
    }

    /**
     * Assigned in onCreate, so getApp returns null if called before the process has reached
     * onCreate.
     */
    public static App instance;

    public static Application getApp() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs before onCreate, so it happens in every process, including the ones onCreate
        // leaves early.
        HolderD.attach(this, MasterReceiver.class);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // WorkManager takes its settings from this provider, logging only at INFO level and above.
        return new Configuration.Builder()
                .setMinimumLoggingLevel(Log.INFO)
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the process checks, so getApp returns this application in every process.
        instance = this;

        // The keep-alive daemon process needs none of the app setup below
        if (HolderD.inDaemonProcess()) {
            return;
        }
        // Secondary processes skip the setup, so the receiver and the SDK are registered and
        // started once.
        if (!ProcessUtils.isMainProcess(this)) {
            return;
        }
        registerActivityLifecycleCallbacks(new ActivityStack.Tracker());
        // Screen events drive the lock pages, the unlock launch and the popups (PopupLauncher).
        IntentFilter screenEvents = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenEvents.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(new LockReceiver(), screenEvents);
        ErrorReporter.init(getApp(), SdkManager.getServerUrl(), new ErrorListener() {
            @Override
            public void onError(int code) {
                Map<String, String> map = new ArrayMap<>();
                // The int code becomes a string parameter, e.g. 503 becomes "503" under the key
                // "code".
                map.put("code", code + "");
                AnalyticsHelper.onEventWithParams("http_error", map);
            }
        });
        SdkManager.start();
        SdkManager.startWork();
        // Installing a handler means RxJava passes errors it cannot deliver here instead of
        // crashing the process; they are only printed.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
        AppUtils.init();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_UI_HIDDEN clears the SDK cache; every other trim level just reaches the
        // superclass.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            SdkManager.clearCache();
        }
    }
}
