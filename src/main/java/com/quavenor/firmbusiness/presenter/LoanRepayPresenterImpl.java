/*
 * Loads one of three repayment lists from the server, chosen by the tab's state type. It then
 * shows the list, an empty placeholder or an error placeholder. All three requests follow the same
 * pattern: only the first entry of result.list is used, and emptiness is judged by that entry's
 * unPay items. onFinish always stops the refresh before checking success. Only the due list also
 * shows a summary line.
 */
package com.quavenor.firmbusiness.presenter;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.contract.RepayContract;
import com.quavenor.firmbusiness.bean.RepayListBean;
import com.quavenor.firmbusiness.util.FormatUtils;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.retrofit.net.ResultObserver;
import com.quavenor.firmbusiness.view.LoanStateListFragment;

public class LoanRepayPresenterImpl implements RepayContract.Presenter {
  private RepayContract.View view;

  public LoanRepayPresenterImpl(RepayContract.View view) {
    this.view = view;
  }

  @Override
  public void loadRepayList(int type) {
    // STATE_PENDING loads amounts due, STATE_PROCESSING loads repaid records and STATE_COMPLETED
    // loads overdue records. Any other type starts no request, so stopRefresh is not called.
    if (type == LoanStateListFragment.STATE_PENDING) {
      loadDueRepays();
    } else if (type == LoanStateListFragment.STATE_PROCESSING) {
      loadRepaidRecords();
    } else if (type == LoanStateListFragment.STATE_COMPLETED) {
      loadOverdueRecords();
    }
  }

  private void loadDueRepays() {
    // 应还款项
    ApiClient.getInstance().queryUserAccount(new ResultObserver<RepayListBean>() {
      @Override
      public void onSuccess(RepayListBean result) {
        // The size check on result.list runs first, so get(0) is reached only when the list has at
        // least one entry.
        if (result.list.size() == 0 || result.list.get(0).unPay.size() == 0) {
          view.showRepayItem(R.mipmap.null_data_page, "无待还款数据");
        } else {
          view.showUnpaid(result.list.get(0).unPay);

          // The summary is built from the first unPay item: its repayDate followed by the "due"
          // label, plus its rcvTotlAmt passed through FormatUtils.formatAmount.
          RepayListBean.ListBean.UnPayBean nearItem = result.list.get(0).unPay.get(0);
          view.showSummary(nearItem.repayDate + "应还", FormatUtils.formatAmount(nearItem.rcvTotlAmt));
        }
      }

      @Override
      public void onFinish(boolean success) {
        view.stopRefresh();
        // After the refresh stops, a failed request replaces the content with the error
        // placeholder. The same handling is repeated in the other two loaders.
        if (!success) {
          view.showRepayItem(R.mipmap.error_page, "获取数据失败");
        }
      }
    });
  }

  private void loadRepaidRecords() {
    // 已还款项
    ApiClient.getInstance().queryUserAccountV2(new ResultObserver<RepayListBean>() {
      @Override
      public void onSuccess(RepayListBean result) {
        if (result.list.size() == 0 || result.list.get(0).unPay.size() == 0) {
          view.showRepayItem(R.mipmap.null_data_page, "无已还款数据");
        } else {
          view.showUnpaid(result.list.get(0).unPay);
        }
      }

      @Override
      public void onFinish(boolean success) {
        view.stopRefresh();
        if (!success) {
          view.showRepayItem(R.mipmap.error_page, "获取数据失败");
        }
      }
    });
  }

  private void loadOverdueRecords() {
    // 违约还款
    ApiClient.getInstance().getLoanOverdueDetail(new ResultObserver<RepayListBean>() {
      @Override
      public void onSuccess(RepayListBean result) {
        if (result.list.size() == 0 || result.list.get(0).unPay.size() == 0) {
          view.showRepayItem(R.mipmap.null_data_page, "无违约数据");
        } else {
          view.showUnpaid(result.list.get(0).unPay);
        }
      }

      @Override
      public void onFinish(boolean success) {
        view.stopRefresh();
        if (!success) {
          view.showRepayItem(R.mipmap.error_page, "获取数据失败");
        }
      }
    });
  }
}
