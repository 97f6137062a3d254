package com.quavenor.firmbusiness.view;

import android.content.Context;

/**
 * What every presenter may ask of its screen.
 */
public interface BaseView {

    /**
     * Presenters get a Context through this without depending on the Activity type.
     */
    Context getContext();

    void showToast(int resId);

    void showToast(String message);

    /**
     * Ends a running pull to refresh or progress once an answer has come.
     */
    void stopRefresh();
}
