/*
 * Shows the account-center screen and switches between a logged-in panel and a not-logged-in panel
 * at the presenter's request. createView inflates the layout, binds the views and hands itself to
 * an AccountCenterPresenter, which calls back through showLoading, hideLoading and showPhone to
 * change the screen; clicks on the bound views go through onViewClicked to that presenter. The
 * not-logged-in panel lives in a ViewStub that is inflated the first time showLoading runs and is
 * afterwards only shown or hidden.
 */
package com.quavenor.firmbusiness.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.contract.AccountCenterContract;
import com.quavenor.firmbusiness.fragment.BaseFragment;
import com.quavenor.firmbusiness.presenter.AccountCenterPresenter;
import com.quavenor.firmbusiness.util.ToastUtils;

/**
 * 账户中心
 */
public class AccountCenterFragment extends BaseFragment implements AccountCenterContract.View {

    @BindView(R.id.message)
    ImageView mMessage;
    @BindView(R.id.has_login_state)
    LinearLayout mHasLoginState;
    @BindView(R.id.no_login_stub)
    ViewStub mNoLoginStub;
    @BindView(R.id.user_phone)
    TextView mPhoneTv;

    /**
     * Assigned in createView, so onDestroyView and onViewClicked assume createView has already
     * run.
     */
    private AccountCenterContract.Presenter presenter;
    /**
     * Null until the stub is first inflated; showLoading and hideLoading use that null to tell
     * whether inflation has happened.
     */
    private View noLoginView;

    @Override
    protected void loadData() {

    }

    @Override
    protected View createView() {
        View view = View.inflate(mContext, R.layout.fragment_account_center, null);
        // Binding must come before the presenter starts loading, because the presenter may call
        // back into showLoading, hideLoading or showPhone, which use the bound fields.
        ButterKnife.bind(this, view);
        // Each call of createView makes a new presenter and starts its loading again.
        presenter = new AccountCenterPresenter(this);
        presenter.loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Called ahead of super.onDestroyView, so the presenter saves before the base class's
        // teardown runs.
        presenter.save();
        super.onDestroyView();
    }

    @OnClick({R.id.potrait, R.id.go_my_account, R.id.go_recharge, R.id.go_withdraw, R.id.go_my_agreement, R.id
            .go_bank_card_mana, R.id.go_advice_feedback, R.id.cotact_customer, R.id.message})
    public void onViewClicked(View view) {
        // Only three of the nine click targets lead anywhere: the portrait calls refresh, the
        // agreement entry calls release and the bank-card entry calls reset; every other id,
        // withdraw and recharge included, falls to the default and does nothing.
        switch (view.getId()) {
            case R.id.potrait:
                presenter.refresh();
                break;
            case R.id.go_my_agreement:
                presenter.release();
                break;
            case R.id.go_bank_card_mana:
                presenter.reset();
                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.showToast(resId);
    }

    @Override
    public void showToast(String toast) {
        ToastUtils.showToast(toast);
    }

    @Override
    public void stopRefresh() {

    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void showLoading() {
        if (noLoginView == null) {
            // A ViewStub can be inflated only once, so the first call inflates it and keeps the
            // result, and later calls only make that kept view visible again.
            noLoginView = mNoLoginStub.inflate();
            // The register and login buttons exist only inside the stub's layout, so their
            // listeners can be attached only after inflation, and this branch attaches them
            // exactly once.
            noLoginView.findViewById(R.id.go_register).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 去平台注册
                    Intent intent = new Intent(mContext, RegisterActivity.class);
                    mContext.startActivity(intent);
                }
            });
            noLoginView.findViewById(R.id.go_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 去登录
                    LoginActivity.start(mContext);
                }
            });
        } else {
            noLoginView.setVisibility(View.VISIBLE);
        }
        // Whichever branch ran, the logged-in panel is hidden, so at most one of the two panels is
        // visible.
        mHasLoginState.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        // When the stub was never inflated nothing changes, and the logged-in panel keeps whatever
        // visibility it already had.
        if (noLoginView != null) {
            noLoginView.setVisibility(View.GONE);
            mHasLoginState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPhone(String phone) {
        mPhoneTv.setText(phone);
    }
}
