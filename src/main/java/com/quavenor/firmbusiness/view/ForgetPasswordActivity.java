/*
 * Lets a user reset a password by phone: request a code, enter it with a new password twice, and
 * submit, leaving all checks and requests to the PasswordResetContract presenter. The presenter
 * calls startCodeCountdown to run a 60-second timer on the get-code button and finishView to close
 * the screen. A toggle switches the new-password input between masked and plain text and keeps the
 * cursor at the end. initData must run before any click, since the handlers use the presenter and
 * the timer it creates.
 */
package com.quavenor.firmbusiness.view;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.contract.PasswordResetContract;
import com.quavenor.firmbusiness.util.ButtonCountDownTimer;
import com.quavenor.firmbusiness.presenter.PasswordResetPresenterImpl;

/**
 * 忘记密码
 *
 */
public class ForgetPasswordActivity extends BaseActivity implements PasswordResetContract.View {
    @BindView(R.id.phone_input)
    EditText mPhoneInput;
    @BindView(R.id.p_code_input)
    EditText mPCodeInput;
    @BindView(R.id.get_p_code)
    Button mGetPCode;
    @BindView(R.id.new_password_input)
    EditText mNewPasswordInput;
    @BindView(R.id.password_visible)
    ImageView mPasswordVisible;
    @BindView(R.id.password_again_input)
    EditText mPasswordAgainInput;

    private PasswordResetContract.Presenter presenter;
    private ButtonCountDownTimer codeTimer;
    /**
     * false means the new password is masked, which is its starting state. Only the first
     * new-password field is toggled; the repeat field stays as laid out.
     */
    private boolean passwordVisible;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    protected void initData() {
        presenter = new PasswordResetPresenterImpl(this);
        // 60 seconds in all, with a tick each second, shown on the get-code button.
        codeTimer = new ButtonCountDownTimer(60 * 1000, 1000, mGetPCode);
    }

    @OnClick({R.id.clean_phone_input, R.id.get_p_code, R.id.password_visible, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clean_phone_input:
                // Only the phone field is cleared; the code and both passwords stay.
                mPhoneInput.setText("");
                break;
            case R.id.get_p_code:
                // The timer is not started here; it starts in startCodeCountdown once the presenter
                // accepts the number.
                presenter.sendCode(mPhoneInput.getText().toString());
                break;
            case R.id.password_visible:
                togglePasswordVisibility();
                break;
            case R.id.submit:
                // All four texts go as typed, and the two passwords are not compared here.
                presenter.resetPassword(mPhoneInput.getText().toString(), mPCodeInput.getText().toString(), mNewPasswordInput.getText().toString(),
                        mPasswordAgainInput.getText().toString());
                break;
        }
    }

    private void togglePasswordVisibility() {
        //显示或隐藏密码
        if (!passwordVisible) {
            mNewPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mPasswordVisible.setImageResource(R.mipmap.visiable_open);
        } else {
            mNewPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPasswordVisible.setImageResource(R.mipmap.visiable_close);
        }
        // Flipped after the change, so the flag describes the state just applied.
        passwordVisible = !passwordVisible;
        // Requests a redraw so the new masking shows at once.
        mNewPasswordInput.postInvalidate();
        //切换后将EditText光标置于末尾
        CharSequence charSequence = mNewPasswordInput.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            // With the selection placed at the text length, the cursor sits after the last
            // character, at index 8 for an 8-character password.
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    @Override
    public void stopRefresh() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void startCodeCountdown() {
        codeTimer.start();
    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks that would update the button after the screen is gone. The null
        // check covers a destroy before initData has run.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        super.onDestroy();
    }
}
