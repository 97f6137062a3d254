/*
 * Shows the final loan terms and the agreement line, with the sign button handing control to a
 * presenter. initLayout sets the layout and builds the agreement text with two tappable spans.
 * initData creates a LoanPresenter, which talks back through the LoanContract.View methods below;
 * each of those writes one string into one DataItemView row. finishView closes the screen.
 * mPresenter exists only from initData on, and onDestroy releases it.
 */
package com.quavenor.firmbusiness.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.contract.LoanContract;
import com.quavenor.firmbusiness.customview.DataItemView;
import com.quavenor.firmbusiness.customview.ProtocolClickableSpan;
import com.quavenor.firmbusiness.presenter.LoanPresenter;

/**
 * 申请条款：借款金额、期数、还款方式、利率、每月还款额和还款日，签署合同后提交借款
 */
public class ConsumnLastStepActivity extends BaseActivity implements LoanContract.View {

    /**
     * The span ranges are located in this text with indexOf, so each bracketed title must appear
     * here exactly as written in initLayout. Otherwise indexOf returns -1 and setSpan gets a
     * negative start.
     */
    private static final String PROTOCOL_TEXT = "我已阅读并同意《借款协议》和《借款确认书》";

    @BindView(R.id.amount_item)
    DataItemView mAmountItem;
    @BindView(R.id.deadline_item)
    DataItemView mDeadlineItem;
    @BindView(R.id.repay_way_item)
    DataItemView mRepayWayItem;
    @BindView(R.id.rate_item)
    DataItemView mRateItem;
    @BindView(R.id.amount_monty_repay)
    DataItemView mAmountMonthlyRepay;
    @BindView(R.id.repay_day_item)
    DataItemView mRepayDayItem;
    @BindView(R.id.protocol_text)
    TextView mProtocolText;

    private LoanContract.Presenter mPresenter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_consumn_last_step);
        SpannableString text = new SpannableString(PROTOCOL_TEXT);
        // The title follows a seven-character phrase, so loanStart is 7 and the span runs from 7
        // to 13, brackets included.
        int loanStart = PROTOCOL_TEXT.indexOf("《借款协议》");
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at either edge.
        text.setSpan(new ProtocolClickableSpan(this, "借款协议", ProtocolActivity.LOAN_PROTOCOL_FILE),
                loanStart, loanStart + "《借款协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Here confirmStart is 14, after the single joining character at 13, and the span ends at
        // 21, the full length of the text.
        int confirmStart = PROTOCOL_TEXT.indexOf("《借款确认书》");
        text.setSpan(new ProtocolClickableSpan(this, "借款确认书", ProtocolActivity.CONFIRM_BOOK_FILE),
                confirmStart, confirmStart + "《借款确认书》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mProtocolText.setText(text);
        // Without LinkMovementMethod the TextView would not pass taps to the clickable spans, and
        // neither title would react.
        mProtocolText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        // mPresenter stays null until this line runs; onViewClicked and onDestroy both dereference
        // it.
        mPresenter = new LoanPresenter(this);
        // 注册合同签署事件（108），签署后提交借款
        mPresenter.cancel();
        mPresenter.loadData();
    }

    @OnClick(R.id.sign)
    public void onViewClicked() {
        // 生成合同并进入签署页面
        mPresenter.clear();
    }

    /**
     * 借款已提交，关闭本页
     */
    @Override
    public void finishView() {
        finish();
    }

    // 借款金额
    @Override
    public void showMessage(String msg) {
        // The presenter's message callback fills the amount row; it is not shown as a toast.
        mAmountItem.setStatus(msg);
    }

    // 期数
    @Override
    public void showInstNum(String instNum) {
        mDeadlineItem.setStatus(instNum);
    }

    // 还款方式
    @Override
    public void showRepayWay(String repayWay) {
        mRepayWayItem.setStatus(repayWay);
    }

    // 利率
    @Override
    public void showRate(String rate) {
        mRateItem.setStatus(rate);
    }

    // 每月还款额
    @Override
    public void showMonthlyRepay(String monthlyRepay) {
        mAmountMonthlyRepay.setStatus(monthlyRepay);
    }

    // 还款日
    @Override
    public void showRepayDay(String repayDay) {
        mRepayDayItem.setStatus(repayDay);
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, while the activity's views are still in place.
        mPresenter.release();
        super.onDestroy();
    }
}
