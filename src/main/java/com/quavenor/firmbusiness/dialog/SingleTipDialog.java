/*
 * One-button notice dialog. onCreate sets the dialog_single_tip layout, binds the content and
 * confirm TextViews, centers the window on a transparent background and fills both texts from the
 * constructor values. The confirm button dismisses and then calls the optional listener.
 */
package com.quavenor.firmbusiness.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavenor.firmbusiness.R;

/**
 * only confirmButton
 */

public class SingleTipDialog extends AlertDialog {
    private String content, confirmText;

    @BindView(R.id.content)
    TextView mContentTv;
    @BindView(R.id.confirm)
    TextView mConfirmTv;
    private OnConfirmListener confirmListener;

    private Context context;

    public SingleTipDialog(Context context) {
        super(context);
        this.context = context;
    }

    public SingleTipDialog(Context context, String content, String confirm) {
        super(context);
        this.context = context;
        this.content = content;
        confirmText = confirm;
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_single_tip);
        ButterKnife.bind(this);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        // Unlike MultipleChoiceDialog, both texts are set unconditionally. With the one-argument
        // constructor both are null, and setText(null) shows empty text in place of the layout's
        // own.
        mContentTv.setText(content);
        mConfirmTv.setText(confirmText);
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes before the listener is called.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
