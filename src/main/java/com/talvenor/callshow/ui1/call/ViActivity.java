/*
 * Shows a screen whose open button calls VivoPermissionUtils.redirectToFloatSettings and then
 * closes. PermissionsActivity.requestOverlayPermission opens it with plain startActivity, so no
 * result goes back to the caller.
 */
package com.talvenor.callshow.ui1.call;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.talvenor.callshow.R;
import com.talvenor.callshow.databinding.ViActivityBinding;

import app.permission.VivoPermissionUtils;
import com.talvenor.callshow.utils.QMUIStatusBarHelper;

public class ViActivity extends AppCompatActivity {

   public ViActivityBinding binding;

   public static void start(Context context) {
      Intent intent = new Intent(context, ViActivity.class);
      context.startActivity(intent);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The status bar is made transparent before the layout is inflated.
      QMUIStatusBarHelper.setStatusBar(this, Color.TRANSPARENT, false);
      binding = DataBindingUtil.setContentView(this, R.layout.vi_activity);
      binding.openButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            VivoPermissionUtils.redirectToFloatSettings(ViActivity.this);
            // Finishing right after the redirect removes this screen, so returning from the
            // settings page goes back to the screen below it.
            finish();
         }
      });
   }

}
