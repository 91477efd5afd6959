/*
 * String store in private SharedPreferences where each value may carry an expiry time. The expiry
 * is saved under the key plus "#expire". Expired entries are removed lazily, at the first read
 * after they lapse.
 */
package app.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.util.AppContextHolder;

/** Key/value store whose entries expire after the lifetime they were put with (0: never). */
public final class CounterStore {

    private static final String EXPIRE = "#expire";

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("counter_store", Context.MODE_PRIVATE);
    }

    public static void putValue(String key, String value, int ttlSeconds) {
        // The 1000L makes the multiplication long. For example, ttlSeconds 60 gives now + 60000
        // ms, and large lifetimes cannot overflow int. A zero or negative ttl stores 0, meaning no
        // expiry.
        long expire = ttlSeconds > 0 ? System.currentTimeMillis() + ttlSeconds * 1000L : 0L;
        prefs().edit().putString(key, value).putLong(key + EXPIRE, expire).apply();
    }

    public static String getString(String key) {
        SharedPreferences prefs = prefs();
        long expire = prefs.getLong(key + EXPIRE, 0L);
        // Expired means the stored time has already passed. Both the value and its expiry key are
        // removed, so the next read finds nothing.
        if (expire > 0 && expire < System.currentTimeMillis()) {
            prefs.edit().remove(key).remove(key + EXPIRE).apply();
            // A missing key and an expired key both read as "".
            return "";
        }
        return prefs.getString(key, "");
    }

    public static void setInt(String key, int value) {
        putValue(key, String.valueOf(value), 0);
    }

    /**
     * Returns 0 for a missing, expired or non-numeric value, so a stored 0 cannot be told from no
     * value. Surrounding spaces are ignored.
     */
    public static int getInt(String key) {
        String value = getString(key);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
