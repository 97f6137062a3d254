/*
 * Helpers for the bank pages: a base parameter map marking the client as Android, and a call that
 * fetches bank account parameters and opens them in the in-app H5 page.
 */
package com.quavenor.firmbusiness.util;

import android.support.v4.util.ArrayMap;

import com.quavenor.firmbusiness.bean.XwBankParam;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.retrofit.net.LoadingObserver;
import com.quavenor.firmbusiness.view.BaseActivity;
import com.quavenor.firmbusiness.view.XwH5PageActivity;

import java.util.Map;

public class BankHelper {

    public static Map commonParams() {
        Map<String, String> params = new ArrayMap<>();
        params.put("from", "android");
        return params;
    }


    public static void openBankPage(final BaseActivity activity) {
        // Sends an empty parameter map, not commonParams(). On success, the returned parameters
        // are passed directly to XwH5PageActivity.
        ApiClient.getInstance().openXwBankAccount(new ArrayMap<>(), new LoadingObserver<XwBankParam>(activity) {
            @Override
            public void onSuccess(XwBankParam xwBankParam) {
                XwH5PageActivity.start(activity, xwBankParam);
            }
        });
    }
}
