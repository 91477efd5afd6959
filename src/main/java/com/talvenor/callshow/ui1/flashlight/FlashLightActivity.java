/*
 * Screen that switches a stored boolean flag with one button and shows its state. The button's tag
 * holds the state now on screen; updateFlashState returns early when asked for that same state,
 * otherwise it saves the flag to ConfigManager, updates the icon, status text and button look,
 * fades the icon and animates the container's background color. onCreate applies the stored value,
 * which is false by default, without vibration; each click applies the opposite of the tag with
 * vibration.
 */
package com.talvenor.callshow.ui1.flashlight;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.talvenor.callshow.R;
import com.talvenor.callshow.utils.QMUIStatusBarHelper;

import lib.app.core.util.FeedbackHelper;
import lib.util.ConfigManager;

public class FlashLightActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public View container;
    public ImageView flashIcon;
    public Button switchButton;
    public TextView statusText;

    public static Intent createIntent(Context context) {
        return new Intent(context, FlashLightActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flash_light_activity);
        QMUIStatusBarHelper.translucent(this);

        toolbar = findViewById(R.id.toolbar);
        flashIcon = findViewById(R.id.flash_icon);
        switchButton = findViewById(R.id.switch_button);
        statusText = findViewById(R.id.status_text);
        container = findViewById(R.id.container);
        toolbar.setNavigationOnClickListener(this::onCloseClick);
        switchButton.setOnClickListener(this::onSwitchClick);

        // On this first call the tag is still unset, so the early return in updateFlashState is
        // skipped and the screen is drawn even when the stored value is false.
        boolean initState = ConfigManager.getInstance().getBoolean(
                "key_is_call_flash_show_enable", false);
        updateFlashState(initState, false);
    }

    private void onCloseClick(View view) {
        finish();
    }

    public final void onSwitchClick(View v) {
        // onCreate has already set the tag through updateFlashState, so the cast finds a Boolean;
        // a tag of true gives false.
        boolean isChecked = !(Boolean) switchButton.getTag();
        setFlashEnabled(isChecked);
    }

    public final void setFlashEnabled(boolean isChecked) {
        updateFlashState(isChecked, true);
    }

    public final void updateFlashState(boolean isChecked, boolean fromUser) {
        // The tag is null only before the first call; after that a repeat of the same state does
        // nothing, not even the save or the animation.
        if (switchButton.getTag() instanceof Boolean) {
            boolean oldState = (Boolean) switchButton.getTag();
            if (isChecked == oldState) {
                return;
            }
        }

        // The flag is saved before the screen is changed, under the same key onCreate reads.
        ConfigManager.getInstance().putBoolean("key_is_call_flash_show_enable", isChecked);
        ColorDrawable colorDrawable = null;
        // The background color is animated only when it is a plain ColorDrawable; any other
        // background keeps its look.
        if (container.getBackground() instanceof ColorDrawable) {
            colorDrawable = (ColorDrawable) container.getBackground();
        }
        if (isChecked) {
            flashIcon.setVisibility(View.VISIBLE);
            statusText.setText(getString(R.string.flash_light_status, getString(R.string.flash_light_on)));
            // Level 1 or 0 picks the on or off look in a level-aware background drawable.
            switchButton.getBackground().setLevel(1);
            switchButton.setTextColor(ContextCompat.getColor(this, R.color.flash_switch_text_on));
            switchButton.setText(R.string.flash_light_on);

            if (fromUser) {
                // Only user clicks vibrate; restoring the saved state in onCreate is silent.
                FeedbackHelper.vibrate();
            }
            flashIcon.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
            if (colorDrawable != null) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofInt(colorDrawable, "color", ContextCompat.getColor(this, R.color.flash_bg_on));
                // ArgbEvaluator blends each color channel on its own; without it the packed color
                // ints would be blended as plain numbers and give wrong colors in between. The
                // change from the off color to the on color takes 500 ms.
                objectAnimator.setEvaluator(new ArgbEvaluator());
                objectAnimator.setDuration(500);
                objectAnimator.start();
            }

        } else {
            // INVISIBLE keeps the icon's space in the layout, so the other views do not shift when
            // it hides.
            flashIcon.setVisibility(View.INVISIBLE);
            statusText.setText(getString(R.string.flash_light_status, getString(R.string.flash_light_off)));
            switchButton.getBackground().setLevel(0);
            switchButton.setTextColor(ContextCompat.getColor(this, R.color.flash_switch_text_off));
            switchButton.setText(R.string.flash_light_off);

            flashIcon.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            if (colorDrawable != null) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofInt(colorDrawable, "color", ContextCompat.getColor(this, R.color.flash_bg_off));
                objectAnimator.setEvaluator(new ArgbEvaluator());
                objectAnimator.setDuration(500);
                objectAnimator.start();
            }
        }
        // The tag is written last, and it is the record that the next click and the same-state
        // check read.
        switchButton.setTag(isChecked);
    }
}
