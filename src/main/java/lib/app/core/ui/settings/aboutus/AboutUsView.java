/*
 * The callbacks AboutUsPresenter calls with the outcome of an update check.
 */
package lib.app.core.ui.settings.aboutus;

import com.talvenor.callshow.data.VersionUpdateData;

import app.base.ContextOwner;

public interface AboutUsView extends ContextOwner {

    /**
     * No newer version; manual is true when the user asked.
     */
    void onUpdateChecked(boolean manual);

    /**
     * Called only when the fetched release needs an update.
     */
    void onVersionUpdateResult(VersionUpdateData versionUpdateData, boolean manual);
}
