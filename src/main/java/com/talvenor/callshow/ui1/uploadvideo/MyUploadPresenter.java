/*
 * Loads the list of recorded uploads for MyUploadActivity. requestVideoList reads every
 * VideoUploadData row through the DAO's getAll on an io thread. It emits that list once on the
 * main thread, passing it to the attached MyUploadView or reporting an error through onLoadError.
 * canLoadList returns false, so a loadMore request returns before querying, and only full reloads
 * reach the database.
 */
package com.talvenor.callshow.ui1.uploadvideo;

import android.util.Log;

import com.talvenor.callshow.data.VideoUploadData;
import com.talvenor.callshow.db.ColorShowDb;

import app.base.ViewHolder;
import app.video.upload.MyUploadView;
import app.video.feed.VideoRepository;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class MyUploadPresenter extends ViewHolder<MyUploadView> {

    public MyUploadPresenter() {
        // Obtains the VideoRepository singleton and discards the reference.
        VideoRepository.getInstance();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface UserIdentity {
        int MYSELF = 0;
        int OTHER_PEOPLE = 1;
    }

    public void requestVideoList(boolean loadMore) {
        Log.d("MyUploadPresenter", "requestPersonalVideoList " + loadMore);
        // With canLoadList returning false, any call with loadMore true ends here and produces no
        // view callback.
        if (loadMore && !canLoadList()) {
            return;
        }

        Observer observer = new Observer<List<VideoUploadData>>() {
            // Kept from onSubscribe so that onComplete can dispose the subscription once the
            // single emission is done.
            public Disposable disposable;

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                this.disposable = d;
            }

            @Override
            public void onNext(@NonNull List<VideoUploadData> list) {
                Log.d("MyUploadPresenter", "size " + list.size() + ", " + hasView());

                // Each callback first checks hasView, so a result arriving after the view has
                // detached is dropped.
                if (hasView()) getView().onVideoListLoaded(!loadMore, list);

            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (hasView()) getView().onLoadError(e.getMessage());
            }

            @Override
            public void onComplete() {
                if (disposable == null) return;
                disposable.dispose();
            }
        };

        Observable.create(emitter -> {
            // Skips the database read if the subscriber has already disposed before the io thread
            // runs.
            if (emitter.isDisposed()) {
                return;
            }
            // The whole table is emitted as one list, followed by onComplete, so each request
            // yields exactly one onNext.
            emitter.onNext(ColorShowDb.getDatabase().getVideoUploadDao().getAll());
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    public boolean canLoadList() {
        return false;
    }
}
