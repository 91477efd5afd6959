/*
 * Registers the device with the push service and keeps the outcome in static state. register sets
 * the click handler and notification limit, then starts asynchronous registration. Its success
 * callback stores the device token in a field and in ConfigManager before forwarding to the
 * caller's callback, and register then marks registered. Vivo-specific registration runs
 * afterwards, only from the main process on vivo hardware.
 */
package app.push;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UHandler;

import lib.util.ConfigManager;

import org.android.agoo.vivo.VivoRegister;

public class PushHelper {

    /**
     * Set as soon as register hands off the request, before the asynchronous result arrives, so
     * true means registration was started, not that a token exists.
     */
    public static boolean registered;
    /**
     * Null until the success callback runs.
     */
    public static String deviceToken;

    public static String TAG = "ColorPush";

    public static String getDeviceToken() {
        return deviceToken;
    }

    public static String setDeviceToken(String deviceToken) {
        PushHelper.deviceToken = deviceToken;
        return PushHelper.deviceToken;
    }

    public static String getTag() {
        return TAG;
    }

    public static boolean isRegistered() {
        return registered;
    }


    public static void register(Context context, UHandler notificationClickHandler,
                                final IUmengRegisterCallback callback) {
        try {
            PushAgent pushAgent =
                    PushAgent.getInstance(context);
            if (notificationClickHandler != null) {
                pushAgent.setNotificationClickHandler(notificationClickHandler);
            }
            // Passes 5 as the push SDK's limit on displayed notifications.
            pushAgent.setDisplayNotificationNumber(5);
            pushAgent.register(new IUmengRegisterCallback() {

                @Override
                public void onSuccess(String deviceToken) {
                    //注册成功会返回device token
                    setDeviceToken(deviceToken);

                    // Persisted under "umeng_device_token" so the token is kept beyond this static
                    // field.
                    ConfigManager.getInstance().putString("umeng_device_token", PushHelper.getDeviceToken());

                    Log.i(PushHelper.getTag(), "注册成功：deviceToken：-------->  " + deviceToken);
                    // The caller's callback is optional; each outcome is forwarded only when it is
                    // non-null.
                    if (callback != null) {
                        callback.onSuccess(PushHelper.getDeviceToken());
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorDesc) {
                    Log.i(PushHelper.getTag(), "注册失败：-------->  " + "s:" + errorCode + ",s1:" + errorDesc);
                    if (callback != null) {
                        callback.onFailure(errorCode, errorDesc);
                    }
                }
            });

            registered = true;

            // This check keeps vivo registration out of secondary processes that also run this
            // code.
            if (ProcessUtils.isMainProcess(context)) {
                registerVivo(context);
            }

        } catch (Exception e) {
            // Any exception during setup is printed and swallowed; registered stays false if the
            // exception came before the flag was set.
            e.printStackTrace();
        }
    }

    public static void registerVivo(Context context) {
        // The comparison against Build.MANUFACTURER is exact and case-sensitive.
        if (TextUtils.equals("vivo", Build.MANUFACTURER)) {
            VivoRegister.register(context);
        }
    }

}
