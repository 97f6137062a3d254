package com.quavenor.firmbusiness.contract;

import com.quavenor.firmbusiness.view.BaseView;

/**
 * Password change contract; the view closes itself through finishView once the update succeeds.
 */
public interface LoginContract {
    interface View extends BaseView{

        void finishView();
    }

    interface Presenter{
        void updatePassword(String newPass,String smsCode);
    }
}
