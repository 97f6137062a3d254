// Stand-in for the com.linkface card-scanning SDK, which can't be had: its log helper. Written
// from the app's caller (CardResultPresenter: LFLog.i(tag, part, part)); the parts are joined with
// spaces and logged at info level.
package com.linkface.utils;

import android.util.Log;

public final class LFLog {

    private LFLog() {
    }

    public static void i(String tag, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part);
        }
        Log.i(tag, sb.toString());
    }
}
