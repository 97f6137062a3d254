/*
 * Runtime permission helpers: one requests a single permission when needed, and one checks whether
 * any of several permissions is missing.
 */
package com.quavenor.firmbusiness.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    /**
     * Returns true when the permission is already granted, or when the device is below Android
     * 6.0, where permissions are granted at install. Otherwise it shows the system request and
     * returns false, and the answer arrives in the activity's onRequestPermissionsResult with
     * requestCode.
     */
    public static boolean requestPermission(Activity activity, String permission, int requestCode) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{permission}, requestCode);
            } else {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Returns true as soon as one permission is denied. An empty argument list returns false.
     */
    public static boolean lacksPermissions(Context context, String... permissions) {
        boolean result = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                result = true;
                break;
            }
        }
        return result;
    }

}
