/*
 * Checks the tools tab of the main screen and two of the screens it leads to. The first test
 * clicks four cards on the fragment and reads back the intent each click started. The second test
 * flips the call-flash switch and picks an answer button, reading both results from ConfigManager,
 * the store these screens write to.
 */
package com.talvenor.callshow.ui1.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.talvenor.callshow.ui1.flashlight.FlashLightActivity;
import com.talvenor.callshow.ui1.main.MainActivity;
import com.talvenor.callshow.ui1.offlinevideo.OfflineVideoActivity;
import com.talvenor.callshow.ui1.settings.AnswerCallShowButtonActivity;
import com.talvenor.callshow.ui1.settings.CallShowButtonStyleSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lib.util.ConfigManager;

@RunWith(RobolectricTestRunner.class)
public class OtherFragmentTest {


    @Test
    public void eachToolCardOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main looper's pending work so that fragments posted there are attached and
        // fragmentsByIndex holds the tools tab.
        shadowOf(Looper.getMainLooper()).idle();
        OtherFragment other = (OtherFragment) main.fragmentsByIndex.get(MainActivity.otherTabIndex);
        // cards and screens are parallel arrays: cards[i] must open screens[i], so reordering one
        // without the other breaks the test.
        View[] cards = {other.binding.linearLayout, other.binding.linearLayoutCompat, other.binding.linearLayout3, other.binding.linearLayout2};
        Class<?>[] screens = {CallShowButtonStyleSelectActivity.class, FlashLightActivity.class, OfflineVideoActivity.class, AnswerCallShowButtonActivity.class};
        for (int i = 0; i < cards.length; i++) {
            cards[i].performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent from its own click.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void flashSwitchAndAnswerButtonChoiceAreSaved() {
        FlashLightActivity flash = Robolectric.buildActivity(FlashLightActivity.class).setup().get();
        // The switch starts off, so the first click must turn the setting on and the second must
        // turn it off again.
        assertFalse(ConfigManager.getInstance().getBoolean("key_is_call_flash_show_enable"));
        flash.switchButton.performClick();
        assertTrue(ConfigManager.getInstance().getBoolean("key_is_call_flash_show_enable"));
        assertEquals(View.VISIBLE, flash.flashIcon.getVisibility());
        flash.switchButton.performClick();
        assertFalse(ConfigManager.getInstance().getBoolean("key_is_call_flash_show_enable"));

        // Stored before the screen is built, so the screen checks the radio button whose view id
        // equals the saved id, here 2.
        ConfigManager.getInstance().putInt("key_answer_callshow_button_in_use_id", 2);
        AnswerCallShowButtonActivity answer = Robolectric.buildActivity(AnswerCallShowButtonActivity.class).setup().get();
        assertTrue(((RadioButton) answer.findViewById(2)).isChecked());
        answer.findViewById(1).performClick();
        // The -1 default separates a missing key from a saved value; the click on the button with
        // id 1 must store 1.
        assertEquals(1, ConfigManager.getInstance().getInt("key_answer_callshow_button_in_use_id", -1));
    }
}
