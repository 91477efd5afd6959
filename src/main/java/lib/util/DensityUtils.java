/*
 * Converts between dp and px using the display density; dp2px rounds half up, so 1 dp at density
 * 2.75 gives 3.25 and then 3 px.
 */
package lib.util;

import android.content.Context;

public final class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
