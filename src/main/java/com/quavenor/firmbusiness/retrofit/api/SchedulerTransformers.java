/*
 * Provides one reusable transformer that moves an Observable's subscription work to the io
 * scheduler and delivers its results on the Android main thread.
 */
package com.quavenor.firmbusiness.retrofit.api;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * <p>
 * 线程调度的公共方法
 */
public class SchedulerTransformers {

    public static ObservableTransformer ioToMainScheduler() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                // Operators placed after compose, such as ApiClient's mapping step, also run on
                // the main thread.
                return upstream
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}
