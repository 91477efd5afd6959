/*
 * Starts an activity that sets no layout and no presenter: onCreate only calls an empty init, and
 * createPresenter returns null.
 */
package com.talvenor.callshow.ui1.uploadvideo;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.talvenor.callshow.base.BaseAppCompatActivity;

import app.base.ViewHolder;

public class OppoNotificationPermissionTipTransparentActivity extends BaseAppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public final void init() {
    }

    @Override
    public ViewHolder createPresenter() {
        return null;
    }
}
