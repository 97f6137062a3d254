/*
 * Serves as a hub for several upload steps. Each button tap is routed by id either to the
 * presenter or, for operator authorization, straight to a web page. The view methods called
 * through the contract relabel the matching button with the uploaded text. The presenter is
 * created and loaded in initData and released in onDestroy.
 */
package com.quavenor.firmbusiness.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.contract.InfoInputContract;
import com.quavenor.firmbusiness.presenter.InfoInputPresenterImpl;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;

public class InfoInputActivity extends BaseActivity implements InfoInputContract.View {
    @BindView(R.id.go_operator_auth)
    Button mGoOperatorAuth;
    @BindView(R.id.go_driver_licence)
    Button mGoDriverLicence;
    @BindView(R.id.go_personal_info)
    Button mGoPersonalInfo;
    @BindView(R.id.go_contact)
    Button mGoContact;
    private InfoInputContract.Presenter mPresenter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_info_input);
    }

    @Override
    protected void initData() {
        mPresenter = new InfoInputPresenterImpl(this);
        mPresenter.loadData();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // hideLoading relabels the driver licence button rather than touching any progress view,
        // so calling it marks that step as uploaded.
        mGoDriverLicence.setText("已上传");
    }


    @Override
    public Context getContext() {
        return this;
    }

    @OnClick({R.id.go_operator_auth, R.id.go_driver_licence, R.id.go_personal_info, R.id.go_contact, R.id.next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_operator_auth:
                // The address is formatted at tap time from the static ApiClient.custNo and
                // ApiClient.loanNo, so it uses whatever values they hold at that moment;
                // String.format writes a null value as the text null.
                WebViewActivity.start(this, "运营商授权", String.format("http://operator-auth.example/#/jxl?custNo=%s&loanNo=%s",
                        ApiClient.custNo, ApiClient.loanNo));
                break;
            case R.id.go_driver_licence:
                mPresenter.openDriverLicence(this);
                break;
            case R.id.go_personal_info:
                mPresenter.openPersonalInfo(this);
                break;
            case R.id.go_contact:
                mPresenter.openContact(this);
                break;
            case R.id.next_step:
                mPresenter.openPage(this);
                break;
        }
    }

    @Override
    public void refreshUi() {
        mGoPersonalInfo.setText("已上传"); //重新设置个人信息显示文字
    }

    @Override
    public void showTabs() {
        mGoContact.setText("已上传"); //重新设置联系人显示文字
    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    protected void onDestroy() {
        mPresenter.release();
        super.onDestroy();
    }
}
