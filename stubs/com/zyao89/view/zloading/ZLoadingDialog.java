// Stand-in for the com.zyao89.view.zloading library, which no registry serves: a plain loading
// dialog (android.app.Dialog holding a ProgressBar and a hint text). Written from the app's caller
// (FddSignActivity).
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ZLoadingDialog {

    private final Context context;
    private Dialog dialog;
    private Z_TYPE type = Z_TYPE.ROTATE_CIRCLE;
    private int spinnerColor = Color.GRAY;
    private String hintText;
    private float hintTextSize = 14f;
    private int hintTextColor = Color.DKGRAY;
    private boolean cancelable = true;

    public ZLoadingDialog(Context context) {
        this.context = context;
    }

    /** Spinner kind. */
    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        this.type = type;
        return this;
    }

    /** Spinner colour. */
    public ZLoadingDialog setLoadingColor(int color) {
        this.spinnerColor = color;
        return this;
    }

    /** Hint text under the spinner. */
    public ZLoadingDialog setHintText(String text) {
        this.hintText = text;
        return this;
    }

    /** Hint text size, in sp. */
    public ZLoadingDialog setHintTextSize(float sizeSp) {
        this.hintTextSize = sizeSp;
        return this;
    }

    /** Hint text colour. */
    public ZLoadingDialog setHintTextColor(int color) {
        this.hintTextColor = color;
        return this;
    }

    /** Whether back or a tap outside closes the dialog. */
    public ZLoadingDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Shows the dialog (built on first use) and returns it. */
    public Dialog show() {
        if (dialog == null) {
            dialog = build();
        }
        dialog.show();
        return dialog;
    }

    /** Closes the dialog if it is showing. */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private Dialog build() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        // Below API 21 the spinner keeps the platform's colour. The library draws its own shapes
        // in the set colour on every version.
        if (Build.VERSION.SDK_INT >= 21) {
            spinner.setIndeterminateTintList(ColorStateList.valueOf(spinnerColor));
        }
        root.addView(spinner);

        if (hintText != null) {
            TextView hint = new TextView(context);
            hint.setText(hintText);
            hint.setTextColor(hintTextColor);
            hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, hintTextSize);
            hint.setGravity(Gravity.CENTER);
            hint.setPadding(0, pad / 2, 0, 0);
            root.addView(hint);
        }
        d.setContentView(root);
        d.setCancelable(cancelable);
        d.setCanceledOnTouchOutside(cancelable);
        return d;
    }
}
