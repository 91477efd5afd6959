/*
 * Presenter for the settings screen: it measures and clears the app's cache folders in the
 * background and reads and writes the auto-update preference. Background work is tracked in
 * disposables so that clearView can drop it. Every result is delivered only while a view is still
 * attached.
 */
package app.ui.settings;

import android.content.Context;

import java.io.File;

import app.base.ViewHolder;
import app.util.FileUtils;
import app.util.SchedulerUtils;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import lib.util.ConfigManager;

public class SettingsPresenter extends ViewHolder<SettingsView> {

    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void clearView() {
        super.clearView();
        // Clearing disposes of pending cache jobs, so none of them can call a detached view.
        disposables.clear();
    }

    /**
     * Sums the app's internal and external cache folders off the main thread.
     */
    public void loadCacheSize() {
        if (!hasView()) {
            return;
        }
        // Only the application context goes into the background lambda, so the running job does
        // not keep the screen alive.
        Context context = getView().getContext().getApplicationContext();
        // A null external cache folder adds 0 through sizeOf.
        disposables.add(Observable.fromCallable(() -> sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir()))
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(size -> {
                    if (hasView()) {
                        getView().showCacheSize(size);
                    }
                }, e -> {
                    if (hasView()) {
                        getView().resetCacheSize();
                    }
                }));
    }

    /**
     * Empties both cache folders off the main thread, keeping the folders, then shows the new size.
     */
    public void clearCache() {
        if (!hasView()) {
            return;
        }
        Context context = getView().getContext().getApplicationContext();
        disposables.add(Observable.fromCallable(() -> {
                    deleteChildren(context.getCacheDir());
                    deleteChildren(context.getExternalCacheDir());
                    return true;
                })
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(done -> loadCacheSize(), e -> loadCacheSize()));
    }

    /**
     * Deletes each child but keeps the folder itself. A null folder, or one that cannot be listed,
     * is left alone.
     */
    public static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtils.deleteDir(child.getPath());
            }
        }
    }

    public void setAutoUpdate(boolean isOpen) {
        ConfigManager.getInstance().putBoolean("key_auto_update", isOpen);
    }

    public boolean isAutoUpdate() {
        // Defaults to off until the user sets it.
        return ConfigManager.getInstance().getBoolean("key_auto_update", false);
    }

    /**
     * Recursive size in bytes. For example, a folder holding files of 100 and 250 bytes plus a
     * subfolder with a 50-byte file gives 400. A missing file or an unreadable folder counts as 0.
     */
    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
