/*
 * Loads the loan record detail through ApiClient, keeps it in the loan field and shows its first
 * entry on the view. showLoan reads the field, not a parameter, so onSuccess has to assign loan
 * before calling it. A null response gives an error toast, and a missing or empty list gives a
 * no-records toast.
 */
package com.quavenor.firmbusiness.presenter;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.bean.MyLoan;
import com.quavenor.firmbusiness.contract.MyLoanContract;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.retrofit.net.ResultObserver;
import com.quavenor.firmbusiness.util.FormatUtils;

public class LoanRecordPresenter implements MyLoanContract.Presenter {

  private MyLoanContract.View view;
  private MyLoan loan;

  public LoanRecordPresenter(MyLoanContract.View view) {
    this.view = view;
  }



  // 请求网络获取借款详情数据
  @Override
  public void loadData() {
    // stopRefresh sits in onFinish so the loading indicator clears whether the request succeeded
    // or failed.
    ApiClient.getInstance().getLoanRecordDetail(new ResultObserver<MyLoan>() {
      @Override
      public void onSuccess(MyLoan myLoan) {
        // The field is overwritten on every successful load, so showLoan always renders the latest
        // response.
        loan = myLoan;
        showLoan();
      }

      @Override
      public void onFinish(boolean success) {
        view.stopRefresh();
      }
    });
  }


  // 显示借款详情
  private void showLoan() {
    if (loan == null) {
      view.showToast(R.string.data_error_tip);
    } else if (loan.list == null || loan.list.size() == 0) {
      view.showToast("暂无借款记录");
    } else {
      // Only list element 0 is shown. Both amounts go through FormatUtils.formatAmount, instNum
      // gets the "期" suffix, and the installment list is passed to the view unchanged.
      MyLoan.ListBean bean = loan.list.get(0);
      view.showTitle(FormatUtils.formatAmount(bean.loanDetail.loanAmt));
      view.showStatus(FormatUtils.formatAmount(bean.residueAmount));
      view.showAmount(bean.loanDetail.instNum + "期");
      view.showInstallments(bean.loanInstList);
    }
  }
}
