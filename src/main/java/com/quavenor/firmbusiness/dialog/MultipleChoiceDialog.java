/*
 * Two-button confirm/cancel dialog that builds its view in onCreate from either a caller-supplied
 * layout or a default one, then binds four TextViews with Butter Knife. Only texts passed as
 * non-empty strings replace those views' texts, so the layout's own texts serve as defaults. Both
 * buttons dismiss first and then call their optional listener. Listeners are read at click time,
 * so they can be set at any point before a click; texts and layout come only from the
 * constructors.
 */
package com.quavenor.firmbusiness.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavenor.firmbusiness.R;

public class MultipleChoiceDialog extends AlertDialog {
    @BindView(R.id.title)
    TextView mTitleTv;
    @BindView(R.id.content)
    TextView mContentTv;
    @BindView(R.id.cancel)
    TextView mCancelTv;
    @BindView(R.id.confirm)
    TextView mConfirmTv;

    /**
     * Filled only by the constructors, and title only by the six-argument one; any left null or
     * empty keeps the layout's text.
     */
    private String title, content, cancelText, confirmText;
    private OnConfirmListener confirmListener;

    /**
     * Refers to the nested interface declared below, which inside this class hides the inherited
     * DialogInterface.OnCancelListener.
     */
    private OnCancelListener cancelListener;
    /**
     * -1 selects the default layout; any other value goes to setContentView unchanged. The two-
     * and four-argument constructors leave it at -1, which gives dialog_hlight_cancel.
     */
    private int layoutId = -1;

    public MultipleChoiceDialog(Context context) {
        super(context);
    }


    public MultipleChoiceDialog(Context context, String content, String confirm, String cancel) {
        super(context);
        this.content = content;
        cancelText = cancel;
        confirmText = confirm;
    }

    public MultipleChoiceDialog(Context context, String content, String confirm, String cancel, int layoutId) {
        super(context);
        this.content = content;
        cancelText = cancel;
        confirmText = confirm;
        this.layoutId = layoutId;
    }

    public MultipleChoiceDialog(Context context, String title, String content, String confirm, String cancel, int layoutId) {
        super(context);
        this.title = title;
        this.content = content;
        cancelText = cancel;
        confirmText = confirm;
        this.layoutId = layoutId;
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A custom layout must hold TextViews with the ids title, content, cancel and confirm,
        // because the bind below requires all four.
        if (layoutId != -1) setContentView(layoutId);
        else setContentView(R.layout.dialog_hlight_cancel);
        // Must come after setContentView, because binding looks up views in the layout just set.
        ButterKnife.bind(this);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Fully transparent, so only the layout's own shape shows around the dialog.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        // TextUtils.isEmpty treats null and "" alike. For example, the four-argument constructor
        // leaves title null, so the layout's title text stays.
        if (!TextUtils.isEmpty(title)) mTitleTv.setText(title);
        if (!TextUtils.isEmpty(content)) mContentTv.setText(content);
        if (!TextUtils.isEmpty(cancelText)) mCancelTv.setText(cancelText);
        if (!TextUtils.isEmpty(confirmText)) mConfirmTv.setText(confirmText);
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs with the dialog already closed.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });


        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (cancelListener != null) {
                    // Only the cancel button reaches this listener; closing with back goes through
                    // Dialog's own cancel handling instead.
                    cancelListener.onCancel();
                }

            }
        });


    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
