package com.quavenor.firmbusiness.customview.ptrrefresh;

import android.content.Context;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

/**
 * The pull-to-refresh header of the app's refresh frames.
 */
public class CustomPtrDefaultHeader extends PtrClassicDefaultHeader {

    public CustomPtrDefaultHeader(Context context) {
        super(context);
    }

    /**
     * Shows the refreshing state, or the idle state once it is over.
     */
    public void setRefreshing(boolean isRefreshing) {
        if (isRefreshing) {
            // Drives the header through its own UI callbacks with a null frame, with no pull
            // gesture involved.
            onUIRefreshBegin(null);
        } else {
            onUIReset(null);
        }
    }
}
