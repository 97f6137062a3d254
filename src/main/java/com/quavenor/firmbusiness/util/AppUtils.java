/*
 * Helpers for activities: a login gate, uploading a file as a loan attachment, checking installed
 * packages and the app's own version code, and loading a text asset into a TextView. Each method
 * stands alone. The upload reads the loan and customer numbers from static fields on ApiClient, so
 * those must be set before it is called. Network results arrive through a LoadingObserver; the
 * asset loader hands its result back to the UI thread.
 */
package com.quavenor.firmbusiness.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.quavenor.firmbusiness.bean.UploadFileBean;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.retrofit.net.LoadingObserver;
import com.quavenor.firmbusiness.view.BaseActivity;
import com.quavenor.firmbusiness.view.LoginActivity;
import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AppUtils {


    /**
     * Returns true at once when the login flag is stored. Otherwise it shows a toast, opens the
     * login screen and returns false, so the caller can stop its action.
     */
    public static boolean ensureLoggedIn(Context context) {
        if (LoginPrefs.isLogin()) {
            return true;
        }
        ToastUtils.showToast("尚未登录，请先进行登录");
        LoginActivity.start(context);
        return false;
    }

    /**
     * Sends one file as a multipart form. The form has three text fields (loan number, attachment
     * type, customer number) and then the file part under the name "file".
     */
    public static void uploadFile(File file, String attType, final Intent intent, final Context context) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("in[loanNo]", ApiClient.loanNo)
                .addFormDataPart("in[attType]", attType)
                .addFormDataPart("in[custNo]", ApiClient.custNo);

        // The file body is streamed from disk with a generic multipart media type. The file's own
        // name becomes the part's filename.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), fileBody);
        // The API call takes a list of parts rather than the whole body, so the built body is
        // split back into its parts. The order is the three text fields, then the file.
        List<MultipartBody.Part> parts = builder.build().parts();

        // The success handler runs only when the observer reports success. Nothing here handles
        // failure, so errors are left to LoadingObserver.
        ApiClient.getInstance().uploadLoanAttachment(parts, new LoadingObserver<UploadFileBean>(context) {
            @Override
            public void onSuccess(UploadFileBean uploadFileBean) {
                ToastUtils.showToast("信息上传成功");
                // A null intent means: upload, show the toast, and stay on the current screen.
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        });
    }


    /**
     * A null or empty package name returns false without asking the PackageManager.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean installed;
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // reaching the next line means it is present.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.d((Object) ("Not installed---" + packageName));
            installed = false;
        }
        return installed;
    }

    public static int getVersionCode(Context ctx) {
        // Defaults to 1 if the app's own package cannot be looked up.
        int versionCode = 1;
        try {
            versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }


    /**
     * Reads the whole stream as UTF-8 and always closes the reader, which also closes the stream.
     */
    private static String readStream(InputStream is) throws Exception {
        String result = "";
        String line = "";
        BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        try {
            while ((line = br.readLine()) != null) {
                result += line;
                // Each line gets "\n" appended, so "\r\n" endings become "\n" and non-empty output
                // always ends with a newline.
                result += "\n";
            }
        } finally {
            br.close();
        }
        return result;
    }


    /**
     * Reads the asset on the calling thread and posts only the setText to the UI thread, so it can
     * be called from a worker thread.
     */
    public static void loadAssetText(final BaseActivity activity, String filePath, final TextView textView) {
        try {
            // Any failure, such as a missing asset, is printed and the TextView keeps its old
            // text.
            final String text = readStream(activity.getAssets().open(filePath));
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    textView.setText(text);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
