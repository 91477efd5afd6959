/*
 * Read-only singleton over the remote config that Parse holds. fetch() refreshes it in the
 * background; the getters read whatever config Parse has at that moment.
 */
package app.parse;

import com.parse.ParseConfig;

import lib.util.Logger;

/**
 * The app's remote config: the Parse server's config as last fetched. Parse keeps it in memory and
 * on disk, so a fetch at start (AppInitializer) holds for the next reads and the next starts.
 * A key the config lacks reads as 0 or "", which the callers take as "off".
 */
public final class LockConfig {

    private static final LockConfig INSTANCE = new LockConfig();

    public static LockConfig getInstance() {
        return INSTANCE;
    }

    public void fetch() {
        // A fetch that succeeds needs no handling here, because getCurrentConfig returns the
        // fetched values from then on. Reads made before it finishes see the previous config.
        ParseConfig.getInBackground((config, e) -> {
            if (e != null) {
                Logger.warn("LockConfig", "fetch failed, keeping the last config: " + e.getMessage());
            }
        });
    }

    public int getInt(String key) {
        return ParseConfig.getCurrentConfig().getInt(key);
    }

    public String getString(String key) {
        // A missing key yields "" rather than null.
        return ParseConfig.getCurrentConfig().getString(key, "");
    }
}
