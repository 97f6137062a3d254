/*
 * Runs the login screen. Taps are dispatched by id to clear the username, toggle password
 * visibility, hand the typed credentials to the presenter, or open the forgot password or register
 * screen. The presenter is created in initData, and finishView, part of the view contract, closes
 * the screen.
 */
package com.quavenor.firmbusiness.view;

import android.content.Context;
import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.contract.LoginContract;
import com.quavenor.firmbusiness.presenter.LoginPresenterImpl;

public class LoginActivity extends BaseActivity implements LoginContract.View {

    /**
     * Starts false, so the first toggle takes the reveal branch.
     */
    private boolean passwordVisible;

    @BindView(R.id.input_username)
    EditText mInputUsername;
    @BindView(R.id.input_password)
    EditText mInputPassword;
    @BindView(R.id.visiable)
    ImageView mPasswordVisible;

    private LoginContract.Presenter mPresenter;

    /**
     * Opens login with a plain explicit intent that carries no extras.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initData() {
        mPresenter = new LoginPresenterImpl(this);
    }

    @OnClick({R.id.clean, R.id.visiable, R.id.btn_login, R.id.tv_forget_pass_login, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clean:
                mInputUsername.setText("");
                break;
            case R.id.visiable:
                togglePasswordVisibility();
                break;
            case R.id.btn_login:
                // Login is sent through the presenter with the raw text; empty
                // fields are passed on as empty strings.
                mPresenter.login(mInputUsername.getText().toString(), mInputPassword.getText().toString());
                break;
            case R.id.tv_forget_pass_login:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                // finish() drops login from the back stack when going to register. The forgot
                // password screen, by contrast, keeps login beneath it for back navigation.
                finish();
                break;

        }

    }

    private void togglePasswordVisibility() {
        // For example, with passwordVisible false a tap switches to plain text and the open icon,
        // then the flag becomes true, so the next tap restores masking and the closed icon.
        if (!passwordVisible) {
            mInputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mPasswordVisible.setImageResource(R.mipmap.visiable_open);
        } else {
            mInputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPasswordVisible.setImageResource(R.mipmap.visiable_close);
        }
        passwordVisible = !passwordVisible;
        mInputPassword.postInvalidate();
        // Swapping the transformation method can move the cursor, so the selection is put back at
        // the end: for the text abc it is placed at 3.
        CharSequence charSequence = mInputPassword.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void showLoading() {

    }

    @Override
    public void finishView() {
        finish();
    }
}
