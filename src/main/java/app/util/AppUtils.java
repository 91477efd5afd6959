/*
 * Static app helpers: background start-up of the 7z extractor and StartupInitializer, package
 * version and install-time lookups, and a brand check. init simply delegates to initInBackground.
 */
package app.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.hzy.lib7z.Z7Extractor;
import com.talvenor.callshow.App;

import app.db.video.StartupInitializer;
import app.work.ThreadManager;
import com.getkeepsafe.relinker.ReLinker;

public class AppUtils {


    public static void initInBackground() {
        // Runs on ThreadManager's executor; Z7Extractor receives a loader that loads native
        // libraries through ReLinker, and its init finishes before StartupInitializer.init runs in
        // the same task.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //初始化 Z7Extractor
                Z7Extractor.init(msg -> ReLinker.loadLibrary(App.getApp(), msg));
                StartupInitializer.init();
            }
        }, 0);
    }

    /**
     * Returns an empty string for an empty name or an uninstalled package, and null if
     * PackageManager returns no info.
     */
    public static String getVersionName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        try {
            PackageManager pm = AppContextHolder.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi == null ? null : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * First install time, in epoch milliseconds, of the fixed package name, or 0 when it is not
     * found; PopupLauncher uses it as the default last-shown time.
     */
    public static long getInstallTime() {
        PackageManager manager = App.getApp().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo("com.talvenor.callshow", 0);
            return info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }


    public static boolean isVivoBrand() {
        // Build.BRAND, lowercased in the default locale, compared exactly with vivo;
        // DeviceBrand.isVivo checks MANUFACTURER instead.
        return TextUtils.equals(Build.BRAND.toLowerCase(), "vivo");
    }

    public static void init() {
        initInBackground();
    }

}
