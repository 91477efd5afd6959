/*
 * Builds the options bundle for a shared-element activity transition from the given views.
 */
package app.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

public final class ActivityTransitionHelper {

    /**
     * Scene transition options pairing each view with its transition name; null when no view has one.
     */
    @SuppressWarnings("unchecked")
    public static Bundle createTransitionOptions(Activity activity, View... sharedViews) {
        List<Pair<View, String>> pairs = new ArrayList<>();
        if (sharedViews != null) {
            for (View view : sharedViews) {
                // Null views and views without a transition name are skipped. For example, three
                // views of which only one has a name give one pair.
                String name = view == null ? null : ViewCompat.getTransitionName(view);
                if (name != null) {
                    pairs.add(Pair.create(view, name));
                }
            }
        }
        // A null result means the caller should start the activity with no transition options.
        if (activity == null || pairs.isEmpty()) {
            return null;
        }
        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairs.toArray(new Pair[0])).toBundle();
    }
}
