/*
 * Downloads from a full URL that replaces the base URL, streaming the body instead of buffering it
 * whole.
 */
package com.quavenor.firmbusiness.retrofit.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 文件下载接口
 */
public interface FileDownloadApi {

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);
}
