/*
 * Shows the loan terms and drives the final steps of the application. loadData fetches the
 * LoanInfo for ApiClient.loanNo and renders it. clear builds a signing contract from the stored
 * phone and loan number and opens the returned signing URL. submit sends the loan file and, on
 * success, posts event 104, closes this view and opens ApplySuccessActivity. cancel registers with
 * EventBus and release unregisters; while registered, event 108 runs submit.
 */
package com.quavenor.firmbusiness.presenter;

import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.constant.MessageEvent;
import com.quavenor.firmbusiness.contract.LoanContract;
import com.quavenor.firmbusiness.bean.FddSign;
import com.quavenor.firmbusiness.bean.LoanInfo;
import com.quavenor.firmbusiness.util.LoginPrefs;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.retrofit.net.LoadingObserver;
import com.quavenor.firmbusiness.retrofit.net.ResultObserver;
import com.quavenor.firmbusiness.view.ApplySuccessActivity;
import com.quavenor.firmbusiness.view.FddSignActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 申请条款的Presenter
 *
 */

public class LoanPresenter implements LoanContract.Presenter {

    private LoanContract.View view;
    /**
     * Null until loadData succeeds; showLoanInfo shows an error toast in that case.
     */
    private LoanInfo loanInfo;

    public LoanPresenter(LoanContract.View view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("in[loanNo]", ApiClient.loanNo);
        ApiClient.getInstance().getLoanInfo(map, new ResultObserver<LoanInfo>() {
            @Override
            public void onSuccess(LoanInfo info) {
                loanInfo = info;
                showLoanInfo();
            }

            @Override
            public void onFinish(boolean success) {
                // Stops the refresh whether the load succeeded or not.
                view.stopRefresh();
            }
        });
    }

    @Override
    public void submit() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("in[loanNo]", ApiClient.loanNo);//贷款编号
        map.put("in[custNo]", ApiClient.custNo);//客户编号
        ApiClient.getInstance().addLoanFileNoInfo(map, new LoadingObserver<Object>(view.getContext()) {
            @Override
            public void onSuccess(Object o) {
                // Code 104 is handled by BankCardPresenter and ProductPresenter, which close their
                // own screens. The event is posted before this view finishes and the success
                // screen opens.
                MessageEvent event = new MessageEvent(104);
                EventBus.getDefault().post(event);
                view.finishView();
                Intent intent = new Intent(view.getContext(), ApplySuccessActivity.class);
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void clear() {
        // The inner map uses plain keys because it is sent as one JSON string under the
        // in[contractInfo] form key.
        ArrayMap<String, Object> contractInfo = new ArrayMap<>();
        // If no phone was stored, an empty mobile number is sent.
        contractInfo.put("custMobile", LoginPrefs.getString("phone", ""));
        contractInfo.put("loanNo", ApiClient.loanNo);
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("in[contractInfo]", JSON.toJSONString(contractInfo));
        ApiClient.getInstance().buildContractFdd(map, new LoadingObserver<FddSign>(view.getContext()) {
            @Override
            public void onSuccess(FddSign fddSign) {
                Intent intent = new Intent(view.getContext(), FddSignActivity.class);
                // FddSignActivity receives the signing URL in the "data" extra.
                intent.putExtra("data", fddSign.fddCustSignUrl);
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void cancel() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void release() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Code 108 runs exactly the same request as calling submit directly.
        if (event.code == 108) {
            submit();
        }
    }

    private void showLoanInfo() {
        if (loanInfo == null) {
            view.showToast(R.string.data_error_tip);
        } else {
            // showMessage displays the loan amount as a plain number string.
            view.showMessage(String.valueOf(loanInfo.loanAmt));
            // Each value gets its unit text here, for example instNum 12 shows "12期" and
            // mthRepayDate 15 shows "每月15号".
            view.showInstNum(loanInfo.instNum + "期");
            view.showRepayWay(loanInfo.pubProdDto.repayKind);
            view.showRate(loanInfo.pubProdDto.rat + "%");
            view.showMonthlyRepay(loanInfo.mthRepayAmt + "元");
            view.showRepayDay("每月" + loanInfo.mthRepayDate + "号");
        }
    }
}
