/*
 * Static checks over CounterStore strings, with no state of their own.
 */
package app.ad;

import android.text.TextUtils;

import app.parse.CounterStore;

/** Whether an ad gate is on, as the config store says ("0" turns one off); on by default. */
public final class AdSwitch {

    public static boolean isEnabled(String position) {
        return !TextUtils.equals(CounterStore.getString(position), "0");
    }

    /**
     * Unlocked exactly when the preview_set_ringtone gate is stored as "0", that is, switched off.
     */
    public static boolean isUnlocked() {
        return !isEnabled("preview_set_ringtone");
    }
}
