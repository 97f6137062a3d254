/*
 * Shows the user's loan as a header of three summary texts above a list of installments, refreshed
 * by pulling down. The activity is both the contract's view and the refresh handler. A refresh
 * start calls presenter.loadData, and the presenter answers through the show methods and
 * stopRefresh. The first load happens on its own, through an autoRefresh posted shortly after
 * initData.
 */
package com.quavenor.firmbusiness.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.freelib.multiitem.adapter.MultiItemAdapter;
import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.bean.MyLoan;
import com.quavenor.firmbusiness.contract.MyLoanContract;
import com.quavenor.firmbusiness.customview.DividerItemDecoration;
import com.quavenor.firmbusiness.customview.ptrrefresh.CustomPtrFrameLayout;
import com.quavenor.firmbusiness.presenter.LoanRecordPresenter;
import com.quavenor.firmbusiness.provider.LoanItemProvider;
import com.quavenor.firmbusiness.util.UiUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class MyLoanActivity extends BaseActivity implements MyLoanContract.View, PtrHandler {
    @BindView(R.id.receycler_view)
    RecyclerView mReceyclerView;
    @BindView(R.id.refresh_container)
    CustomPtrFrameLayout mRefreshContainer;

    private MyLoanContract.Presenter presenter;
    private TextView totalAmountView;
    private TextView remainAmountView;
    private TextView loanPeriodView;
    private MultiItemAdapter adapter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_loan);
        mReceyclerView.setLayoutManager(new LinearLayoutManager(this));
        mReceyclerView.addItemDecoration(new DividerItemDecoration(this,
                UiUtils.dpToPx(1)));

        mRefreshContainer.setLastUpdateTimeRelateObject(this);
        // Registering this activity as the handler means the container calls checkCanDoRefresh and
        // onRefreshBegin below.
        mRefreshContainer.setPtrHandler(this);
        initAdapter();
    }

    private void initAdapter() {
        adapter = new MultiItemAdapter();
        mReceyclerView.setAdapter(adapter);
        // Only LoanInstListBean items have a registered provider, so setDataItems lists
        // installments of that type.
        adapter.register(MyLoan.ListBean.LoanInstListBean.class, new LoanItemProvider());

        //header view
        View headerView = View.inflate(this, R.layout.header_my_loan, null);
        totalAmountView = headerView.findViewById(R.id.total_amount);
        remainAmountView = headerView.findViewById(R.id.remain_amount);
        loanPeriodView = headerView.findViewById(R.id.loan_period);
        // The header stays above the data items. Its three text views are kept in fields so the
        // show methods can write into them.
        adapter.addHeadView(headerView);
    }

    @Override
    protected void initData() {
        presenter = new LoanRecordPresenter(this);
        // autoRefresh goes through onRefreshBegin, which needs the presenter created on the line
        // above. It is posted with a 100 ms delay.
        mRefreshContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshContainer.autoRefresh();
            }
        }, 100);
    }

    @Override
    public void stopRefresh() {
        // mRefreshContainer is null once the view binder has unbound, and a reply may still arrive
        // later. refreshComplete is only called while a refresh is running.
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
        // Pulling down is allowed only when the recycler view can't scroll further up, that is,
        // when its content is at the top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mReceyclerView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.loadData();
    }

    @Override
    public void showTitle(String title) {
        // The presenter's title goes into the total_amount view, the status into remain_amount and
        // the amount into loan_period.
        totalAmountView.setText(title);
    }

    @Override
    public void showStatus(String status) {
        remainAmountView.setText(status);
    }

    @Override
    public void showAmount(String amount) {
        loanPeriodView.setText(amount);
    }

    @Override
    public void showInstallments(List<MyLoan.ListBean.LoanInstListBean> installments) {
        adapter.setDataItems(installments);
    }
}
