// Plain stand-in for the keep-alive daemon library com.xxx.uuu (not published). The daemon runs in
// a process of its own and, when it starts, broadcasts to the receiver it was attached with; no
// such process is started here, so attach sends that broadcast itself.
package com.xxx.uuu;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;

public class HolderD {

    private static final String DAEMON_PROCESS_SUFFIX = ":daemon";

    public static void attach(Application application, Class<? extends BroadcastReceiver> receiver) {
        application.sendBroadcast(new Intent(application, receiver));
    }

    public static boolean inDaemonProcess() {
        String processName = Application.getProcessName();
        return processName != null && processName.endsWith(DAEMON_PROCESS_SUFFIX);
    }
}
