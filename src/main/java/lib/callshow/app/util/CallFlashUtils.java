package lib.callshow.app.util;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import app.util.AppContextHolder;
import lib.util.ConfigManager;
import lib.util.Logger;

public final class CallFlashUtils {

    public static String cameraId;

    /**
     * Finds the camera with a flash for the call flash; without one the call flash is switched off.
     */
    public static void init() {
        cameraId = null;
        try {
            CameraManager manager = (CameraManager) AppContextHolder.getContext().getSystemService(Context.CAMERA_SERVICE);
            for (String id : manager.getCameraIdList()) {
                if (Boolean.TRUE.equals(manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    cameraId = id;
                    return;
                }
            }
        } catch (Exception e) {
            Logger.warn("CallFlashUtils", "init: " + e);
        }
        ConfigManager.getInstance().putBoolean("key_is_call_flash_show_enable", false);
    }
}
