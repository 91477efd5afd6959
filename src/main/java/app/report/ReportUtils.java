/*
 * Sends device analytics events tagged with brand and OS release: wallpaper_live at most once per
 * eight hours, timed both in memory and in ConfigManager so the limit holds across restarts, and
 * grant_all once, guarded by a stored flag.
 */
package app.report;

import android.os.Build;
import android.util.ArrayMap;

import com.talvenor.callshow.data.PreviewVideoData;

import app.push.AnalyticsHelper;
import lib.util.ConfigManager;

import java.util.Map;

public class ReportUtils {

    /**
     * 1000 * 60 * 60 * 8 = 28,800,000 ms, which fits in int arithmetic before widening to long.
     */
    private static final long INTERVAL_REPORT_TIME = 1000 * 60 * 60 * 8;
    public static long sLastTime;

    public static void reportPreview(String id, PreviewVideoData data) {
    }


    /**
     * Both the in-memory time and the stored time must be older than the interval; example: after
     * a restart sLastTime is 0 and passes, but a stored time two hours old still returns false.
     */
    public static boolean isReportDue() {
        if (System.currentTimeMillis() - sLastTime > INTERVAL_REPORT_TIME) {
            long wplTime = ConfigManager.getInstance().getLong("wpreport_key", 0L);
            if (System.currentTimeMillis() - wplTime > INTERVAL_REPORT_TIME) {
                return true;
            }
        }
        return false;
    }

    public static void reportWallpaperLive() {
        try {
            if (!isReportDue()) {
                return;
            }
            // Both timestamps are saved before the event is sent, so a failure in the send still
            // starts a new eight-hour window; any exception is caught and printed.
            sLastTime = System.currentTimeMillis();
            ConfigManager.getInstance().putLong("wpreport_key", sLastTime);
            Map<String, String> params = new ArrayMap<>();
            params.put("brand", Build.BRAND);
            params.put("ver", Build.VERSION.RELEASE);
            AnalyticsHelper.onEventWithParams("wallpaper_live", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportGrantAll() {
        if (!ConfigManager.getInstance().getBoolean("is_grant_all_report", false)) {
            // The flag is stored before the event is sent, so grant_all goes out at most once even
            // if sending throws.
            ConfigManager.getInstance().putBoolean("is_grant_all_report", true);

            Map<String, String> params = new ArrayMap<>();
            params.put("brand", Build.BRAND);
            params.put("ver", Build.VERSION.RELEASE);
            AnalyticsHelper.onEventWithParams("grant_all", params);
        }
    }
}
