/*
 * Acts as a go-between screen that asks for the write-settings permission, started for result with
 * request code 272. It asks through AndPermission and opens a hint screen shortly after. It sets
 * RESULT_OK and closes when the grant callback fires or when onResume finds the permission held. A
 * denial, or a device with no write-settings screen, closes it with no result set.
 */
package com.talvenor.callshow.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.talvenor.callshow.App;
import com.talvenor.callshow.ui1.call.HintActivity;
import com.yanzhenjie.permission.AndPermission;

import lib.util.Logger;
import com.talvenor.callshow.utils.QMUIStatusBarHelper;
import app.permission.PermissionUtils;
import app.util.DelayedRunner;

/**
 * 权限中转页
 */

public class RingtonePermissionActivity extends AppCompatActivity {

    /**
     * Callers must match request code 272 in onActivityResult; the fragment variant delivers the
     * result to that fragment's own onActivityResult.
     */
    public static void startForResult(AppCompatActivity activity) {
        Intent intent = new Intent(activity, RingtonePermissionActivity.class);
        activity.startActivityForResult(intent, 272);
    }

    public static void startFromFragment(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), RingtonePermissionActivity.class);
        fragment.startActivityForResult(intent, 272);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBar(this, 0, false);
        requestWriteSettings(this);
    }

    /**
     * 申请修改系统设置的权限
     */
    public void requestWriteSettings(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent writeSettingsForCheck = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // If no activity resolves ACTION_MANAGE_WRITE_SETTINGS, it finishes before asking, so
            // the caller sees the default cancelled result.
            if(activity.getPackageManager().queryIntentActivities(writeSettingsForCheck, 0).isEmpty()){
                activity.finish();
                return;
            }
        }
        // The hint launch is delayed 200 ms, so it starts after start() has opened the settings
        // screen.
        AndPermission.with(activity)
                .setting().write()
                .onGranted(v -> onWriteSettingGranted(v))
                .onDenied(v -> onWriteSettingDenied(v))
                .start();
        //跳转对话框
        DelayedRunner.postDelayed(() -> HintActivity.start(activity, 3), 200L);
    }

    private void onWriteSettingGranted(Void v) {
        Logger.info(TAG, "showWriteSetting: onGranted");
        setResult(RESULT_OK);
        finish();
    }

    private void onWriteSettingDenied(Void v) {
        Logger.info(TAG, "showWriteSetting: onDenied");
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the first one, so a permission already held gives
        // RESULT_OK even if no grant callback arrives.
        if (PermissionUtils.hasWriteSettings(App.getApp())) {
            Logger.info(TAG, "onResume: onGranted");
            setResult(RESULT_OK);
            finish();
        }
    }

    private static final String TAG = "RingtonePermissionActiv";

}
