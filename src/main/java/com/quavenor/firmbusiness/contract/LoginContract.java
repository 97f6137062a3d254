package com.quavenor.firmbusiness.contract;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * Login contract; the presenter logs in with phone and password, and the view closes once it succeeds.
 */
public interface LoginContract {
    interface View extends BaseView{

        void finishView();
    }

    interface Presenter{
        void login(String phone,String password);
    }
}
