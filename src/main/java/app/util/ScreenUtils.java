/*
 * Reports screen dimensions in pixels or dp from the application context. The height and real-size
 * methods return -1 when no WindowManager is available. The Real variants use getRealSize on API
 * 17 and up, which includes system decorations, and fall back to the usable size below that.
 */
package app.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ScreenUtils {

    public static int getScreenHeight() {
        WindowManager windowManager = (WindowManager) AppContextHolder.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        if (null == windowManager) {
            return -1;
        } else {
            Point point = new Point();
            // getSize gives the app's usable area, which can leave out system bars, so this can be
            // smaller than getRealScreenHeight.
            windowManager.getDefaultDisplay().getSize(point);
            return point.y;
        }
    }

    public static int getRealScreenHeight() {
        WindowManager windowManager = (WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (null == windowManager) {
            return -1;
        } else {
            Point point = new Point();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                windowManager.getDefaultDisplay().getRealSize(point);
            } else {
                windowManager.getDefaultDisplay().getSize(point);
            }
            return point.y;
        }
    }

    public static int getRealScreenWidth() {
        WindowManager windowManager = (WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (null == windowManager) {
            return -1;
        } else {
            Point point = new Point();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                windowManager.getDefaultDisplay().getRealSize(point);
            } else {
                windowManager.getDefaultDisplay().getSize(point);
            }
            return point.x;
        }
    }

    public static int getScreenWidth() {
        // Reads DisplayMetrics instead of the WindowManager, so it never returns -1.
        return AppContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidthDp() {
        DisplayMetrics dm = AppContextHolder.getContext().getResources().getDisplayMetrics();
        // Pixels divided by density and truncated: 1080 px at density 2.75 gives 392 dp.
        return (int) (dm.widthPixels / dm.density);
    }
}
