/*
 * Asking the database singleton's open helper for a writable database forces the file open. The
 * returned handle is not kept.
 */
package app.db.video;

import com.talvenor.callshow.App;
import com.talvenor.callshow.db.ColorShowDb;

/** Opens the database off the main thread, so that its creation or migration is done before first use. */
public final class StartupInitializer {

    public static void init() {
        ColorShowDb.getInstance(App.getApp()).getOpenHelper().getWritableDatabase();
    }
}
