/*
 * Consumer loan apply screen: the presenter does the work, while the screen forwards clicks and
 * shows the values it is given. The base onCreate runs initLayout, which binds the views through
 * setContentView, and then initData, which creates ProductPresenter and calls its submit and
 * loadData in that order. Clicks on the four bound views go to onViewClicked, which passes the
 * trimmed amount and staff number on to the presenter.
 */
package com.quavenor.firmbusiness.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.contract.ProductApplyContract;
import com.quavenor.firmbusiness.customview.DataItemView;
import com.quavenor.firmbusiness.presenter.ProductPresenter;

/**
 * 消费分期申请：产品类型、期数、金额和业务专员编号，下一步进入实名认证
 */
public class ConsumStateApplyActivity extends BaseActivity implements ProductApplyContract.View {

    @BindView(R.id.product_type_item)
    DataItemView mProductTypeItem;
    @BindView(R.id.period_item)
    DataItemView mPeriodItem;
    @BindView(R.id.amount_input)
    EditText mAmountInput;
    @BindView(R.id.monthly_repay)
    TextView mMonthlyRepay;
    @BindView(R.id.staff_no_input)
    EditText mStaffNoInput;
    @BindView(R.id.branch_name)
    TextView mBranchName;

    private ProductApplyContract.Presenter mPresenter;

    @Override
    protected void initLayout() {
        // Binding happens inside setContentView, so mAmountInput is already set when the listener
        // below is attached.
        setContentView(R.layout.activity_consum_state_apply);
        // 金额输入完成（离开输入框）后重新试算每月还款
        mAmountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // mPresenter is read when focus leaves the field, which is after initData has run;
                // the isFinishing check keeps release from running while the screen is closing.
                if (!hasFocus && !isFinishing()) {
                    mPresenter.release();
                }
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new ProductPresenter(this);
        // 注册借款提交事件，提交后关闭本页
        mPresenter.submit();
        mPresenter.loadData();
    }

    @OnClick({R.id.product_type_item, R.id.period_item, R.id.check_staff, R.id.next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.product_type_item: //产品类型
                mPresenter.openPicker(this);
                break;
            case R.id.period_item: //期数
                mPresenter.openPeriodPicker(this);
                break;
            case R.id.check_staff: //校验业务专员编号
                // The staff number is trimmed, so surrounding spaces never reach the presenter.
                mPresenter.checkStaffNo(mStaffNoInput.getText().toString().trim());
                break;
            case R.id.next_step: //下一步
                // The amount and staff number are both passed trimmed; saveInfo does the checking.
                mPresenter.saveInfo(this, getInputValue(), mStaffNoInput.getText().toString().trim());
                break;
        }
    }

    /**
     * 借款已提交（104），关闭本页
     */
    @Override
    public void finishView() {
        finish();
    }

    // 显示产品类型
    @Override
    public void showMessage(String data) {
        mProductTypeItem.setStatus(data);
    }

    // 输入的贷款金额
    @Override
    public String getInputValue() {
        return mAmountInput.getText().toString().trim();
    }

    // 显示期数
    @Override
    public void showValue(String text) {
        mPeriodItem.setStatus(text);
    }

    // 显示每月还款
    @Override
    public void showMonthlyRepay(String text) {
        mMonthlyRepay.setText(text);
    }

    // 显示办理网点
    @Override
    public void showBranchName(String branch) {
        mBranchName.setText(branch);
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, which unbinds the views, so the presenter still sees the
        // views bound.
        mPresenter.refresh();
        super.onDestroy();
    }
}
