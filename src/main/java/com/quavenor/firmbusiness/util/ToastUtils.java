package com.quavenor.firmbusiness.util;

import android.os.Process;
import android.widget.Toast;

import com.quavenor.firmbusiness.BaseApplication;

public class ToastUtils {

    /**
     * 保证任务在主线程执行.
     */
    public static void runOnMainThread(Runnable task) {
        // 获取线程的id
        if (Process.myTid() == BaseApplication.getMainThreadId()) {
            // 当前线程为主线程
            task.run();
        } else {
            //找一个主线程的handler, 继续发消息.
            BaseApplication.getHandler().post(task);
        }
    }

    /**
     * 显示一个默认的toast.
     */
    public static void showToast(int messageId) {
        showToast(BaseApplication.getContext().getString(messageId));
    }

    /**
     * 显示一个str默认的toast
     */
    public static void showToast(final String message) {

        // The Toast is built and shown on the main thread: building it on a thread without a
        // looper throws.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(
                        BaseApplication.getContext(),
                        message,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
