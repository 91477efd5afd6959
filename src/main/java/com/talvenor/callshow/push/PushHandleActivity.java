/*
 * Handles a clicked Umeng push by parsing the JSON message body and routing to a named screen, a
 * browser chooser or the splash screen, then finishing. String copies of the keys under "extra" go
 * into a Bundle for the target, and "after_open" picks the route.
 */
package com.talvenor.callshow.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.talvenor.callshow.R;
import com.talvenor.callshow.ui1.splash.SplashActivity;
import com.umeng.message.UmengNotifyClickActivity;

import java.util.Iterator;

import org.json.JSONObject;

public class PushHandleActivity extends UmengNotifyClickActivity {
    public static String TAG = PushHandleActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        Log.i(TAG, body);
        handlePushMessage(body);
    }

    /**
     * A null bundle starts the splash with no extras.
     */
    public final void startSplashActivity(Bundle bundle) {
        Intent intent = new Intent();
        intent.setClassName(this, "com.talvenor.callshow.ui1.splash.SplashActivity");
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Only a display_type of "notification" is routed by its body; any other or missing type opens
     * the splash without extras. Any exception is printed, and the activity still finishes.
     */
    public final void handlePushMessage(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            String displayType = jsonObject.optString("display_type");
            if (TextUtils.equals(displayType, "notification")) {
                // A missing "extra" object gives an empty bundle. optString turns non-string
                // values into text, so {"id":5} stores "5".
                JSONObject msgData = jsonObject.optJSONObject("extra") == null ? new JSONObject() : jsonObject.optJSONObject("extra");
                Iterator<String> iterator = msgData.keys();
                Bundle bundle = new Bundle();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = msgData.optString(key);
                    bundle.putString(key, value);
                }
                JSONObject notificationBody = jsonObject.optJSONObject("body");
                String afterOpen = notificationBody.optString("after_open");
                if (TextUtils.equals(afterOpen, "go_activity")) {
                    String goToActivity = notificationBody.optString("activity");
                    Intent intent = new Intent();
                    // Other apps can start this screen too: a screen outside the splash's routes opens the splash.
                    intent.setClassName(this, SplashActivity.ROUTED_SCREENS.contains(goToActivity) ? goToActivity : SplashActivity.class.getName());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (TextUtils.equals(afterOpen, "go_url")) {
                    // go_url views the url through a chooser, letting the user pick a browser.
                    String bodyUrl = notificationBody.optString("url");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(bodyUrl));
                    startActivity(Intent.createChooser(intent, "请选择浏览器"));
                } else {
                    // Any other after_open value opens the splash, still carrying the extras.
                    startSplashActivity(bundle);
                }
            }

            else {
                startSplashActivity(null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is reached after every path through the try, whether it succeeded or caught an
        // exception.
        finish();
    }
}
