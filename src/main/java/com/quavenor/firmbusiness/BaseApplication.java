/*
 * Sets up app-wide logging, then keeps the application context, main thread id and a main-thread
 * Handler in static fields for the rest of the app to read.
 */
package com.quavenor.firmbusiness;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class BaseApplication extends Application {
    private static Context context;
    private static long mainThreadId;
    private static Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化Logger
        //noinspection All
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Logs print only in debug builds; with DEBUG false every Logger call is dropped.
                return BuildConfig.DEBUG;
            }
        });
        context = getApplicationContext();
        mainThreadId = android.os.Process.myTid();
        // Created in onCreate, so it binds to the main thread's looper.
        handler = new Handler();
    }

    public static Context getContext() {

        return context;
    }

    public static long getMainThreadId() {

        return mainThreadId;
    }

    public static Handler getHandler() {

        return handler;
    }
}
