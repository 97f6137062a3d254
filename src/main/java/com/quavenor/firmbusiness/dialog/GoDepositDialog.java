/*
 * Shows a centered, untitled prompt with a cancel button and a go button. Cancel closes the prompt
 * and notifies an optional listener. Go closes it, asks ApiClient to open an account for the
 * current customer number and, on success, starts XwH5PageActivity with the returned XwBankParam.
 * Callers must use showDepositPrompt rather than plain show, because the layout and the click
 * handlers are attached only there, after show has run onCreate.
 */
package com.quavenor.firmbusiness.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.bean.XwBankParam;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.retrofit.net.LoadingObserver;
import com.quavenor.firmbusiness.view.BaseActivity;
import com.quavenor.firmbusiness.view.XwH5PageActivity;

public class GoDepositDialog extends android.support.v7.app.AlertDialog implements View.OnClickListener {

    /**
     * Host activity; the request observer is built on it, and the page is launched from it after
     * this dialog is gone.
     */
    private BaseActivity activity;
    private OnDepositCancelListener cancelListener;
    private int themeRes;

    public interface OnDepositCancelListener {
        void onCancel();
    }

    public GoDepositDialog(@NonNull BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public GoDepositDialog(@NonNull BaseActivity activity, int themeResId) {
        super(activity);
        this.activity = activity;
        this.themeRes = themeResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set; that holds here because
        // onCreate runs inside show, before showDepositPrompt sets the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A transparent window background leaves only the layout's own shape visible around the
        // prompt.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
    }

    public void setCancelListener(OnDepositCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void showDepositPrompt() {
        // show must come first so onCreate has run; only then do setContentView and the
        // findViewById lookups below work on a created window.
        show();
        setContentView(R.layout.dialog_go_deposite);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.go_deposite).setOnClickListener(this);
        getWindow().setWindowAnimations(R.style.popwindow_avatar_set_anim_style);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                // The listener is optional; with none set, cancel just closes the prompt.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                break;
            case R.id.go_deposite:
                // The prompt closes before the request starts, so the result is delivered through
                // an observer bound to the activity rather than to this dialog.
                dismiss();
                ArrayMap<String, String> params = new ArrayMap<>();
                // The request carries only the customer number held statically in ApiClient, under
                // the key "in[custNo]".
                params.put("in[custNo]", ApiClient.custNo);
                ApiClient.getInstance().openXwBankAccount(params, new LoadingObserver<XwBankParam>(activity) {
                    @Override
                    public void onSuccess(XwBankParam result) {
                        // Runs only on success, and passes the whole XwBankParam result on to the
                        // page activity.
                        XwH5PageActivity.start(GoDepositDialog.this.activity, result);
                    }
                });

                break;
            default:
                break;
        }
    }
}
