/*
 * Drives the account center screen: at construction it shows either the stored phone or the
 * logged-out state, and afterwards it keeps that state in step through EventBus events once
 * loadData has registered it. save is the matching unregister. refresh, reset and release each
 * first pass AppUtils.ensureLoggedIn. They then open account settings, open bank card management,
 * or fetch the current loan's contract URL and show it in a WebViewActivity.
 */
package com.quavenor.firmbusiness.presenter;

import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.quavenor.firmbusiness.contract.AccountCenterContract;
import com.quavenor.firmbusiness.bean.MyContract;
import com.quavenor.firmbusiness.constant.MessageEvent;
import com.quavenor.firmbusiness.util.AppUtils;
import com.quavenor.firmbusiness.util.LoginPrefs;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.retrofit.net.LoadingObserver;
import com.quavenor.firmbusiness.view.AccountSettingActivity;
import com.quavenor.firmbusiness.view.BankCardManaActivity;
import com.quavenor.firmbusiness.view.WebViewActivity;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 账户中心界面的Presenter
 *
 */

public class AccountCenterPresenter implements AccountCenterContract.Presenter {

    /**
     * Used both to render state and as the Context for every Intent and network observer started
     * here.
     */
    private AccountCenterContract.View view;

    public AccountCenterPresenter(AccountCenterContract.View view) {
        this.view = view;
        // Runs inside the constructor, so the view must already accept showPhone, hideLoading and
        // showLoading calls when the presenter is created.
        initView();
    }

    /**
     * A logged-in user sees the stored phone through showPhone; a logged-out user gets the
     * showLoading state. Event codes 101 and 103 later switch between these same two states.
     */
    private void initView() {
        if (LoginPrefs.isLogin()) {
            view.hideLoading();
            String phone = LoginPrefs.getString("phone", "");
            view.showPhone(phone);
        } else {
            view.showLoading();
        }
    }

    @Override
    public void loadData() {
        // The isRegistered check keeps a second loadData call from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void save() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Override
    public void refresh() {
        // When ensureLoggedIn returns false, nothing is started here.
        if (AppUtils.ensureLoggedIn(view.getContext())) {
            Intent intent = new Intent(view.getContext(), AccountSettingActivity.class);
            view.getContext().startActivity(intent);
        }
    }

    @Override
    public void reset() {
        if (AppUtils.ensureLoggedIn(view.getContext())) {
            Intent intent = new Intent(view.getContext(), BankCardManaActivity.class);
            view.getContext().startActivity(intent);
        }
    }

    @Override
    public void release() {
        if (AppUtils.ensureLoggedIn(view.getContext())) {
            loadContract();
        }
    }

    /**
     * Delivered only between loadData and save. Code 101 re-reads the phone from LoginPrefs
     * instead of taking it from the event, and codes other than 101 and 103 are ignored.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        Logger.d("Account center presenter receive event: " + event.code);
        if (event.code == 101) {
            view.hideLoading();
            view.showPhone(LoginPrefs.getString("phone", ""));
        } else if (event.code == 103) {
            view.showLoading();
        }
    }

    /**
     * 获取我的合同链接
     */
    private void loadContract() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // The loan number comes from the static ApiClient.loanNo, so the contract fetched is the
        // one for whichever loan is current at the time of the call.
        map.put("in[loanNo]", ApiClient.loanNo);
        ApiClient.getInstance().queryContractUrl(map, new LoadingObserver<MyContract>(view.getContext()) {
            @Override
            public void onSuccess(MyContract contract) {
                // The page title is fixed, and the URL is taken as returned from contractUrl.
                WebViewActivity.start(view.getContext(), "我的合同", contract.contractUrl);
            }
        });
    }

}
