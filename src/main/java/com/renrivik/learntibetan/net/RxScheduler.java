/*
 * Provides one Flowable transformer for compose. The subscription work, such as a network call,
 * runs on the io scheduler, and results are delivered on the Android main thread, where views may
 * be touched.
 */
package com.renrivik.learntibetan.net;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class RxScheduler {
    /**
     * Requests run on the io scheduler and deliver on the main thread.
     */
    public static <T> FlowableTransformer<T, T> Flo_io_main() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
