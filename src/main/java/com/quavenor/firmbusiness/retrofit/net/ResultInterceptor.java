package com.quavenor.firmbusiness.retrofit.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Turns an HTTP error status into an IOException, so the observers end as failures.
 */
public class ResultInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Any status outside 200 to 299 becomes an IOException.
        if (!response.isSuccessful()) {
            // Closed before throwing, since the caller never gets this response to close.
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        return response;
    }
}
