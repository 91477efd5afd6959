// Stand-in for Umeng's crash reporting (com.umeng.umsdk:apm; see UMConfigure for why): custom logs go
// to the log.
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {

    public static void generateCustomLog(Throwable e, String type) {
        Log.w("UMCrash", type, e);
    }

    public static void generateCustomLog(String message, String type) {
        Log.w("UMCrash", type + ": " + message);
    }
}
