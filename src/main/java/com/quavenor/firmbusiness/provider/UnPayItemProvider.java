/*
 * Binds one unpaid installment of the repayment list into the same rows as LoanItemProvider, with
 * the same four fields: repayNum 3 shows as 第3期, and rcvTotlAmt goes through formatAmount to two
 * decimals, so 200 shows as 200.00.
 */
package com.quavenor.firmbusiness.provider;

import android.view.View;
import android.widget.TextView;

import com.freelib.multiitem.item.ItemProvider;
import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.bean.RepayListBean;
import com.quavenor.firmbusiness.util.FormatUtils;

/**
 * 还款清单的一期：期数、还款日、应还金额和状态
 */
public class UnPayItemProvider extends ItemProvider<RepayListBean.ListBean.UnPayBean> {

    @Override
    protected int getLayoutId() {
        // The layout is shared with LoanItemProvider, so both lists use the same four view ids.
        return R.layout.item_installment;
    }

    @Override
    public void onBind(View itemView, RepayListBean.ListBean.UnPayBean item) {
        ((TextView) itemView.findViewById(R.id.item_period)).setText("第" + item.repayNum + "期");
        ((TextView) itemView.findViewById(R.id.item_date)).setText(item.repayDate);
        ((TextView) itemView.findViewById(R.id.item_amount)).setText(FormatUtils.formatAmount(item.rcvTotlAmt));
        ((TextView) itemView.findViewById(R.id.item_state)).setText(item.instStat);
    }
}
