/*
 * User-facing message strings: SDK initialisation failure, camera permission denied, scan
 * cancelled, and network error.
 */
package com.quavenor.firmbusiness.util;

public class Messages {

    public static final String SDK_INIT_FAILED = "算法SDK初始化失败：可能是模型路径错误，SDK权限过期，包名绑定错误";

    public static final String CAMERA_PERMISSION_DENIED = "相机权限获取失败或权限被拒绝";

    public static final String SCAN_CANCELLED = "扫描被取消";

    public static final String NETWORK_ERROR = "网络异常, 请稍后重试";
}
