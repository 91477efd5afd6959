/*
 * Asks Parse for the VersionUpdate row with the highest versionCode and maps it with toData. It
 * then tells the attached view either that an update is available or that the check ended without
 * one.
 */
package lib.app.core.ui.settings.aboutus;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.talvenor.callshow.data.VersionUpdateData;

import app.base.ViewHolder;

/**
 * Reads the newest release from the Parse class VersionUpdate (versionCode, versionName,
 * versionUrl, versionContent, isForce).
 */
public class AboutUsPresenter extends ViewHolder<AboutUsView> {

    public void checkUpdate(boolean manual) {
        // The callback runs after the query returns and does nothing once the view has detached; a
        // missing row or a query error leaves object null and lands in onUpdateChecked, like an
        // up-to-date version.
        ParseQuery.getQuery("VersionUpdate").orderByDescending("versionCode").getFirstInBackground((object, e) -> {
            if (!hasView()) {
                return;
            }
            VersionUpdateData data = object == null ? null : toData(object);
            if (data != null && data.isNeedUpdate()) {
                getView().onVersionUpdateResult(data, manual);
            } else {
                getView().onUpdateChecked(manual);
            }
        });
    }

    public static VersionUpdateData toData(ParseObject object) {
        VersionUpdateData data = new VersionUpdateData();
        data.setVersionCode(object.getInt("versionCode"));
        data.setVersionName(object.getString("versionName"));
        data.setVersionUrl(object.getString("versionUrl"));
        data.setVersionContent(object.getString("versionContent"));
        data.setIsForce(object.getInt("isForce"));
        return data;
    }
}
