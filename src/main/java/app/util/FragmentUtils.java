/*
 * Finds pager pages that the FragmentManager kept across recreation.
 */
package app.util;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentUtils {

    /** The fragment a FragmentPagerAdapter already restored for this page, else the given new one. */
    public static Fragment getOrCreate(FragmentManager fragmentManager, View pager, int index, Fragment fallback) {
        // Rebuilds FragmentPagerAdapter's tag, using the page position as the item id: pager id 42
        // and index 1 give "android:switcher:42:1".
        Fragment fragment = fragmentManager.findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
        return fragment != null ? fragment : fallback;
    }
}
