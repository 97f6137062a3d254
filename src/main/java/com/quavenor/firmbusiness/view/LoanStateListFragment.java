/*
 * Shows one filtered list of repayment items. newInstance stores the state type in the fragment
 * arguments. createView inflates and binds the layout, reads that type back, creates the
 * presenter, and sets up an adapter and an empty-state helper around the recycler view. loadData
 * and reload ask the presenter for the list of that type. The presenter answers through showUnpaid
 * with items, through showRepayItem to switch to the empty view, and through stopRefresh and
 * showSummary, which go on to an optional Listener set by the host.
 */
package com.quavenor.firmbusiness.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.freelib.multiitem.adapter.MultiItemAdapter;
import com.freelib.multiitem.helper.StateViewHelper;
import com.freelib.multiitem.listener.OnReloadListener;
import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.contract.RepayContract;
import com.quavenor.firmbusiness.bean.RepayListBean;
import com.quavenor.firmbusiness.customview.DividerItemDecoration;
import com.quavenor.firmbusiness.customview.EmptyStateView;
import com.quavenor.firmbusiness.util.ToastUtils;
import com.quavenor.firmbusiness.util.UiUtils;
import com.quavenor.firmbusiness.provider.UnPayItemProvider;
import com.quavenor.firmbusiness.fragment.BaseFragment;
import com.quavenor.firmbusiness.presenter.LoanRepayPresenterImpl;

import java.util.List;

/**
 * Use the {@link LoanStateListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LoanStateListFragment extends BaseFragment implements RepayContract.View {

    /**
     * These values are passed to newInstance as the state type and forwarded unchanged to the
     * presenter's loadRepayList.
     */
    public static int STATE_PENDING = 0;
    public static int STATE_PROCESSING = 1;
    public static int STATE_COMPLETED = 2;
    private static final String ARG_STATE_TYPE = "state_type";
    @BindView(R.id.receycler_view)
    RecyclerView mReceyclerView;
    private int mStateType;
    private MultiItemAdapter mAdapter;
    private Listener mListener;
    private RepayContract.Presenter mPresenter;
    private EmptyStateView mEmptyView;
    private StateViewHelper mStatusHelper;

    /**
     * The state must travel through the arguments because createView reads it with getArguments().
     * That returns null for an instance built with the plain constructor, and the getInt call
     * would then throw.
     */
    public static LoanStateListFragment newInstance(int state) {
        LoanStateListFragment fragment = new LoanStateListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_STATE_TYPE, state);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    protected View createView() {
        View view = View.inflate(mContext, R.layout.fragment_loan_state_list, null);
        // Binding has to come first, since the lines after it use mReceyclerView, which stays null
        // until ButterKnife fills it from the inflated view.
        ButterKnife.bind(this, view);
        mReceyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mReceyclerView.addItemDecoration( new DividerItemDecoration(mContext, UiUtils.dpToPx(1)));
        mStateType = getArguments().getInt(ARG_STATE_TYPE);
        mPresenter = new LoanRepayPresenterImpl(this);
        // setupAdapter also builds mEmptyView and mStatusHelper, so showRepayItem only works after
        // createView has run.
        setupAdapter();
        return view;
    }

    @Override
    protected void loadData() {
        mPresenter.loadRepayList(mStateType);
    }

    private void setupAdapter() {
        mAdapter = new MultiItemAdapter();
        // Only UnPayBean has a registered provider, and that is the type showUnpaid supplies.
        mAdapter.register(RepayListBean.ListBean.UnPayBean.class, new UnPayItemProvider());
        mReceyclerView.setAdapter(mAdapter);
        // The placeholder text and icon set here stay until showRepayItem overwrites them on the
        // same view.
        showEmptyView("暂无数据 ～",R.mipmap.null_data_page);
    }

    private void showEmptyView(String txt, int iconId) {
        mEmptyView = new EmptyStateView(txt,iconId);
                mStatusHelper = new StateViewHelper(mReceyclerView, mEmptyView);
                // The empty view's listener calls showContentView() on the status helper to leave the empty or
                // error state, and asks for the list again.
                mEmptyView.setListener(new OnReloadListener() {
                    @Override
                    public void onReload() {
                        mStatusHelper.showContentView();
                        reload();
                    }
                });
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.showToast(resId);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void stopRefresh() {
        // stopRefresh only notifies the host through onRefresh; without a listener it does
        // nothing.
        if (mListener != null)
            mListener.onRefresh();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * iconResId is used directly as the icon resource, so callers must pass a drawable or mipmap
     * id, not a server code.
     */
    @Override
    public void showRepayItem(int iconResId, String message) {
        mEmptyView.setIcon(iconResId);
        mEmptyView.setText(message);
        mStatusHelper.showStateView();
    }

    @Override
    public void showUnpaid(List<RepayListBean.ListBean.UnPayBean> unpaid) {
        mAdapter.setDataItems(unpaid);
    }


    /**
     * Only forwarded; with no listener set, the title and amount are dropped.
     */
    @Override
    public void showSummary(String title, String amount) {

        if (mListener != null)
            mListener.onSummary(title, amount);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface Listener {
        void onRefresh();

        void onSummary(String title, String amount);
    }

    /**
     * Returns null until createView has bound the view.
     */
    public RecyclerView getRecyclerView() {
        return mReceyclerView;
    }

    /**
     * Makes the same request as loadData, for use by the host or by the empty view's reload after
     * the first load.
     */
    public void reload() {
        mPresenter.loadRepayList(mStateType);
    }
}
