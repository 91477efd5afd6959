/*
 * Fetches the hot extra videos on an io thread and shows them on the main thread. A non-empty
 * result is cached in videos. The view gets that result with a footer entry appended, or the empty
 * state when there is nothing to show. The subscription joins a shared container that clearView
 * empties, along with the cache.
 */
package g.k.a.v.extra;

import com.talvenor.callshow.parsesvr.bean.ExtraVideo;

import app.base.ViewHolder;
import app.parse.ParseDataLoader;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExtraVideoPresenter extends ViewHolder<ExtraVideoView> {

    /**
     * Holds the last non-empty load. replaceVideos is the only method that fills it.
     */
    public List<ExtraVideo> videos = new ArrayList<>();
    /**
     * The running loads, cancelled with the view so none delivers to a cleared presenter.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void clearView() {
        super.clearView();
        disposables.clear();
        // A list holding entries is cleared and replaced by a new empty one, so a later load can
        // still fill it; an empty list stays in place.
        if (videos != null && videos.size() > 0) {
            videos.clear();
            videos = new ArrayList<>();
        }
    }

    public void loadExtraVideos() {
        // The subscription is registered through onSubscribe, so clearView can cancel it.
        Observable.<List<ExtraVideo>>create(emitter -> {
            List<ExtraVideo> extras = ParseDataLoader.getHotExtras();
            // When the load was cancelled during the fetch, nothing is emitted.
            if (emitter.isDisposed()) {
                return;
            }
            // A null result becomes an empty list, so onNext always receives a non-null list.
            if (extras != null) {
                emitter.onNext(extras);
            } else {
                emitter.onNext(new ArrayList<>());
            }
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ExtraVideo>>(){
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NotNull List<ExtraVideo> extraVideos) {
                        replaceVideos(extraVideos);

                        if (hasView()) {
                            if(extraVideos.isEmpty()) {
                                getView().showEmptyState();
                            } else{
                                //添加footer
                                ExtraVideo footerVideo = new ExtraVideo();
                                // The footer entry is added to a copy, so the cached videos never
                                // contain it. Its objectId "footer_line" is its only set field.
                                footerVideo.setObjectId("footer_line");
                                List<ExtraVideo> videoList = new ArrayList<>(extraVideos);
                                videoList.add(footerVideo);
                                getView().showExtraVideos(videoList);
                            }
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        // A failure shows the same empty state as an empty result and leaves the
                        // cache as it was.
                        if(hasView()) {
                            getView().showEmptyState();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Replaces the stored videos only when newVideos has entries; null or empty input leaves them
     * unchanged.
     */
    public final void replaceVideos(List<ExtraVideo> newVideos) {
        if (newVideos == null || newVideos.size() <= 0) {
            return;
        }

        videos.clear();
        videos.addAll(newVideos);
    }
}
