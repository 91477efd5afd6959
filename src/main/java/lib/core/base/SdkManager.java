/*
 * Holds the Application in a lazily created static instance and runs the startup steps. start
 * creates that instance from AppContextHolder's context and, when key_is_agreed is stored, runs
 * AppInitializer.init. startWork needs start or init to have run first; clearCache does nothing
 * before then.
 */
package lib.core.base;

import android.app.Application;

import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.litre.baselib.http.RetrofitHelper;

import app.util.AppContextHolder;
import lib.app.core.AppInitializer;
import lib.util.ConfigManager;

public final class SdkManager {

    private static SdkManager instance;

    private final Application application;

    private SdkManager(Application application) {
        this.application = application;
    }

    public static SdkManager getInstance() {
        return instance;
    }

    /**
     * Only the first call stores its Application; later calls, even with another one, keep it.
     */
    public static synchronized void init(Application application) {
        if (instance == null) {
            instance = new SdkManager(application);
        }
    }

    /** The server the app's network layer talks to. */
    public static String getServerUrl() {
        return RetrofitHelper.getServerUrl();
    }

    /** Sets up what every start needs; after the privacy consent that includes AppInitializer's part. */
    public static void start() {
        init((Application) AppContextHolder.getContext().getApplicationContext());
        // Without the stored consent the app starts without the SDKs AppInitializer sets up.
        if (ConfigManager.getInstance().getBoolean("key_is_agreed", false)) {
            AppInitializer.init(instance.application);
        }
    }

    /** Starts WorkManager, which picks up the work scheduled before the process died. */
    public static void startWork() {
        WorkManager.getInstance(instance.application);
    }

    public static void clearCache() {
        if (instance != null) {
            Glide.get(instance.application).clearMemory();
        }
    }
}
