/*
 * Tracks live activities in a static map keyed by class, and through the nested lifecycle
 * callbacks keeps that map and App.activeCount current. onActivityCreated registers each activity
 * under its own class and onActivityDestroyed removes it, so a later instance of a class replaces
 * the earlier one in the map. The static helpers read this map to finish an activity by class,
 * fetch it, or tell whether it or the app as a whole is still alive. Tracker also launches the
 * warm-start ad when the started count rises from zero.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.talvenor.callshow.App;
import com.talvenor.callshow.push.PushHandleActivity;
import com.talvenor.callshow.ui.clean.CleanRAMActivity;
import com.talvenor.callshow.ui.clean.CoolingCPUActivity;
import com.talvenor.callshow.ui.lockscreen.LockScreenActivity;
import com.talvenor.callshow.ui.lockscreen.LockScreenNewsActivity;
import com.talvenor.callshow.ui.lockscreen.WallpaperLockActivity;
import com.talvenor.callshow.ui1.call.AnswerCallActivity;
import com.talvenor.callshow.ui1.call.CallOverActivity;
import com.talvenor.callshow.ui1.call.HintActivity;
import com.talvenor.callshow.ui1.call.TransitActivity;
import com.talvenor.callshow.ui1.main.MainActivity;
import com.talvenor.callshow.ui1.splash.HotLaunchActivity;
import com.talvenor.callshow.ui1.splash.SplashActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import lib.util.ConfigManager;

public class ActivityStack {

    /**
     * Insertion-ordered map from activity class to its most recent instance; putting a class that
     * is already present keeps its original position and replaces the value.
     */
    public static HashMap<Class<?>, Activity> activities = new LinkedHashMap<>();

    public static void register(Activity activity, Class<?> clazz) {
        activities.put(clazz, activity);
    }

    /**
     * Finishes the stored instance unless it is already finishing, then drops the entry at once
     * rather than waiting for onActivityDestroyed; a class not in the map is ignored.
     */
    public static void finishActivity(Class<? extends Activity> clazz) {
        if (activities.containsKey(clazz)) {
            Activity activity = activities.get(clazz);
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            activities.remove(clazz);
        }
    }

    /**
     * Unchecked cast; returns null when the class was never registered or has already been
     * removed.
     */
    public static <T extends Activity> T getActivity(Class<T> clazz) {
        return (T) activities.get(clazz);
    }


    /**
     * True with two or more registered activities; with one or none, true only when MainActivity
     * is registered and neither finishing nor destroyed.
     */
    public static boolean isAppActive() {
		if (activities.size() > 1) {
			return true;
		}

		return isActivityAlive(MainActivity.class);
	}

    /**
     * Activity.isDestroyed needs API 17, hence the annotation; any exception during the check is
     * logged and reported as not alive.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static <T extends Activity> boolean isActivityAlive(Class<T> clazz) {
        boolean result = false;
        try {
            Activity activity = ActivityStack.getActivity(clazz);
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                result = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Removes by the instance's runtime class, and only when this exact instance is still a value,
     * so destroying an older instance whose slot a newer one of the same class took leaves the
     * newer entry in place.
     */
    public static void unregister(Activity activity) {
        if (activities.containsValue(activity)) {
            activities.remove(activity.getClass());
        }
    }

    /**
     * Keeps the registry and App.activeCount (started activities) in step with the app's activities,
     * and shows the warm-start ad (HotLaunchActivity) when the app comes back to the foreground.
     */
    public static class Tracker implements Application.ActivityLifecycleCallbacks {
        /** The splash and its push trampoline, the ad itself, and what the app opens from the background. */
        private static final List<Class<?>> NO_WARM_START_AD = Arrays.asList(SplashActivity.class, PushHandleActivity.class,
                HotLaunchActivity.class, LockScreenActivity.class, LockScreenNewsActivity.class, WallpaperLockActivity.class,
                CleanRAMActivity.class, CoolingCPUActivity.class, AnswerCallActivity.class, CallOverActivity.class,
                TransitActivity.class, HintActivity.class);
        /** The last activity stopped only to be recreated (a configuration change): no return. */
        private boolean recreating;

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            register(activity, activity.getClass());
        }

        public void onActivityStarted(Activity activity) {
            // The post-increment runs on every call because it is the first operand, and it
            // compares the count from before this start: 0 means nothing was started, so the app
            // is returning to the foreground. The ad is skipped after a configuration-change stop,
            // for the listed classes, or before key_is_agreed is set.
            if (App.activeCount++ == 0 && !recreating && !NO_WARM_START_AD.contains(activity.getClass())
                    && ConfigManager.getInstance().getBoolean("key_is_agreed", false)) {
                HotLaunchActivity.start(activity);
            }
            // Cleared on every start, so the flag covers only the first start after the stop that
            // set it.
            recreating = false;
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
            App.activeCount--;
            // The last stopped activity decides: on rotation the old instance stops with true, the
            // new one starts without an ad, and the flag resets.
            recreating = activity.isChangingConfigurations();
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
            unregister(activity);
        }
    }
}
