/*
 * Hands a downloaded package file, whose path arrives in the "extra_update_downloaded_url" extra,
 * to the system installer and then finishes. init chooses how to expose the file based on the OS
 * level. On Android O and later it first checks whether this app may request package installs; if
 * not, it opens the unknown-sources setting and tries again in onActivityResult. The activity
 * finishes at once when the path is null or empty.
 */
package com.talvenor.callshow.ui1.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 *  安装下载好的更新包
 */
public class UpdateActivity extends AppCompatActivity {
    /**
     * Despite its name, this holds a file system path; it is passed straight to new File(...).
     */
    public String url;

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 is the request code used when opening the unknown-sources setting in init. The
        // result code is ignored and the permission is checked again instead.
        if (requestCode == 10086) {
            installApk();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("extra_update_downloaded_url");

        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        Log.d("UpdateActivity", "onCreate: url = " + url);
        init();

    }




    public final void init() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Below Android N a plain file URI is used. From N on, sharing a file URI with another app
        // throws, so the later branches expose the file through FileProvider.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {


            i.setDataAndType(Uri.fromFile(new File(url)), "application/vnd.android.package-archive");
            startActivity(i);
            finish();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            // Without permission the activity stays open waiting for the settings result;
            // installApk decides what happens next.
            if (!haveInstallPermission) {

                Uri packageUri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                startActivityForResult(intent, 10086);
            } else {
                // The authority is the package name plus ".CVFileProvider". getUriForFile throws
                // if no provider with that authority covers the file's directory.
                Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".CVFileProvider", new File(url));
                i.addCategory(Intent.CATEGORY_DEFAULT);
                // The read grant lets the installer, which runs in another process, open the
                // content URI.
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.setDataAndType(contentUri, "application/vnd.android.package-archive");
                startActivity(i);
                finish();
            }
        } else {

            // Android N and N_MR1 have no install-sources permission check, so the FileProvider
            // URI is used straight away.
            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".CVFileProvider", new File(url));

            i.addCategory(Intent.CATEGORY_DEFAULT);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(contentUri, "application/vnd.android.package-archive");

            startActivity(i);
            finish();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void installApk() {
        boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
        if (!haveInstallPermission) {
            finish();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // 下载的路径
            Uri apkUri = FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName() + ".CVFileProvider",
                    new File(url));

            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            startActivity(intent);
            finish();
        }
    }

}
