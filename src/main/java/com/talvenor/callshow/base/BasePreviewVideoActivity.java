package com.talvenor.callshow.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.base.ViewHolder;
import app.ui.preview.helper.LockScreenSetHelper;
import app.ui.preview.helper.WallpaperSetHelper;

import lib.util.Logger;
import com.talvenor.callshow.utils.QMUIStatusBarHelper;

public abstract class BasePreviewVideoActivity<T extends ViewHolder> extends BaseAppCompatActivity<T>{

    /**
     * Static, so it is shared by all instances. It must be set to "action_videoshow" or
     * "action_ringtone" before the result for request 272 arrives, or neither action runs.
     */
    public static String actionType;

    public WallpaperSetHelper wallpaperSetHelper;

    public LockScreenSetHelper lockScreenSetHelper;

    public abstract void onVideoShowAction();

    public abstract void onRingtoneAction();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarColor(this, getResources().getColor(android.R.color.transparent), 0);
        QMUIStatusBarHelper.setLightStatusBar(this, false);
    }

    /**
     * Immersive mode is reapplied on every focus change, so the bars are hidden again when the
     * window regains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        QMUIStatusBarHelper.setImmersiveMode(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("BasePreviewVideoActivit", "onActivityResult: 1, requestCode=" + requestCode + ", resultCode=" + resultCode);

        // Codes 3 and 4097 are handled whatever the resultCode is; 272 only on RESULT_OK.
        // Subclasses must assign wallpaperSetHelper and lockScreenSetHelper before these results
        // come back.
        if (requestCode == 3) {
            wallpaperSetHelper.showWallpaperSetResult();
        } else if (requestCode == 272 && resultCode == RESULT_OK) {
            Logger.log("BasePreviewVideoActivit", "onActivityResult: 2");
            if ("action_videoshow".equals(actionType)) {
                Logger.log("BasePreviewVideoActivit", "onActivityResult: 3");
                onVideoShowAction();
            } else if ("action_ringtone".equals(actionType)) {
                Logger.log("BasePreviewVideoActivit", "onActivityResult: 4");
                onRingtoneAction();
            }
        } else if (requestCode == 4097) {
            lockScreenSetHelper.showPermissionConfirm();
        }
    }
}
