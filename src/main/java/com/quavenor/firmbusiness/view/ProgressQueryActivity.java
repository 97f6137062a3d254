/*
 * Shows the status of the user's loan application and its terms, refreshed by pulling down.
 * initLayout registers the activity as the pull handler, and initData creates the presenter and
 * schedules an automatic refresh. Each refresh calls loadData on the presenter, which reports back
 * through the show methods and ends the spinner through stopRefresh. When there is no loan, a
 * dialog that cannot be cancelled sends the user back by finishing the page.
 */
package com.quavenor.firmbusiness.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.contract.LoanProgressContract;
import com.quavenor.firmbusiness.customview.DataItemView;
import com.quavenor.firmbusiness.customview.ptrrefresh.CustomPtrFrameLayout;
import com.quavenor.firmbusiness.dialog.SingleTipDialog;
import com.quavenor.firmbusiness.presenter.LoanProgressPresenter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class ProgressQueryActivity extends BaseActivity implements LoanProgressContract.View,
        PtrHandler {
    @BindView(R.id.amount_item)
    DataItemView mAmountItem;
    @BindView(R.id.amount_monty_repay)
    DataItemView mAmountMonthlyRepay;
    @BindView(R.id.deadline_item)
    DataItemView mDeadlineItem;
    @BindView(R.id.progress_graphic)
    ImageView mProgressGraphic;
    @BindView(R.id.refresh_container)
    CustomPtrFrameLayout mRefreshContainer;
    @BindView(R.id.repay_day_item)
    DataItemView mRepayDayItem;
    @BindView(R.id.repay_way_item)
    DataItemView mRepayWayItem;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.state_layout)
    LinearLayout mStateLayout;
    @BindView(R.id.state_tip)
    TextView mStateTip;
    @BindView(R.id.state_title)
    TextView mStateTitle;

    private LoanProgressContract.Presenter mPresenter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_progress_query);
        mRefreshContainer.setPtrHandler(this);
        mRefreshContainer.setLastUpdateTimeRelateObject(this);
    }

    @Override
    protected void initData() {
        mPresenter = new LoanProgressPresenter(this);
        // 延时 100ms 后自动刷新
        mRefreshContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshContainer.autoRefresh();
            }
        }, 100);
    }

    @Override
    public void stopRefresh() {
        // Guards against a call after unbind has nulled the view and against completing a refresh
        // that is not running.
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
        // A pull is allowed only when mScrollView, rather than the content argument, cannot scroll
        // further up, so a pull partway down the page scrolls instead of refreshing.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        mPresenter.loadData();
    }

    /**
     * Puts the page into the under-review state, with its title, tip text and checking background.
     */
    @Override
    public void showLoading() {
        mStateTitle.setText("审核中");
        mStateTip.setText("资料审核中，请耐心等待......");
        mStateLayout.setBackgroundResource(R.mipmap.progress_checking);
    }

    /**
     * Puts the page into the review-failed state, replacing the text and background set by
     * showLoading.
     */
    @Override
    public void hideLoading() {
        mStateTitle.setText("审核失败");
        mStateTip.setText("您的资料不符合审核条件");
        mStateLayout.setBackgroundResource(R.mipmap.progress_falied);
    }

    /**
     * The title value fills the amount row and the name fills the deadline row; the other three
     * setters match their rows by name.
     */
    @Override
    public void showTitle(String title) {
        mAmountItem.setStatus(title);
    }

    @Override
    public void showName(String name) {
        mDeadlineItem.setStatus(name);
    }

    @Override
    public void showRepayWay(String repayWay) {
        mRepayWayItem.setStatus(repayWay);
    }

    @Override
    public void showMonthlyRepay(String monthlyRepay) {
        mAmountMonthlyRepay.setStatus(monthlyRepay);
    }

    @Override
    public void showRepayDay(String repayDay) {
        mRepayDayItem.setStatus(repayDay);
    }

    @Override
    public void showEmpty() {
        SingleTipDialog dialog = new SingleTipDialog(this, "您暂无借款项目，请返回并申请借款吧"
                , "返回");
        dialog.setConfirmListener(new SingleTipDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        // With cancelling disabled, back presses and outside taps do not close the dialog, and its
        // confirm button finishes the page.
        dialog.setCancelable(false);
        dialog.show();
    }
}
