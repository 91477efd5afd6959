/*
 * Blinks the camera torch while a call rings. init picks the first camera that reports a flash,
 * and start runs blink, which toggles the torch and reposts itself on the main-thread handler
 * every 500 ms. stop removes the pending blink and turns the torch off. cameraId and torchOn are
 * static state shared by all these calls.
 */
package lib.callshow.app.util;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;

import app.util.AppContextHolder;
import lib.util.ConfigManager;
import lib.util.Logger;

public final class CallFlashUtils {

    public static String cameraId;
    public static boolean torchOn;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run flips the torch, so one on-off cycle takes 1 s; a failed setTorch does not repost,
     * which ends the blinking.
     */
    public static final Runnable blink = new Runnable() {
        @Override
        public void run() {
            if (setTorch(!torchOn)) {
                handler.postDelayed(this, 500);
            }
        }
    };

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
        // Reached when no camera reports a flash or the lookup threw, so the switch is stored off
        // and later start calls return at their first check.
        ConfigManager.getInstance().putBoolean("key_is_call_flash_show_enable", false);
    }

    /**
     * Blinks the flash while a call rings, when the call flash is switched on.
     */
    public static void start() {
        if (!ConfigManager.getInstance().getBoolean("key_is_call_flash_show_enable", false)) {
            return;
        }
        if (cameraId == null) {
            init();
        }
        if (cameraId != null) {
            // Removing a pending run first keeps a second start from running two loops at once.
            handler.removeCallbacks(blink);
            blink.run();
        }
    }

    public static void stop() {
        handler.removeCallbacks(blink);
        if (torchOn) {
            setTorch(false);
        }
    }

    public static boolean setTorch(boolean on) {
        try {
            ((CameraManager) AppContextHolder.getContext().getSystemService(Context.CAMERA_SERVICE)).setTorchMode(cameraId, on);
            torchOn = on;
            return true;
        } catch (Exception e) {
            Logger.warn("CallFlashUtils", "setTorch: " + e);
            torchOn = false;
            return false;
        }
    }
}
