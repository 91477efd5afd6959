/*
 * Samples the device temperature from the kernel's thermal zones. observeTemperature runs
 * readTemperature on an io thread at each tick, drops readings of zero or below, and delivers the
 * rest on the main thread. readTemperature does blocking file reads, so code that calls it
 * directly should stay off the main thread.
 */
package app.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CpuUtils {

    /**
     * Reads the temperature every 2 s off the main thread and delivers it on the main thread. A
     * device with no readable thermal zone reports nothing.
     */
    public static Observable<TemperatureInfo> observeTemperature() {
        // A zero initial delay makes the first sample arrive at once. The stream never completes,
        // so the subscriber has to dispose it.
        return Observable.interval(0, 2, TimeUnit.SECONDS, Schedulers.io())
                .map(tick -> readTemperature())
                .filter(info -> info.getTemperature() > 0)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The hottest thermal zone under /sys/class/thermal, in whole degrees; zones report
     * millidegrees, so 45000 gives 45.
     */
    public static TemperatureInfo readTemperature() {
        int max = 0;
        // listFiles returns null when the directory is missing or unreadable, which leaves max at
        // 0.
        File[] zones = new File("/sys/class/thermal").listFiles((dir, name) -> name.startsWith("thermal_zone"));
        if (zones != null) {
            for (File zone : zones) {
                try (BufferedReader reader = new BufferedReader(new FileReader(new File(zone, "temp")))) {
                    // A missing or non-numeric temp file throws here (readLine gives null, or
                    // parseInt fails), and the catch below skips that zone.
                    int value = Integer.parseInt(reader.readLine().trim());
                    // Readings under 1000 are kept as whole degrees: zones reading 45000 and 38
                    // give 45 and 38, so max ends at 45. Because max starts at 0, negative
                    // readings never win.
                    max = Math.max(max, value >= 1000 ? value / 1000 : value);
                } catch (IOException | RuntimeException ignored) {
                }
            }
        }
        return new TemperatureInfo(max);
    }

    public static class TemperatureInfo {
        public final int temperature;

        public TemperatureInfo(int temperature) {
            this.temperature = temperature;
        }

        public int getTemperature() {
            return temperature;
        }
    }
}
