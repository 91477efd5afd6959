/*
 * Settings screen that connects a list of rows to their destinations, shows the cache size, and
 * keeps an auto-update switch backed by SettingsPresenter. onCreate inflates the binding, binds
 * listeners and asks the presenter for the cache size; the presenter reports back through
 * showCacheSize, resetCacheSize, onError and onFailure. Clearing the cache goes through the delete
 * dialog, whose onDeleteSelected callback asks the presenter to clear it. Every row tap handled by
 * onClick also sends one analytics event that names the chosen setting.
 */
package com.talvenor.callshow.ui1.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.parse.ParseInstallation;
import com.talvenor.callshow.R;
import com.talvenor.callshow.base.BaseAppCompatActivity;
import com.talvenor.callshow.databinding.SettingsActivityBinding;
import com.talvenor.callshow.ui1.TestActivity;
import com.talvenor.callshow.ui1.call.PermissionsActivity;
import com.talvenor.callshow.ui1.common.CommonCallShowDeleteDialogFragment;
import com.talvenor.callshow.ui1.settings.aboutus.AboutUsActivity;
import com.talvenor.callshow.ui1.settings.feedback.FeedbackActivity;
import com.talvenor.callshow.widget.CommConfirmTipDialog;

import app.push.AnalyticsHelper;
import app.ui.settings.SettingsPresenter;
import app.ui.settings.SettingsView;
import app.util.AppContextHolder;
import app.util.ToastUtils;

import java.util.Map;

public class SettingsActivity extends BaseAppCompatActivity<SettingsPresenter> implements View.OnClickListener, SettingsView, CommonCallShowDeleteDialogFragment.OnDeleteListener {

    public SettingsActivityBinding binding;
    /**
     * FLAG_ACTIVITY_NEW_TASK lets this screen be started from a non-activity context, such as the
     * application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public SettingsPresenter createPresenter() {
        return new SettingsPresenter();
    }

    /**
     * On a network error the user sees a toast and the cache size is loaded again, so the cache
     * row is still filled in.
     */
    @Override
    public void onError() {
        ToastUtils.showToast(SettingsActivity.this, R.string.common_text_prompt_network_unavailable);
        getPresenter().loadCacheSize();
    }

    /**
     * Handled exactly like onError: a toast, then a fresh cache size load.
     */
    @Override
    public void onFailure() {
        ToastUtils.showToast(SettingsActivity.this, R.string.common_text_prompt_network_unavailable);
        getPresenter().loadCacheSize();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingsActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.toolbar.setNavigationOnClickListener(this::onBackClicked);

        // The settingsItem7 row is hidden here, so the TestActivity branch in onClick can't be
        // reached by tapping while this stays GONE.
        binding.settingsItem7.setVisibility(View.GONE);
        bindClickListeners();
        getPresenter().loadCacheSize();


        binding.settingsItem3.setMessage(R.string.activity_settings_label_account_logout_desc);
        // The initial switch state is set before the change listener is attached, so it is not
        // reported back to the presenter as a user change.
        binding.settingsItem4.setChecked(getPresenter().isAutoUpdate());
        binding.settingsItem4.setOnSwitchCheckedChangeListener((button, isOpen) -> onAutoUpdateToggled(isOpen));
        // Shows the Parse installation id. Tapping cardFirst copies this text.
        binding.titleText2.setText(ParseInstallation.getCurrentInstallation().getInstallationId());

        hideSections();
        hideBanner();
    }

    public final void hideBanner() {
        binding.contentLayout.setVisibility(View.GONE);
    }

    private void onBackClicked(View currentView) {
        finish();
    }

    /**
     * Hides the account-delete row and the logout card. The divider flags draw dividers between
     * the remaining rows and after the last one.
     */
    public final void hideSections() {
        binding.settingsItem3.setVisibility(View.GONE);
        binding.cardSecond.setVisibility(View.GONE);
        binding.linearContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);
    }



    public final void bindClickListeners() {
        binding.settingsItem6.setOnClickListener(this);
        binding.settingsItem5.setOnClickListener(this);
        binding.settingsItem4.setOnClickListener(this);
        binding.settingsItem1.setOnClickListener(this);
        binding.settingsItem2.setOnClickListener(this);
        binding.settingsItem3.setOnClickListener(this);
        binding.cardSecond.setOnClickListener(this);
        // cardFirst gets its own handler instead of onClick, so copying the id sends no analytics
        // event.
        binding.cardFirst.setOnClickListener(this::onCopyClicked);
        binding.settingsItem7.setOnClickListener(this);
    }

    private void onCopyClicked(View currentView) {
        // The text is trimmed before copying, so whitespace around it in the view never reaches
        // the clipboard.
        copyToClipboard(binding.titleText2.getText().toString().trim());
        ToastUtils.showCenterToast(this, R.string.message_copy_success);
    }

    /**
     * Uses the context from AppContextHolder rather than an activity, so it can be called
     * statically. If the clipboard service is null, nothing is copied and no error is raised.
     */
    public static void copyToClipboard(String content) {
        ClipboardManager clipboard = (ClipboardManager) AppContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // A null label is passed, so the clip holds only the plain text.
        ClipData clip = ClipData.newPlainText(null, content);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }


    @Override
    public void showCacheSize(Long cacheSize) {
        binding.settingsItem2.setCacheValue(cacheSize);
    }

    @Override
    public void onAutoUpdateToggled(boolean isOpen) {
        getPresenter().setAutoUpdate(isOpen);
    }

    @Override
    public void resetCacheSize() {
        // Passes -1L instead of a real size. How the row renders this value is up to
        // setCacheValue.
        binding.settingsItem2.setCacheValue(-1L);
    }

    @Override
    public void onDeleteSelected() {
        getPresenter().clearCache();
    }

    @Override
    public void onClick(View currentView) {
        // Each branch opens its target and picks a label, which is sent as the "setting" parameter
        // of a "color_page" event. For example, tapping settingsItem5 opens feedback and logs
        // setting=feedback.
        Map<String, String> params = new ArrayMap<>();
        String setting;
        if (currentView == binding.settingsItem6) {
            PermissionsActivity.startFrom(this, 2);
            setting = "permission_repair";
        } else if (currentView == binding.settingsItem5) {
            FeedbackActivity.start(this);
            setting = "feedback";
        } else if (currentView == binding.settingsItem1) {
            AboutUsActivity.start(this);
            setting = "about_us";
        } else if (currentView == binding.settingsItem2) {
            CommonCallShowDeleteDialogFragment.show(this, R.string.activity_settings_label_clear_cache);
            setting = "clear_cache";
        } else if (currentView == binding.settingsItem4) {
            // Toggling the switch fires the change listener set in onCreate, so a tap anywhere on
            // the row updates the presenter just like tapping the switch.
            binding.settingsItem4.switchView.toggle();
            setting = "auto_update";
        } else if (currentView == binding.settingsItem3) {
            CloseAccountTipDialog.show(this, view -> {
            });
            setting = "delete_account";
        } else if (currentView == binding.cardSecond) {
            String logoutTip = getString(R.string.activity_settings_label_account_logout_tip);
            CommConfirmTipDialog.show(this, R.drawable.logout_icon, logoutTip, () -> {
            });
            setting = "logout";
        } else {
            // Any other view logs "others"; settingsItem7 additionally opens TestActivity.
            if (currentView == binding.settingsItem7) {//开发着的入口
                TestActivity.start(this);
            }
            setting = "others";
        }
        params.put("setting", setting);
        AnalyticsHelper.onEventWithParams("color_page", params);
    }

}
