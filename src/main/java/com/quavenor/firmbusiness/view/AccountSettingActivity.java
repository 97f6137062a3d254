/*
 * Shows the user's phone number and offers change-password and logout actions. initData creates a
 * LogoutPresenter, which reports back through showResult to fill both phone fields and through
 * finishView to close the screen; the logout click only asks that presenter to load.
 */
package com.quavenor.firmbusiness.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.contract.AccountSettingContract;
import com.quavenor.firmbusiness.presenter.LogoutPresenter;

/**
 * 账号设置
 */

public class AccountSettingActivity extends BaseActivity implements AccountSettingContract.View {

    @BindView(R.id.user_phone)
    TextView mUserPhone;
    @BindView(R.id.acc_user_phone)
    TextView mAccUserPhone;

    private AccountSettingContract.Presenter presenter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_account_setting);
    }

    @Override
    protected void initData() {
        // onViewClicked uses this presenter for logout, so initData must run before the first
        // click.
        presenter = new LogoutPresenter(this);
    }

    @OnClick({R.id.mod_password, R.id.logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mod_password:
                // 修改密码
                Intent intent = new Intent(this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.logout:
                presenter.loadData();
                break;
            default:
                break;
        }
    }

    @Override
    public void showResult(String phone) {
        mUserPhone.setText(phone);
        // Both views receive the same value, so the two phone displays always match.
        mAccUserPhone.setText(phone);
    }

    @Override
    public void finishView() {
        // 关掉当前Activity
        finish();
    }

    @Override
    public void stopRefresh() {

    }

    @Override
    public Context getContext() {
        return this;
    }
}
