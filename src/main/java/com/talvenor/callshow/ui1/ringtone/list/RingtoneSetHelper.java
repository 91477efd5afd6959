/*
 * Runs the set-ringtone flow for one item. Without the write-settings permission, it sends the
 * fragment off to ask for it and stops there. With the permission, it shows the dialog, downloads
 * the audio on the io scheduler, and calls the view model's setRingtone back on the main thread; a
 * failure sets the dialog's progress to 2. The subscription goes into the view model's
 * disposables, so clearing them drops a download still in progress.
 */
package com.talvenor.callshow.ui1.ringtone.list;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.danikula.videocache.HttpProxyCacheServer;
import com.talvenor.callshow.data.RingtoneInfo;
import com.talvenor.callshow.permission.RingtonePermissionActivity;

import app.permission.PermissionUtils;
import app.util.DialogManager;
import app.util.VideoCache;
import app.util.VideoShowManager;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.net.URL;

/**
 * Sets a listed ringtone: without WRITE_SETTINGS it opens the permission screen (request 272,
 * after which the fragment applies again). Otherwise it shows the progress dialog, reads the audio
 * through the preview cache so that the file lies where the view model moves it from, and lets the
 * view model set it for the pending contacts, or for all calls when there are none.
 */
public class RingtoneSetHelper {
    public final Fragment fragment;
    public final RingtoneListViewModel viewModel;

    public RingtoneSetHelper(Fragment fragment, RingtoneListViewModel viewModel) {
        this.fragment = fragment;
        this.viewModel = viewModel;
    }

    public void apply(RingtoneInfo element) {
        Context context = fragment.getContext();
        // A detached fragment has no context, so nothing is shown.
        if (element == null || context == null) {
            return;
        }
        if (!PermissionUtils.hasWriteSettings(context)) {
            RingtonePermissionActivity.startFromFragment(fragment);
            return;
        }
        DialogManager.getInstance().showRingtoneDialog(context, null);
        // Read before the download starts, so the choice between pending contacts and all calls is
        // fixed at the moment of the tap.
        boolean isBatch = !VideoShowManager.getInstance().getPendingItems().isEmpty();
        viewModel.disposables.add(Completable.fromAction(() -> cacheAudio(element.getAudiourl()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> viewModel.setRingtone(isBatch, element),
                        e -> DialogManager.getInstance().updateRingtoneDialogProgress(2)));
    }

    /**
     * Reads the proxy URL to the end and throws the bytes away, while the cache server stores what
     * it serves. An already cached URL returns at once, so a second tap needs no download.
     */
    private static void cacheAudio(String url) throws Exception {
        HttpProxyCacheServer cache = VideoCache.getPreviewCache();
        if (cache.isCached(url)) {
            return;
        }
        try (InputStream in = new URL(cache.getProxyUrl(url)).openStream()) {
            // The 8 KB buffer only receives bytes; nothing is kept from it.
            byte[] buffer = new byte[8192];
            while (in.read(buffer) != -1) {
                // The proxy keeps what it serves.
            }
        }
    }
}
