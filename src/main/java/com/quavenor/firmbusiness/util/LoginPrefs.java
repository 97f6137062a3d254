/*
 * Stores login state and simple key/value settings in one private SharedPreferences file.
 * saveLoginInfo and clearLoginInfo also keep ApiClient's static token and client key in step with
 * the stored state.
 */
package com.quavenor.firmbusiness.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavenor.firmbusiness.BaseApplication;
import com.quavenor.firmbusiness.bean.LoginUserInfo;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;

public class LoginPrefs {

    public static final String PREFS_NAME = "IHS_BUSINESS";
    public static final int PREFS_MODE = Context.MODE_PRIVATE;

    /**
     * Created on first use from the application context and then reused for every call.
     */
    private static SharedPreferences preferences;

    private static SharedPreferences getPreferences() {
        if(preferences == null){
            preferences = BaseApplication.getContext().getSharedPreferences(PREFS_NAME, PREFS_MODE);
        }
        return preferences;
    }

    public static boolean saveBoolean(String key, Boolean value){
        SharedPreferences pref = getPreferences();
        if(pref != null){
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(key, value);
            // commit writes synchronously and blocks the calling thread until the value is saved.
            editor.commit();
            return true;
        }
        return false;
    }

    public static boolean getBoolean(String key, boolean defValue){
        SharedPreferences pref = getPreferences();
        if(pref != null){
            return pref.getBoolean(key, defValue);
        }
        return defValue;
    }

    public static boolean saveString(String key, String value){
        SharedPreferences pref = getPreferences();
        if(pref != null){
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(key, value);
            editor.commit();
            editor.clear();
            return true;
        }
        return false;
    }

    public static String getString(String key, String defValue){
        SharedPreferences pref = getPreferences();
        if(pref != null){
            return pref.getString(key, defValue);
        }
        return defValue;
    }


    private static final String KEY_IS_LOGIN = "isLogin";
    public static final String KEY_REAL_NAME = "realName";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_CLIENT_KEY = "clientKey";
    public static final String KEY_ACCESS_TOKEN = "accessToken";
    public static final String KEY_STAFF_NO = "staffNo";



    /**
     * Sets the login flag, access token, client key and phone in a single commit. It also copies
     * the token and key into ApiClient so later requests use them without reading preferences.
     */
    public static void saveLoginInfo(LoginUserInfo loginUserInfo, String phone) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(KEY_IS_LOGIN, true);
        editor.putString(KEY_ACCESS_TOKEN, loginUserInfo.accessToken);
        editor.putString(KEY_CLIENT_KEY, loginUserInfo.clientKey);
        editor.putString(KEY_PHONE, phone);
        ApiClient.clientKey = loginUserInfo.clientKey;
        ApiClient.accessToken = loginUserInfo.accessToken;
        editor.commit();
    }

    /**
     * Only the flag is reset in storage. The token, client key and phone stay in the file, while
     * ApiClient's copies are emptied.
     */
    public static void clearLoginInfo() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(KEY_IS_LOGIN, false);
        ApiClient.clientKey = "";
        ApiClient.accessToken = "";
        editor.commit();
    }

    /**
     * Returns false when no login has ever been saved.
     */
    public static boolean isLogin() {
        return getBoolean(KEY_IS_LOGIN, false);
    }


}
