/*
 * Fetches the bank account stored for ApiClient.custNo and shows its bank name and card number.
 */
package com.quavenor.firmbusiness.presenter;

import android.support.v4.util.ArrayMap;

import com.quavenor.firmbusiness.contract.BankInfoContract;
import com.quavenor.firmbusiness.bean.BankInfoRspBean;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.retrofit.net.ResultObserver;

/**
 * 银行卡信息Presenter
 *
 */

public class BankInfoPresenter implements BankInfoContract.Presenter {

    private BankInfoContract.View view;

    public BankInfoPresenter(BankInfoContract.View view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("in[custNo]", ApiClient.custNo);
        ApiClient.getInstance().getCustBankInfo(map, new ResultObserver<BankInfoRspBean>() {
            @Override
            public void onSuccess(BankInfoRspBean bankInfo) {
                view.showBankName(bankInfo.bankName);
                view.showCardNumber(bankInfo.acctNo);
            }

            @Override
            public void onFinish(boolean success) {
                // The refresh indicator stops on success and on failure alike. A failed load only
                // ends the refresh and shows no card data.
                view.stopRefresh();
            }
        });
    }
}
