/*
 * Reports whether the device has a connected active network right now.
 */
package com.litre.baselib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talvenor.callshow.App;

public class NetworkUtils {

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) App.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False when the service is missing or there is no active network. Reading this needs the
        // ACCESS_NETWORK_STATE permission.
        return info != null && info.isConnected();
    }
}
