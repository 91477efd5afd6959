/*
 * Supplies an RxJava transformer, used with compose, that runs an Observable's subscription on the
 * io scheduler and delivers its emissions on the Android main thread.
 */
package app.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerUtils {

    /**
     * io线程请求dt。订阅线程处理结果
     */
    public static <T> ObservableTransformer<T, T> ioToMainTransformer() {
        // Builds a new transformer per call, which applies subscribeOn(Schedulers.io()) before
        // observeOn(AndroidSchedulers.mainThread()).
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn affects the source wherever it sits in the chain, while observeOn
                // switches only what follows it, so the caller's later operators and subscriber
                // run on the main thread.
                return upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
