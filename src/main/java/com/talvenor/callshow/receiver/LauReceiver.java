/*
 * A broadcast receiver whose onReceive ignores every intent it is given.
 */
package com.talvenor.callshow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LauReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
