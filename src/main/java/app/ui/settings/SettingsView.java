/*
 * View side of the settings presenter, including the cache size it displays.
 */
package app.ui.settings;

import app.base.ContextOwner;

public interface SettingsView extends ContextOwner {

    void onError();

    void onFailure();

    void showCacheSize(Long cacheSize);

    void onAutoUpdateToggled(boolean isOpen);

    void resetCacheSize();
}
