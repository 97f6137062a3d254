/*
 * Collects the loan application inputs. loadData fetches the products for one fixed product type.
 * The two pickers choose a product and then one of that product's periods, tracked as indices with
 * -1 meaning none. After each pick, release re-runs the monthly repayment trial when a product, a
 * period and a nonzero amount are all present. saveInfo checks the amount range and both picks and
 * passes a LoanacctincmdBean to IdentityAuthActivity, and checkStaffNo verifies a staff number for
 * the chosen product. submit registers and refresh unregisters with EventBus; event 104 closes the
 * screen.
 */
package com.quavenor.firmbusiness.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.constant.MessageEvent;
import com.quavenor.firmbusiness.contract.ProductApplyContract;
import com.quavenor.firmbusiness.bean.ApplyProTypeBean;
import com.quavenor.firmbusiness.bean.BusinesserCheckResult;
import com.quavenor.firmbusiness.bean.LocalConsumnStateBean;
import com.quavenor.firmbusiness.bean.StateComputeResult;
import com.quavenor.firmbusiness.util.AppUtils;
import com.quavenor.firmbusiness.util.FormatUtils;
import com.quavenor.firmbusiness.util.LoginPrefs;
import com.quavenor.firmbusiness.util.UiUtils;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.retrofit.net.LoadingObserver;
import com.quavenor.firmbusiness.retrofit.net.ResultObserver;
import com.quavenor.firmbusiness.view.IdentityAuthActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import cn.qqtheme.framework.picker.OptionPicker;

/**
 * 申请界面的Presenter
 *
 */

public class ProductPresenter implements ProductApplyContract.Presenter {

    private ProductApplyContract.View view;
    /**
     * Null until loadData succeeds. Both pickers and every product or period lookup depend on it.
     */
    private ApplyProTypeBean applyProType;
    /**
     * Index into applyProType.proAndFeeAndInstList; -1 until a product is picked.
     */
    private int selectedProductIndex = -1;
    /**
     * Index into the chosen product's instNumList. It is reset to -1 when a different product is
     * picked.
     */
    private int selectedPeriodIndex = -1;

    public ProductPresenter(ProductApplyContract.View view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        // This product type code is the same one saveInfo sends as loanTyp.
        map.put("in[prodTyp]", "20104001");
        ApiClient.getInstance().getOrgAndProInfos(map, new ResultObserver<ApplyProTypeBean>() {
            @Override
            public void onSuccess(ApplyProTypeBean bean) {
                // The bean is only stored here; nothing is shown until a picker is opened.
                applyProType = bean;
            }

            @Override
            public void onFinish(boolean success) {
                view.stopRefresh();
            }
        });
    }

    @Override
    public void openPicker(Activity activity) {
        if (applyProType == null) {
            view.showToast(R.string.data_error_tip);
        } else {
            UiUtils.showPicker(activity, applyProType.pickerTypeString(), new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int index, String item) {
                    // The periods belong to the product, so a new product clears the period pick.
                    if (index != selectedProductIndex) selectedPeriodIndex = -1;
                    selectedProductIndex = index;
                    view.showMessage(item);
                    // After a product change the period is cleared, so release returns early until
                    // a new period is picked.
                    release();
                }
            });
        }
    }

    @Override
    public void openPeriodPicker(Activity activity) {
        if (applyProType == null) {
            view.showToast(R.string.data_error_tip);
        } else if (selectedProductIndex == -1) {
            view.showToast("请先选择产品类型");
        } else {
            // Lists only the periods of the product chosen in openPicker.
            UiUtils.showPicker(activity, applyProType.pickerPeriodString(selectedProductIndex), new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int index, String item) {
                    selectedPeriodIndex = index;
                    view.showValue(item);
                    release();
                }
            });
        }
    }

    @Override
    public void saveInfo(Activity activity, String loanAmt, String staffNo) {
        // Nothing is checked or started when ensureLoggedIn returns false.
        if (AppUtils.ensureLoggedIn(activity)) {
            if (TextUtils.isEmpty(loanAmt)) {
                view.showToast("请输入贷款金额");
            } else {
                double amount = parseAmount(loanAmt);
                // Both limits are accepted: "50000" and "200000" pass, "49999.9" fails, and text
                // such as "abc" parses to 0 and fails.
                if (amount < 50000 || amount > 200000) {
                    view.showToast("消费分期金额只能在50000~200000之间");
                } else if (selectedProductIndex == -1) {
                    view.showToast("请选择产品类型");
                } else if (selectedPeriodIndex == -1) {
                    view.showToast("请选择期数");
                } else {
                    LocalConsumnStateBean.LoanacctincmdBean bean = new LocalConsumnStateBean.LoanacctincmdBean();
                    // The amount is passed on as the text the user typed, not as the parsed
                    // number.
                    bean.loanAmt = loanAmt;
                    bean.prodNo = applyProType.proAndFeeAndInstList.get(selectedProductIndex).pubProDto.prodNo;
                    bean.instNum = applyProType.proAndFeeAndInstList.get(selectedProductIndex).instNumList.get(selectedPeriodIndex).instNum;
                    bean.loanTyp = "20104001";
                    bean.loanUse = "用于购买网约车";//默认用途
                    Intent intent = new Intent(activity, IdentityAuthActivity.class);
                    // putExtra accepts an object like this only if it is Serializable or
                    // Parcelable.
                    intent.putExtra("pro_info", bean);
                    activity.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void submit() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void refresh() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadMonthlyRepay(String loanAmt) {
        // Returns quietly if the products are not loaded or either pick is missing.
        if (applyProType == null || selectedProductIndex == -1 || selectedPeriodIndex == -1) return;
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("in[prodNo]", applyProType.proAndFeeAndInstList.get(selectedProductIndex).pubProDto.prodNo);
        map.put("in[loanAmt]", loanAmt);
        map.put("in[instNum]", applyProType.proAndFeeAndInstList.get(selectedProductIndex).instNumList.get(selectedPeriodIndex).instNum);
        ApiClient.getInstance().getLoanTrial(map, new ResultObserver<StateComputeResult>() {
            @Override
            public void onSuccess(StateComputeResult stateComputeResult) {
                // The first entry's feeAmt is shown as the monthly repayment after
                // FormatUtils.formatAmount.
                view.showMonthlyRepay("每月还款" + FormatUtils.formatAmount(stateComputeResult.list.get(0).feeAmt) + "元");
            }

            @Override
            public void onFinish(boolean success) {

            }
        });
    }

    @Override
    public void release() {
        // This does not register or unregister; it re-computes the trial when inputs are complete.
        // A zero, empty or non-numeric amount is skipped.
        if (selectedProductIndex == -1 || selectedPeriodIndex == -1) return;
        if (TextUtils.isEmpty(view.getInputValue())) return;
        if (parseAmount(view.getInputValue()) == 0) return;
        loadMonthlyRepay(view.getInputValue());
    }

    /**
     * Text that is no number, such as a lone ".", counts as 0: outside the range and no trial.
     */
    private static double parseAmount(String text) {
        // A null text would throw NullPointerException here, which is not caught; callers pass
        // only text they have already checked for emptiness.
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void checkStaffNo(String staffNo) {
        if (TextUtils.isEmpty(staffNo)) {
            view.showToast("请输入业务专员编号");
        } else if (selectedProductIndex == -1) {
            view.showToast("请先选择产品类型");
        } else {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("in[prodNo]", applyProType.proAndFeeAndInstList.get(selectedProductIndex).pubProDto.prodNo);
            map.put("in[staffNo]", staffNo);
            ApiClient.getInstance().canDealLoan(map, new LoadingObserver<BusinesserCheckResult>(view.getContext()) {
                @Override
                public void onSuccess(BusinesserCheckResult businesserCheckResult) {
                    if (businesserCheckResult.checkResult) {
                        view.showBranchName("您的办理网点名称：" + businesserCheckResult.branchName);
                        // The staff number is saved under "staffNo" only when the server confirms
                        // it for this product.
                        LoginPrefs.saveString("staffNo", staffNo);
                    } else {
                        view.showToast("请输入正确的业务员编号");
                    }
                }
            });
        }
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Code 104 is posted by LoanPresenter.submit once the application has been submitted.
        if (event.code == 104) {
            view.finishView();
        }
    }
}
