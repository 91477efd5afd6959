package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.talvenor.callshow.App;
import com.talvenor.callshow.ui1.main.MainActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ActivityStack {

    /**
     * One entry per class, in insertion order. Registering another instance of the same class
     * replaces the earlier one.
     */
    public static HashMap<Class<?>, Activity> activities = new LinkedHashMap<>();

    public static void register(Activity activity, Class<?> clazz) {
        activities.put(clazz, activity);
    }

    public static void finishActivity(Class<? extends Activity> clazz) {
        if (activities.containsKey(clazz)) {
            Activity activity = activities.get(clazz);
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            // The entry is removed even when the activity was already finishing.
            activities.remove(clazz);
        }
    }

    public static <T extends Activity> T getActivity(Class<T> clazz) {
        return (T) activities.get(clazz);
    }


    /**
     * True when more than one activity is registered, or when MainActivity is alive.
     */
    public static boolean isAppActive() {
		if (activities.size() > 1) {
			return true;
		}

		return isActivityAlive(MainActivity.class);
	}

    /**
     * isDestroyed needs API 17. Any exception makes the result false.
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

    public static void unregister(Activity activity) {
        if (activities.containsValue(activity)) {
            activities.remove(activity.getClass());
        }
    }

    /** Keeps the registry and App.activeCount (started activities) in step with the app's activities. */
    public static class Tracker implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            register(activity, activity.getClass());
        }

        public void onActivityStarted(Activity activity) {
            App.activeCount++;
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
            App.activeCount--;
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
            unregister(activity);
        }
    }
}
