/*
 * Copies each outgoing request and adds accessToken and clientKey headers, taken from ApiClient's
 * static fields as they stand when the request is sent.
 */
package com.quavenor.firmbusiness.retrofit.net;

import com.quavenor.firmbusiness.retrofit.api.ApiClient;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored access token and client key with every request.
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // While a value is unset, its header is left out; header replaces any value the request
        // already carried under that name.
        if (ApiClient.accessToken != null) {
            builder.header("accessToken", ApiClient.accessToken);
        }
        if (ApiClient.clientKey != null) {
            builder.header("clientKey", ApiClient.clientKey);
        }
        return chain.proceed(builder.build());
    }
}
