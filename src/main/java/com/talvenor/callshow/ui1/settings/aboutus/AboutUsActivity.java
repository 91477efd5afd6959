/*
 * Shows the about screen: a version line, links to the user agreement and privacy policy pages, a
 * copyable contact line, two follow shortcuts and an update button. onCreate binds the layout,
 * wires listeners in init, then asks the presenter for a silent update check. The presenter
 * answers through onVersionUpdateResult when a newer version exists, or through onUpdateChecked
 * when it does not. The manual flag passed to checkUpdate decides whether the answer becomes a
 * dialog or toast, or only restyles the button. Taps on the listed items also send an analytics
 * event.
 */
package com.talvenor.callshow.ui1.settings.aboutus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.talvenor.callshow.base.BaseAppCompatActivity;
import com.talvenor.callshow.data.VersionUpdateData;
import com.talvenor.callshow.databinding.AboutUsActivityBinding;
import com.talvenor.callshow.ui1.settings.VersionUpdateDialogFragment;
import com.talvenor.callshow.ui1.settings.WebActivity;
import com.talvenor.callshow.R;

import app.push.AnalyticsHelper;
import lib.app.core.ui.settings.aboutus.AboutUsPresenter;
import lib.app.core.ui.settings.aboutus.AboutUsView;
import app.util.AppContextHolder;
import app.util.AppJumpHelper;
import app.util.AppUtils;
import app.util.ToastUtils;

import java.util.Map;

public class AboutUsActivity extends BaseAppCompatActivity<AboutUsPresenter> implements View.OnClickListener, AboutUsView {

    /**
     * Set in onCreate before init runs, and every listener reads its views from it, so nothing
     * that touches it may run earlier.
     */
    public AboutUsActivityBinding binding;
    /**
     * Counts taps on the app icon for the life of this screen. It is never reset, so the hidden
     * section can be revealed at most once per screen instance.
     */
    public int clickCount;

    public AboutUsActivity() {
        this.clickCount = 0;
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onDouyinClick(View view) {
        followDouyin();
    }

    private void onKuaishouClick(View view) {
        followKuaishou();
    }

    // The hidden view is revealed after the fifth tap
    private void onVersionTap(View view) {
        this.clickCount++;
        // Equality rather than >= means the reveal and toast happen exactly on the fifth tap; taps
        // six and later change nothing.
        if (this.clickCount == 5) {
            this.binding.hiddenLayout.setVisibility(View.VISIBLE);
            ToastUtils.showToast(this, R.string.about_hidden_shown);
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    /**
     * Logs the follow event first, then opens the main app if its version lookup is non-empty.
     * Otherwise it falls back to the lite package, and shows a not-installed toast if neither
     * reports a version.
     */
    public final void followDouyin() {

        Map<String, String> params = new ArrayMap<>();
        params.put("follow", "douyin");
        AnalyticsHelper.onEventWithParams("feed_back", params);

        // An empty or null version name is taken to mean the package is not installed.
        String versionName = AppUtils.getVersionName("com.ss.android.ugc.aweme");
        if (TextUtils.isEmpty(versionName)) {
            String liteVersionName = AppUtils.getVersionName("com.ss.android.ugc.aweme.lite");
            if (!TextUtils.isEmpty(liteVersionName)) {
                AppJumpHelper.openDouyinLite();
            } else {
                ToastUtils.showToast(this, R.string.app_not_installed);
            }
        } else {
            AppJumpHelper.openDouyin();
        }
    }

    /**
     * Same flow as followDouyin, with a different pair of packages and jump helpers.
     */
    public final void followKuaishou() {

        Map<String, String> params = new ArrayMap<>();
        params.put("follow", "kuaishou");
        AnalyticsHelper.onEventWithParams("feed_back", params);

        String versionName = AppUtils.getVersionName("com.smile.gifmaker");
        if (TextUtils.isEmpty(versionName)) {
            String liteVersionName = AppUtils.getVersionName("com.kuaishou.nebula");
            if (!TextUtils.isEmpty(liteVersionName)) {
                AppJumpHelper.openKuaishouLite();
            } else {
                ToastUtils.showToast(this, R.string.app_not_installed);
            }
        } else {
            AppJumpHelper.openKuaishou();
        }
    }

    /**
     * The icon gets its own lambda instead of this activity's onClick, so its taps are counted but
     * send no color_page analytics event.
     */
    public final void setupClickListeners() {
        this.binding.userAgreementItem.setOnClickListener(this);
        this.binding.privacyPolicyItem.setOnClickListener(this);
        this.binding.checkUpdateButton.setOnClickListener(this);
        this.binding.contactItem.setOnClickListener(this);
        this.binding.appIcon.setOnClickListener(v -> {
            onVersionTap(v);
        });
    }

    @Override
    public AboutUsPresenter createPresenter() {
        return new AboutUsPresenter();
    }

    public final void init() {
        // The version text is built from the app name and a literal version string, not read from
        // the installed package at runtime.
        String versionName = getString(R.string.about_version, getString(R.string.app_name), "1.0.8");
        this.binding.versionText.setText(versionName);
        this.binding.toolbar.setNavigationOnClickListener(view -> {
            onBackClick(view);
        });

        this.binding.douyinItem.setOnClickListener(view -> {
            onDouyinClick(view);
        });

        this.binding.kuaishouItem.setOnClickListener(view -> {
            onKuaishouClick(view);
        });
        // Called last so that the remaining four items route to onClick.
        setupClickListeners();
    }

    /**
     * Text, text color and background always switch together, so the button never shows a mix of
     * the two states.
     */
    public final void updateCheckButton(boolean hasNewVersion) {
        if (hasNewVersion) {
            this.binding.checkUpdateButton.setText(R.string.update_new_version);
            this.binding.checkUpdateButton.setTextColor(ContextCompat.getColor(this, R.color.about_update_text_new));
            this.binding.checkUpdateButton.setBackgroundResource(R.drawable.about_update_button_new);
            return;
        }
        this.binding.checkUpdateButton.setText(R.string.update_latest);
        this.binding.checkUpdateButton.setTextColor(ContextCompat.getColor(this, R.color.about_update_text_latest));
        this.binding.checkUpdateButton.setBackgroundResource(R.drawable.about_update_button_latest);
    }

    @Override
    public void onUpdateChecked(boolean manual) {
        if (manual) {
            ToastUtils.showToast(this, R.string.update_latest);
        } else {
            updateCheckButton(false);
        }
    }

    @Override
    public void onClick(View view) {
        String setting;
        Map<String, String> params = new ArrayMap<>();
        if (view == this.binding.privacyPolicyItem) {
            WebActivity.start(this, getString(R.string.about_privacy_policy), AppContextHolder.getPrivacyPolicyUrl());
            setting = "private_policy";
        } else if (view == this.binding.userAgreementItem) {
            WebActivity.start(this, getString(R.string.user_agreement), "https://app.example/agreement.html");
            setting = "user_agreement";
        } else if (view == this.binding.checkUpdateButton) {
            // true marks a manual check, so the answer comes back as a dialog or toast rather than
            // a button restyle.
            getPresenter().checkUpdate(true);
            setting = "check_update";
        } else if (view == this.binding.contactItem) {
            AppContextHolder.copyText(this.binding.contactText.getText().toString());
            setting = "others";
        } else {
            setting = "others";
        }
        params.put("setting", setting);
        AnalyticsHelper.onEventWithParams("color_page", params);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.binding = AboutUsActivityBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        init();
        // false makes the startup check silent, so its result only changes the update button.
        getPresenter().checkUpdate(false);
    }

    @Override
    public void onVersionUpdateResult(VersionUpdateData versionUpdateData, boolean manual) {
        if (manual) {
            VersionUpdateDialogFragment.showDialog(this, versionUpdateData.getVersionUrl());
        } else {
            updateCheckButton(true);
        }
    }
}
