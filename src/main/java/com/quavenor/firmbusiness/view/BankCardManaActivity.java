/*
 * Shows the user's bank name, card number and address and reloads them by pull-to-refresh.
 * initData creates the presenter and, after a short delay, starts a refresh in code; a refresh,
 * whether pulled or automatic, reaches onRefreshBegin, which asks the presenter to load. The three
 * show methods fill the text views, and stopRefresh closes the refresh header.
 */
package com.quavenor.firmbusiness.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.contract.BankInfoContract;
import com.quavenor.firmbusiness.customview.ptrrefresh.CustomPtrFrameLayout;
import com.quavenor.firmbusiness.presenter.BankInfoPresenter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 银行卡信息
 */

public class BankCardManaActivity extends BaseActivity implements BankInfoContract.View, PtrHandler {
    @BindView(R.id.refresh_container)
    CustomPtrFrameLayout mRefreshContainer;
    @BindView(R.id.bank_name)
    TextView mBankName;
    @BindView(R.id.bank_code)
    TextView mBankCode;
    @BindView(R.id.bank_addr)
    TextView mBankAddr;

    private BankInfoContract.Presenter presenter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_bank_card_mana);
        // 添加拉动时的回调
        mRefreshContainer.setPtrHandler(this);
        // Ties the header's last-update time to this activity.
        mRefreshContainer.setLastUpdateTimeRelateObject(this);
    }

    @Override
    protected void initData() {
        presenter = new BankInfoPresenter(this);
        // The presenter is assigned before this post, so when autoRefresh runs 100 ms later and
        // leads to onRefreshBegin, presenter.loadData has an instance to call.
        mRefreshContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshContainer.autoRefresh();
            }
        }, 100);
    }

    @Override
    public void stopRefresh() {
        // 关闭刷新条下拉操作
        if (mRefreshContainer != null && mRefreshContainer.isRefreshing()) {
            mRefreshContainer.refreshComplete();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Defers to the library's default test, so a pull starts a refresh only when the content
        // cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.loadData();
    }

    @Override
    public void showBankName(String bankName) {
        mBankName.setText(bankName);
    }

    @Override
    public void showCardNumber(String cardNumber) {
        mBankCode.setText(cardNumber);
    }

    @Override
    public void showBankAddress(String bankAddress) {
        mBankAddr.setText(bankAddress);
    }
}
