/*
 * Settings screen whose switches control call video, lock screen display, call alerts, call flash,
 * the default dialer role and wallpaper sound. bindSwitches sets each switch from storage, either
 * ConfigManager or CounterStore, before attaching its listener, and each listener writes the new
 * value back to the same store. The dialer role and alert flag can change outside this screen,
 * through the system role prompt or the confirmation dialog, so onResume reads both again.
 * lastSetPackage holds the target of the pending dialer role request and is shared by the toggle
 * handler and onResume.
 */
package com.talvenor.callshow.ui1.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseAppCompatActivity;
import com.talvenor.callshow.databinding.CallShowSetActivityBinding;
import com.talvenor.callshow.ui1.main.MainActivity;
import com.talvenor.callshow.widget.TurnOffCallAlertsDialog;

import app.base.ViewHolder;
import app.parse.CounterStore;
import app.permission.PermissionUtils;
import app.util.ActivityStack;
import lib.callshow.app.util.CallFlashUtils;
import app.util.ToastUtils;

import lib.util.ConfigManager;

public class CallShowSetActivity extends BaseAppCompatActivity {

    public CallShowSetActivityBinding binding;

    @Override
    public ViewHolder createPresenter() {
        return null;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CallShowSetActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // When ActivityStack reports the app as not active, the main screen is started first, so
        // leaving this screen lands there rather than outside the app.
        if (!ActivityStack.isAppActive()){
            MainActivity.start(this);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CallShowSetActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.setNavigationOnClickListener(this::onNavigateBack);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            // Hidden below API 23. bindSwitches also hides this switch afterwards without any
            // condition, so it ends up hidden on every version.
            binding.callFlashSwitch.setVisibility(View.GONE);
        }
        bindSwitches();
    }

    public final void bindSwitches() {
        binding.callVideoSwitch.setChecked(ConfigManager.getInstance().getBoolean("is_call_video_enable", true));
        binding.callVideoSwitch.setOnSwitchCheckedChangeListener((buttonView, isChecked) -> onCallVideoToggled(buttonView,isChecked));
        // Only a stored "0" turns this switch off. A missing or empty value counts as on.
        binding.lockScreenSwitch.setChecked(!TextUtils.equals(CounterStore.getString("key_is_lock_screen_enable_string"), "0"));
        binding.lockScreenSwitch.setOnSwitchCheckedChangeListener((buttonView, isChecked) -> onLockScreenToggled(buttonView,isChecked));

        String alertEnable = CounterStore.getString("key_is_call_alert_enable");
        // An empty or missing value defaults to "1". Only "1", in any case, means on, so "0" or
        // any other value reads as off.
        if (TextUtils.isEmpty(alertEnable)) alertEnable = "1";
        binding.callAlertSwitch.setChecked("1".equalsIgnoreCase(alertEnable));
        binding.callAlertSwitch.setOnSwitchCheckedChangeListener((buttonView, isChecked) -> onCallAlertToggled(buttonView,isChecked));

        binding.callFlashSwitch.setChecked(ConfigManager.getInstance().getBoolean("key_is_call_flash_show_enable", false));
        binding.callFlashSwitch.setOnSwitchCheckedChangeListener((buttonView, isChecked) -> onCallFlashToggled(buttonView,isChecked));
        binding.callFlashSwitch.setVisibility(View.GONE);

        // The switch is visible only when needsDefaultDialerRequest is true. Its checked state
        // shows whether this app currently holds the dialer role.
        binding.defaultDialerSwitch.setVisibility(PermissionUtils.needsDefaultDialerRequest() ? View.VISIBLE : View.GONE);
        binding.defaultDialerSwitch.setChecked(PermissionUtils.isDefaultDialer(this));
        binding.defaultDialerSwitch.setOnSwitchCheckedChangeListener((buttonView, isChecked) -> onDefaultDialerToggled(buttonView,isChecked));


        // Five taps reveal the hidden settings
        binding.tapAreaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickCount is never reset, so it equals 5 only once. The panel and toast appear
                // on the fifth tap, and later taps do nothing more.
                clickCount++;
                if (clickCount == 5){
                    binding.hiddenSettingsView.setVisibility(View.VISIBLE);
                    ToastUtils.showToast(CallShowSetActivity.this,R.string.callShowSetActivity_showLoadingHitAdSettings);
                }
            }
        });


        // 加载壁纸提示音
        binding.wallpaperVolumeSwitch.setChecked(ConfigManager.getInstance().getBoolean("key_is_wallpaper_volume_enable",false));
        binding.wallpaperVolumeSwitch.setOnSwitchCheckedChangeListener((buttonView, isChecked) -> ConfigManager.getInstance().putBoolean("key_is_wallpaper_volume_enable", isChecked));

    }

    /**
     * The package a dialer role request was last sent for: this app's own package when asking for
     * the role, or the previous default when giving it back. Set back to "" once the change is
     * seen in onResume.
     */
    public String lastSetPackage;

    @Override
    public void onResume() {
        super.onResume();
        // 首选号码应用
        if (getPackageName().equalsIgnoreCase(lastSetPackage) && PermissionUtils.isDefaultDialer(this)) {
            lastSetPackage = "";
        } else if (PermissionUtils.getDefaultDialerPackage(this).equalsIgnoreCase(lastSetPackage) && !PermissionUtils.isDefaultDialer(this)) {
            lastSetPackage = "";
        }
        // Resynced on every resume, because the system role prompt can end without this app being
        // told the result.
        binding.defaultDialerSwitch.setChecked(PermissionUtils.isDefaultDialer(this));

        String alertEnable = CounterStore.getString("key_is_call_alert_enable");
        if (TextUtils.isEmpty(alertEnable)) alertEnable = "1";
        binding.callAlertSwitch.setChecked("1".equalsIgnoreCase(alertEnable));

    }

    private void onNavigateBack(View view) {
        finish();
    }

    private void onCallVideoToggled(CompoundButton buttonView, boolean isChecked) {
        ConfigManager.getInstance().putBoolean("is_call_video_enable", isChecked);
        if (isChecked) {
            ToastUtils.showToast(CallShowSetActivity.this,R.string.remote_desktop_enable_toast);
        } else {
            ToastUtils.showToast(CallShowSetActivity.this,R.string.remote_desktop_disable_toast);
        }
    }

    private void onLockScreenToggled(CompoundButton buttonView, boolean isChecked) {
        // The third argument is 3*24*60*60 = 259200, the number of seconds in three days. The same
        // value is used for every CounterStore write in this class.
        CounterStore.putValue("key_is_lock_screen_enable_string", isChecked ? "1" : "0", 3 * 24 * 60 * 60);
        if (isChecked) {
            ToastUtils.showToast(CallShowSetActivity.this,R.string.switch_menu_lock_enable);
        } else {
            ToastUtils.showToast(CallShowSetActivity.this,R.string.switch_menu_lock_disable);
        }
    }

    private void onCallAlertToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ToastUtils.showToast(this,R.string.call_alert_enable_toast);
            CounterStore.putValue("key_is_call_alert_enable", "1", 3 * 24 * 60 * 60);
        } else {
            // Turning alerts off is stored only when the dialog is confirmed. Cancel sets the
            // switch back to on, and the stored value is left unchanged.
            TurnOffCallAlertsDialog.show(this).setOnActionListener(new TurnOffCallAlertsDialog.OnActionListener() {
                @Override
                public void onConfirm() {
                    ToastUtils.showToast(CallShowSetActivity.this,R.string.call_alert_disable_toast);
                    CounterStore.putValue("key_is_call_alert_enable", "0", 3 * 24 * 60 * 60);
                }

                @Override
                public void onCancel() {
                    binding.callAlertSwitch.setChecked(true);
                }
            });
        }
    }

    private void onCallFlashToggled(CompoundButton buttonView, boolean isChecked) {
        ConfigManager.getInstance().putBoolean("key_is_call_flash_show_enable", isChecked);
        if (isChecked) {
            // CallFlashUtils.init runs only when enabling; disabling just stores false.
            CallFlashUtils.init();
            ToastUtils.showToast(CallShowSetActivity.this,R.string.switch_menu_brush_call_enable);
        } else {
            ToastUtils.showToast(CallShowSetActivity.this,R.string.switch_menu_brush_call_disable);
        }
    }

    private void onDefaultDialerToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Switching on returns early when the current default dialer already matches
            // lastSetPackage. Otherwise it records this app's package and asks for the role.
            if (PermissionUtils.getDefaultDialerPackage(this).equalsIgnoreCase(lastSetPackage))
                return;
            lastSetPackage = getPackageName();
            PermissionUtils.requestDefaultDialerForSelf(this);

        } else {
            // Switching off is skipped while lastSetPackage holds this app's package, meaning a
            // request for the role is still pending.
            if (getPackageName().equalsIgnoreCase(lastSetPackage))
                return;
            // Record the system dialer before asking to hand the role back to it.
            lastSetPackage = PermissionUtils.getDefaultDialerPackage(this);
            PermissionUtils.requestDefaultDialer(this, lastSetPackage);
        }
    }

    /**
     * Tap count for the hidden settings area. It lives as long as this activity instance.
     */
    public int clickCount = 0;
}
