// Stand-in for Umeng push (com.umeng.umsdk:push). The served AAR can't run under Robolectric and
// registers with Umeng's push servers, which can't be had here: registration always fails, so the
// app gets no device token.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setNotificationClickHandler(UHandler handler) {
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onFailure("-1", "no push service");
    }
}
