/*
 * Places a phone call to the data URI of the launching intent and then closes itself. onCreate
 * calls placeCall directly when CALL_PHONE is already held and otherwise requests it.
 * onRequestPermissionsResult places the call only when the first result is granted, and finishes
 * at once otherwise.
 */
package com.talvenor.callshow.ui1.call;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talvenor.callshow.base.BaseAppCompatActivity;

import app.base.ViewHolder;
import app.call.LockScreenStatus;

public class TransitActivity extends BaseAppCompatActivity {

   public Handler handler = new Handler();

   @Override
   public ViewHolder createPresenter() {
      return null;
   }

   /**
    * The finally block posts finish even when startActivity throws, so the activity closes 2000 ms
    * later on both paths. The LockScreenStatus flag is then cleared in either case.
    */
   @SuppressLint("MissingPermission")
   public final void placeCall() {
      try {
         Intent intent = new Intent(Intent.ACTION_CALL);
         intent.setData(getIntent().getData());
         startActivity(intent);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         handler.postDelayed(this::finish, 2000);
      }
      LockScreenStatus.setFlag("third-party", false);
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
         ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 0x04B1);
      } else {
         placeCall();
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Removing every callback drops a pending finish when the activity is destroyed before the
      // 2000 ms delay ends.
      handler.removeCallbacksAndMessages(null);
      handler = null;
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      if (requestCode == 0x04B1
              && grantResults.length > 0
              && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
         placeCall();
      } else {
         finish();
      }
   }

}
