/*
 * Inflates every layout in the generated DataBinderMapperImpl lookup. For each one it checks that
 * data binding created the binding class named after the layout and finished binding its root,
 * which leaves the root's tag null.
 */
package com.talvenor.callshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest {

    @Test
    public void everyMappedLayoutInflatesIntoItsBinding() {
        Application app = RuntimeEnvironment.getApplication();
        // Wrapping the app theme lets theme attributes in the layouts resolve; inflating against a
        // FrameLayout parent without attaching gives the root layout params.
        ContextThemeWrapper context = new ContextThemeWrapper(app, app.getApplicationInfo().theme);
        FrameLayout parent = new FrameLayout(context);
        SparseIntArray layouts = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP;
        // Fails on an empty lookup, so the loop cannot pass by checking nothing.
        assertTrue(layouts.size() > 0);
        for (int i = 0; i < layouts.size(); i++) {
            String name = app.getResources().getResourceEntryName(layouts.keyAt(i));
            StringBuilder type = new StringBuilder();
            // Turns the layout name into its binding name: item_call_show becomes ItemCallShow and
            // then ItemCallShowBinding. The superclass is compared because the created class can
            // be a generated subclass of that binding.
            for (String part : name.split("_")) {
                type.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layouts.keyAt(i), parent, false);
            assertEquals(name, type + "Binding", binding.getClass().getSuperclass().getSimpleName());
            assertEquals(name, null, binding.getRoot().getTag());
        }
    }
}
