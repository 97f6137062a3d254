/*
 * Splash screen contract; the view adds nothing to BaseView, and the presenter checks the version.
 */
package com.quavenor.firmbusiness.contract;

import android.content.Context;

import com.quavenor.firmbusiness.view.BaseView;

public interface SplashContract {
    interface View extends BaseView {
    }

    interface Presenter {
        void checkVersion(Context context);
    }
}
