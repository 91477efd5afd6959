/*
 * Builds one LoadSir with all eight load-state callbacks when the class loads, and hands that same
 * instance to every caller through getInstance().getLoadSir().
 */
package lib.app.core.loading;

import com.kingja.loadsir.core.LoadSir;
import com.talvenor.callshow.load.EmptyCallback;
import com.talvenor.callshow.load.EmptyClickRefreshCallback;
import com.talvenor.callshow.load.EmptyGoCallback;
import com.talvenor.callshow.load.EmptySearchCallback;
import com.talvenor.callshow.load.ErrorCallback;
import com.talvenor.callshow.load.ErrorHotCallback;
import com.talvenor.callshow.load.LoadingCallback;
import com.talvenor.callshow.load.LoadingHotCallback;

/** The app's LoadSir, with every load state its screens show; a registered view starts out loading. */
public final class LoadSirHelper {

    private static final LoadSirHelper INSTANCE = new LoadSirHelper();

    /**
     * A screen switches state by naming one of these callback classes, so a class not added here
     * has no registered callback; every screen shares these instances through the one LoadSir.
     */
    private final LoadSir loadSir = new LoadSir.Builder()
            .addCallback(new LoadingCallback())
            .addCallback(new LoadingHotCallback())
            .addCallback(new ErrorCallback())
            .addCallback(new ErrorHotCallback())
            .addCallback(new EmptyCallback())
            .addCallback(new EmptyGoCallback())
            .addCallback(new EmptySearchCallback())
            .addCallback(new EmptyClickRefreshCallback())
            .setDefaultCallback(LoadingCallback.class)
            .build();

    public static LoadSirHelper getInstance() {
        return INSTANCE;
    }

    public LoadSir getLoadSir() {
        return loadSir;
    }
}
