package com.quavenor.firmbusiness.retrofit.net;

import android.app.ProgressDialog;
import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Shows a loading dialog while the call runs and hands the entity to onSuccess. A failure ends
 * quietly: HttpResultMapper has already toasted the server's message.
 */
public abstract class LoadingObserver<T> implements Observer<T> {

    private final ProgressDialog dialog;

    public LoadingObserver(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        // Not cancelable, so the user waits until the call ends.
        dialog.setCancelable(false);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // show and dismiss touch the UI, so these callbacks have to arrive on the main thread.
        dialog.show();
    }

    @Override
    public void onNext(T t) {
        // Dismissed before onSuccess, so a dialog the subclass opens is not covered by this one.
        dialog.dismiss();
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        dialog.dismiss();
    }

    @Override
    public void onComplete() {
        // Also dismissed here because a call can complete without onNext; dismissing a second time
        // does nothing.
        dialog.dismiss();
    }

    public abstract void onSuccess(T t);
}
