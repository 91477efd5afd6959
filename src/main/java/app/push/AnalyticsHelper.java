/*
 * Wraps the analytics, crash-reporting and push SDKs behind static calls that share two fields.
 * init stores the context and sets inited, configures the SDK, turns on automatic page collection
 * and uncaught-exception capture, then hands off to PushHelper.register. The event and logging
 * methods read the stored context, and most of them return early while inited is false, so calls
 * made before init are dropped rather than sent.
 */
package app.push;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.UHandler;
import com.umeng.umcrash.UMCrash;

import java.util.Map;

public class AnalyticsHelper {

    /**
     * Set by init and used as the context for every SDK event call except trackPage, which passes
     * its activity instead.
     */
    public static Context appContext;
    public static boolean inited;

    public static void init(Context context, String channelId, UHandler notificationClickHandler,
                            IUmengRegisterCallback callback) {
        appContext = context;
        // inited is set before the SDK calls below, so it stays true even if one of them throws.
        inited = true;
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", channelId, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        // 开启自动模式，自动发送页面事件
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        MobclickAgent.setCatchUncaughtExceptions(true);
        // Push registration runs last, once the SDK has been configured with the same context.
        PushHelper.register(context, notificationClickHandler, callback);
    }

    /**
     * 初始化之前禁止调用
     */
    public static void onEvent(String eventId) {
        MobclickAgent.onEvent(appContext, eventId);
    }


    /**
     * Sends a single parameter under the key "event"; for example ("share", "button") becomes
     * event id share with {event=button}. The inited check is inherited from onEventWithParams.
     */
    public static void onEventWithLabel(String eventId, String event) {
        Map<String, String> params = new ArrayMap<>();
        params.put("event", event);
        onEventWithParams(eventId, params);
    }

    public static void onEventWithParams(String eventId, Map<String, String> params) {
        if (!inited) {
            return;
        }
        MobclickAgent.onEvent(appContext, eventId, params);
    }

    /**
     * Records a "page_event" whose name is the activity's class name relative to the package; any
     * exception, including one from a null activity, is printed and swallowed.
     */
    public static void trackPage(Activity activity) {
        try {
            if (!inited) {
                return;
            }
            Map<String, String> params = new ArrayMap<>();
            params.put("name", activity.getLocalClassName());
            MobclickAgent.onEvent(activity, "page_event", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化之前禁止调用
     */
    public static void onEventValue(String eventId, Map<String, String> params, int value) {
        MobclickAgent.onEventValue(appContext, eventId, params, value);
    }

    /**
     * Both logging methods file their entry with the crash SDK under the type label
     * "UmengException"; logException passes the Throwable itself, while logCustomLog passes a
     * plain message.
     */
    public static void logCustomLog(String error) {
        if (!inited) {
            return;
        }
        UMCrash.generateCustomLog(error, "UmengException");
    }

    public static void logException(Throwable e) {
        if (!inited) {
            return;
        }
        UMCrash.generateCustomLog(e, "UmengException");
    }
}
