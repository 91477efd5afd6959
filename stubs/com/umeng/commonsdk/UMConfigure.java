// Stand-in for Umeng's SDK set-up (com.umeng.umsdk:common). The served jar can't run under
// Robolectric (its classes fail bytecode verification), and the real SDK reports to Umeng's servers,
// which no run here may reach. This one only records that the app set it up.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean policyGranted;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init channel=" + channel + " policyGranted=" + policyGranted);
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGranted = granted;
    }
}
