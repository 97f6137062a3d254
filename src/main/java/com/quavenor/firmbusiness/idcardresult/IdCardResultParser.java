/*
 * Turns one scanned ID card side into IDCardViewData. parse puts the app id, secret and the card's
 * raw result into a parameter list, post sends that list as a multipart form and hands the answer
 * back on the main thread, and parse's callback reads the JSON reply into the bean. A 200 reply
 * whose status is OK and that carries an info object becomes onSuccess. Anything else, including a
 * failed connection, reaches IdCardResultCallback.onError as a single message string without the
 * HTTP status.
 */
package com.quavenor.firmbusiness.idcardresult;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.linkface.ocr.idcard.IDCard;
import com.quavenor.firmbusiness.bean.IDCardViewData;
import com.quavenor.firmbusiness.idcardresult.network.LFApiParameter;
import com.quavenor.firmbusiness.idcardresult.network.LFApiParameterList;
import com.quavenor.firmbusiness.idcardresult.network.ResultCallback;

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
 * Sends the raw result of one ID card side scan to the card parse API (api_id, api_secret and the
 * raw result as the file part) and hands the parsed side on as IDCardViewData. The request runs on
 * OkHttp's own thread; the callback is called on the main thread.
 */
public class IdCardResultParser {

    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * Resolved once, when the class loads: the firmbusiness.cardApiUrl system property, or the
     * built-in base when the property is unset, followed by the parse path.
     */
    private static final String API_URL = System.getProperty("firmbusiness.cardApiUrl", "https://cloudapi.linkface.cn") + "/ocr/parse_idcard_ocr_result";

    /**
     * Shared by every call of every parser; connecting and reading each give up after 15 seconds,
     * which ends in onFailure.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public void parse(IDCard idCard, final IdCardResultCallback callback) {
        LFApiParameterList params = LFApiParameterList.create()
                .withParameter("api_id", APP_ID)
                .withParameter("api_secret", APP_SECRET)
                .withParameter("file", idCard.getCardResult());
        post(params, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                JSONObject result = JSON.parseObject(response);
                JSONObject info = result.getJSONObject("info");
                // If either check fails, the server's reason is passed on, and it is null when the
                // reply has none; for example, status "OK" without info still counts as an error.
                if (!"OK".equals(result.getString("status")) || info == null) {
                    callback.onError(result.getString("reason"));
                    return;
                }
                // Reply keys are copied to fields by hand, with number becoming the ID and
                // timelimit the validity; a key absent from info leaves its field null.
                IDCardViewData data = new IDCardViewData();
                data.setStrName(info.getString("name"));
                data.setStrNation(info.getString("nation"));
                data.setStrID(info.getString("number"));
                data.setStrAddress(info.getString("address"));
                data.setStrAuthority(info.getString("authority"));
                data.setStrValidity(info.getString("timelimit"));
                callback.onSuccess(data);
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                // The status code is dropped here; the message is either the exception text
                // (status -1) or the raw body of a non-200 answer.
                callback.onError(errorMessage);
            }
        });
    }

    /**
     * Byte array values go as file parts, the rest as text fields.
     */
    private static void post(LFApiParameterList params, final ResultCallback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (LFApiParameter parameter : params) {
            if (parameter.value instanceof byte[]) {
                // The part's file name is the parameter name, so the raw result is uploaded as a
                // file named "file".
                builder.addFormDataPart(parameter.name, parameter.name,
                        RequestBody.create(MediaType.parse("application/octet-stream"), (byte[]) parameter.value));
            } else {
                // String.valueOf turns a null value into the text "null" instead of skipping the
                // field.
                builder.addFormDataPart(parameter.name, String.valueOf(parameter.value));
            }
        }
        Request request = new Request.Builder().url(API_URL).post(builder.build()).build();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(-1, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read in full and the response is closed here, on OkHttp's thread;
                // only the copied code and text cross to the main thread.
                final String body = response.body().string();
                response.close();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only exactly 200 counts as success, so another 2xx status such as 201
                        // goes to onError with its body.
                        if (code == HttpURLConnection.HTTP_OK) {
                            callback.onSuccess(body);
                        } else {
                            callback.onError(code, body);
                        }
                    }
                });
            }
        });
    }

    public interface IdCardResultCallback {
        void onSuccess(IDCardViewData viewData);

        void onError(String exceptionInfo);
    }
}
