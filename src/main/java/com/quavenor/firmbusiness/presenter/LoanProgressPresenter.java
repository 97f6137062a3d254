/*
 * Requests loan disbursement progress through ApiClient and shows the first entry of the returned
 * list on the view. loadData starts the request. The ResultObserver's onSuccess hands the response
 * to showProgress, which chooses between an error toast, an empty state and filled fields.
 */
package com.quavenor.firmbusiness.presenter;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.bean.LoanProgress;
import com.quavenor.firmbusiness.contract.LoanProgressContract;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.retrofit.net.ResultObserver;

public class LoanProgressPresenter implements LoanProgressContract.Presenter {

  private LoanProgressContract.View view;

  public LoanProgressPresenter(LoanProgressContract.View view) {
    this.view = view;
  }


  // 请求借款进度
  @Override
  public void loadData() {
    // 请求放款进度
    ApiClient.getInstance().getLoanProgress(new ResultObserver<LoanProgress>() {
      // Only onSuccess shows data. stopRefresh in onFinish runs on both outcomes.
      @Override
      public void onSuccess(LoanProgress progress) {
        showProgress(progress);
      }

      @Override
      public void onFinish(boolean success) {
        view.stopRefresh();
      }
    });
  }


  // 显示放款进度
  private void showProgress(LoanProgress progress) {
    // A null body gives the error toast, and a null or empty list gives the empty state. Otherwise
    // only element 0 is shown, with unit text added: loanAmt 5000 shows "5000元", instNum 12 shows
    // "12期" and mthRepayDate 15 shows "每月15号".
    if (progress == null) {
      view.showToast(R.string.data_error_tip);
    } else if (progress.list == null || progress.list.size() == 0) {
      view.showEmpty();
    } else {
      LoanProgress.ListBean bean = progress.list.get(0);
      view.showTitle(bean.loanAmt + "元");
      view.showName(bean.instNum + "期");
      view.showRepayWay(bean.repayKind);
      view.showMonthlyRepay(bean.mthRepayAmt + "元");
      view.showRepayDay("每月" + bean.mthRepayDate + "号");
    }
  }
}
