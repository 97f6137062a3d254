/*
 * Shows the stored phone as soon as it is constructed. loadData logs out on the server, and on
 * success it clears the local login, posts event 103, shows a toast and closes the view.
 * AccountCenterPresenter handles 103 by switching to its logged-out state.
 */
package com.quavenor.firmbusiness.presenter;

import com.quavenor.firmbusiness.contract.AccountSettingContract;
import com.quavenor.firmbusiness.constant.MessageEvent;
import com.quavenor.firmbusiness.util.LoginPrefs;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.retrofit.net.LoadingObserver;

import org.greenrobot.eventbus.EventBus;

public class LogoutPresenter implements AccountSettingContract.Presenter {

    private AccountSettingContract.View view;

    public LogoutPresenter(AccountSettingContract.View view) {
        this.view = view;
        // Runs during construction, so the view must be ready to display when the presenter is
        // created.
        view.showResult(LoginPrefs.getString("phone", ""));
    }

    @Override
    public void loadData() {
        ApiClient.getInstance().logout(new LoadingObserver<Object>(view.getContext()) {
            @Override
            public void onSuccess(Object o) {
                // The login data is cleared before event 103 is posted, so LoginPrefs already
                // reports the user as logged out when subscribers react.
                LoginPrefs.clearLoginInfo();
                MessageEvent event = new MessageEvent(103);
                EventBus.getDefault().post(event);
                view.showToast("成功退出登录");
                view.finishView();
            }
        });
    }
}
