package com.quavenor.firmbusiness.presenter;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.quavenor.firmbusiness.bean.ValueBean;
import com.quavenor.firmbusiness.contract.FddSignContract;
import com.quavenor.firmbusiness.constant.MessageEvent;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.retrofit.net.ResultObserver;
import com.quavenor.firmbusiness.util.LoginPrefs;

import org.greenrobot.eventbus.EventBus;

public class ContractPresenterImpl implements FddSignContract.Presenter {
    private FddSignContract.View view;

    public ContractPresenterImpl(FddSignContract.View view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // The loading dialog is shown first and dismissed once the request finishes.
        view.showLoadingDialog();
        ArrayMap param = new ArrayMap();
        param.put("loanNo", ApiClient.loanNo);
        param.put("custMobile", LoginPrefs.getString("phone", ""));
        ArrayMap request = new ArrayMap();
        request.put("in[contractInfo]", JSON.toJSONString(param));
        ApiClient.getInstance().hasContractFdd(request, new ResultObserver<ValueBean>() {
            @Override
            public void onSuccess(ValueBean valueBean) {
                // true posts event 108 and leaves the view to the subscribers; false closes the
                // screen here.
                if (valueBean.value) {
                    MessageEvent event = new MessageEvent(108);
                    EventBus.getDefault().post(event);
                } else {
                    view.finishView();
                }
            }

            @Override
            public void onFinish(boolean success) {
                // onFinish runs on success and on failure; a failure also closes the screen.
                view.dismissLoadingDialog();
                if (!success) {
                    view.finishView();
                }
            }
        });
    }
}
