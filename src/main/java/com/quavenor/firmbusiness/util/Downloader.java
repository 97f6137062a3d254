/*
 * Downloads one URL into a directory with OkHttp on a background thread. It reports failure,
 * percent progress and the final path to a listener. The network callback never calls the listener
 * directly: it posts messages with a status code to a Handler, which calls the listener on that
 * Handler's thread. There is a single shared instance, and the listener field holds whichever
 * listener was passed to the most recent download call.
 */
package com.quavenor.firmbusiness.util;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Downloader {

    public static final int STATUS_FAILED = 0;
    public static final int STATUS_PROGRESS = 1;
    public static final int STATUS_FINISH = 2;

    /**
     * Read by the Handler when each message arrives. Each download call replaces it, so messages
     * from an earlier download still queued go to the newest listener.
     */
    DownloadListener listener;

    private static Downloader instance;

    private Downloader(){}

    /**
     * Lazily created. The Handler field is built with the instance, so the first call must be on a
     * thread with a Looper, normally the main thread.
     */
    public static Downloader getInstance(){
        if( instance == null ){
            instance = new Downloader();
        }
        return instance;
    }

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, and the listener
     * callbacks run there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case STATUS_FAILED:
                    listener.onFailure();
                    break;
                case STATUS_PROGRESS:
                    listener.onProgress((Integer) msg.obj);
                    break;
                case STATUS_FINISH:
                    listener.onFinish((String) msg.obj);
                    break;
            }
        }
    };

    /**
     * One client is reused for every download.
     */
    private final OkHttpClient client = new OkHttpClient();

    public interface DownloadListener{
        void onFailure();
        void onProgress(int progress);
        void onFinish(String filePath);
    }

    public void download(final String url, final String dirPath, DownloadListener listener) {
        // Store the listener before enqueueing, because the callbacks may fire as soon as the call
        // is queued.
        this.listener = listener;
        final Request request = new Request.Builder().url(url).build();
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = STATUS_FAILED;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // An error answer is no download: its body is not saved and the listener hears
                    // of the failure.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // 储存下载文件的目录
                    String directoryPath = createDirectory(dirPath);
                    // Total size in bytes from the response, used as the denominator for progress.
                    long total = response.body().contentLength();
                    File file = new File(directoryPath, getFileName(url));
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        Message message = Message.obtain();
                        message.what = STATUS_PROGRESS;
                        // Percent of the total received so far. Example: 1024 of 4096 bytes gives
                        // 25. A progress message is sent after every buffer of up to 2048 bytes.
                        int progress = (int) (sum * 1.0f / total * 100);
                        message.obj = progress;
                        handler.sendMessage(message);
                    }
                    fos.flush();
                    Message message = Message.obtain();
                    message.what = STATUS_FINISH;
                    message.obj = file.getAbsolutePath();
                    handler.sendMessage(message);
                } catch (Exception e) {
                    Message message = Message.obtain();
                    message.what = STATUS_FAILED;
                    handler.sendMessage(message);
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }


    /**
     * Takes everything after the last "/". Example: "files/app.apk" gives "app.apk". A URL ending
     * in "/" gives an empty name.
     */
    private String getFileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    private String createDirectory(String path) throws IOException {
        File dirs = new File(path);
        // mkdirs returns false when the directory already exists. createNewFile then finds the
        // path taken and changes nothing.
        if (!dirs.mkdirs()) {
            dirs.createNewFile();
        }
        return dirs.getAbsolutePath();
    }

}
