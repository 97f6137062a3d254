package com.quavenor.firmbusiness.retrofit.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands the entity to onSuccess; onFinish runs after either outcome. A failed answer has already
 * been toasted by HttpResultMapper.
 */
public abstract class ResultObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // The Throwable is dropped; subclasses learn only that the call failed.
        onFinish(false);
    }

    @Override
    public void onComplete() {
        // After onNext; a failure gives onFinish(false) and no onSuccess.
        onFinish(true);
    }

    public abstract void onSuccess(T t);

    public void onFinish(boolean success) {
    }
}
