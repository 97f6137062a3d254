/*
 * Unwraps a server result into its out payload, or turns an unsuccessful result into a stream
 * error.
 */
package com.quavenor.firmbusiness.retrofit.api;

import android.text.TextUtils;

import com.quavenor.firmbusiness.retrofit.bean.HttpResult;
import com.quavenor.firmbusiness.util.ToastUtils;

import io.reactivex.functions.Function;

/**
 * <p/>
 * HttpResult 与 实体类 的转换
 */
public class HttpResultMapper<T> implements Function<HttpResult<T>, T> {

    private String emptyMessage = "Entity is null!";

    @Override
    public T apply(HttpResult<T> result) throws Exception {
        // On failure, a non-empty server message is shown as a toast, and the thrown exception
        // sends the stream to the observer's onError.
        if (!result.success()) {
            if (!TextUtils.isEmpty(result.message)) {
                ToastUtils.showToast(result.message);
            }
            throw new Exception();
        }
        return result.out;
    }

}
