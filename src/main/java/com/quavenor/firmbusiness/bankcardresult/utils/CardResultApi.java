package com.quavenor.firmbusiness.bankcardresult.utils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a scanned card's raw result to the card parse API as a multipart form (api_id, api_secret,
 * and the raw result as the file part). The request runs on OkHttp's own thread; the answer is
 * handed to the listener on the main thread: a 200 answer's body to onMessage, any other answer to
 * onError with its HTTP status and reason, a failed connection to onError with -1 and no message.
 */
public class CardResultApi {

    /**
     * One client serves every call, so connections and threads are shared; connecting and reading
     * each give up after 15 seconds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * Must be set through setApiUrl before requestCardResult; it is read at each call, so a later
     * change applies from the next request.
     */
    private static String apiUrl;

    public static void setApiUrl(String url) {
        apiUrl = url;
    }

    public static void requestCardResult(String appId, String appSecret, byte[] cardResult, final ApiListener listener) {
        LFApiParameterList params = LFApiParameterList.create()
                .withParameter("api_id", appId)
                .withParameter("api_secret", appSecret)
                .withParameter("file", cardResult);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (ApiParameter parameter : params) {
            // Byte arrays go as a file part named after the parameter, so the raw result arrives
            // as "file"; every other value goes as text through String.valueOf.
            if (parameter.value instanceof byte[]) {
                builder.addFormDataPart(parameter.name, parameter.name,
                        RequestBody.create(MediaType.parse("application/octet-stream"), (byte[]) parameter.value));
            } else {
                builder.addFormDataPart(parameter.name, String.valueOf(parameter.value));
            }
        }
        Request request = new Request.Builder().url(apiUrl).post(builder.build()).build();
        // OkHttp calls back on its own worker thread; posting through the main looper lets the
        // listener touch views.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The IOException is dropped; the listener only sees -1 and a null
                        // message.
                        listener.onError(-1, null);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read and the response closed on the worker thread, before the hop to
                // the main thread, so the connection is released either way.
                final String body = response.body().string();
                response.close();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == HttpURLConnection.HTTP_OK) {
                            listener.onMessage(body);
                        } else {
                            listener.onError(code, reason(body));
                        }
                    }
                });
            }
        });
    }

    /**
     * The "reason" of an error answer, or null when the answer carries none.
     */
    private static String reason(String body) {
        // Parse errors are swallowed, so an error page that is not JSON still reaches onError,
        // with a null reason.
        try {
            JSONObject json = JSON.parseObject(body);
            return json == null ? null : json.getString("reason");
        } catch (RuntimeException e) {
            return null;
        }
    }
}
