/*
 * Runs a registration screen that routes taps to four actions: clearing the phone field, toggling
 * password visibility, asking the presenter to send a code for the typed phone, or asking it to
 * register with phone, password and code. initData needs mGetPCode already bound, since the
 * countdown timer is built around that button. The presenter answers through the view methods at
 * the bottom. The timer is started only by startCodeCountdown and is cancelled in onDestroy.
 */
package com.quavenor.firmbusiness.view;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.contract.RegisterContract;
import com.quavenor.firmbusiness.util.ButtonCountDownTimer;
import com.quavenor.firmbusiness.presenter.RegisterPresenter;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements RegisterContract.View {

    @BindView(R.id.phone_input)
    EditText mPhoneInput;
    @BindView(R.id.password_input)
    EditText mPasswordInput;
    @BindView(R.id.password_visible)
    ImageView mPasswordVisible;
    @BindView(R.id.p_code_input)
    EditText mPCodeInput;
    @BindView(R.id.get_p_code)
    Button mGetPCode;
    @BindView(R.id.protocol_checkbox)
    CheckBox mProtocolCheckbox;
    /**
     * Created in initData, started by startCodeCountdown, and cancelled and nulled in onDestroy.
     */
    private ButtonCountDownTimer countDownTimer;

    //是否密码可见
    private boolean passwordVisible;
    /**
     * Set in initData; the send-code and register taps call through it.
     */
    private RegisterContract.Presenter presenter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initData() {
        // 60 * 1000 = 60000 ms in total with a 1000 ms step, which is 60 ticks driving mGetPCode.
        countDownTimer = new ButtonCountDownTimer(60 * 1000, 1000, mGetPCode);
        // The presenter gets this activity as its view, so its callbacks land in startCodeCountdown,
        // finishView and stopRefresh below.
        presenter = new RegisterPresenter(this);
    }

    @OnClick({R.id.clean_phone_input, R.id.password_visible, R.id.get_p_code, R.id.register_protocol, R.id.go_register})
    public void onViewClicked(View view) {
        // The inputs are read as plain strings at tap time, with no trimming or checks here, so an
        // empty field reaches the presenter as "". A register_protocol tap matches a case but does
        // nothing.
        switch (view.getId()) {
            case R.id.clean_phone_input:     //清空手机号输入框
                mPhoneInput.setText("");
                break;
            case R.id.password_visible:    //密码可见
                togglePasswordVisibility();
                break;
            case R.id.get_p_code:       //获取验证码
                presenter.sendCode(mPhoneInput.getText().toString());
                break;
            case R.id.register_protocol:
                break;
            case R.id.go_register:       //注册
                // The arguments go in the order phone, password, code.
                presenter.register(mPhoneInput.getText().toString(), mPasswordInput.getText().toString(), mPCodeInput.getText().toString());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy before initData ran. Cancelling stops further ticks from
        // reaching the button once the page is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * When passwordVisible is false, the text is shown plainly and the open icon is set; when it
     * is true, the text is masked again. For example, starting from false, the first tap reveals
     * the text and leaves the flag true.
     */
    private void togglePasswordVisibility() {
        //改变密码可见性
        if (!passwordVisible) {
            mPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mPasswordVisible.setImageResource(R.mipmap.visiable_open);
        } else {
            mPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPasswordVisible.setImageResource(R.mipmap.visiable_close);
        }
        // The flag is flipped only after the branch, so the branch acts on the state before the
        // tap.
        passwordVisible = !passwordVisible;
        // 通知输入框改变
        mPasswordInput.postInvalidate();
        // 切换后将EditText光标置于末尾
        CharSequence charSequence = mPasswordInput.getText();
        // Selection.setSelection needs a Spannable. Passing the length collapses the selection to
        // a caret after the last character, so an 8-character password puts the caret at 8.
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    /**
     * Left empty; nothing on this page reacts to it.
     */
    @Override
    public void stopRefresh() {
    }

    /**
     * Hands the activity itself to callers, such as the presenter, that need a Context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void startCodeCountdown() {
        // Starts the 60 s countdown on the code button, so it is expected after a code
        // is sent.
        countDownTimer.start();
    }

    @Override
    public void finishView() {
        // Closes the page, so it is expected once registration is done.
        finish();
    }
}
