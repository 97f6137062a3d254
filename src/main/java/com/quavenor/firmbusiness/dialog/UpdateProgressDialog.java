/*
 * Non-cancelable progress dialog for a version update. onCreate inflates widget_update_dialog,
 * centers it on a transparent background and caches the progress bar, progress text and quit
 * button, and each public setter forwards to one of these. The references are assigned only in
 * onCreate, so the setters work only after the dialog has been created, typically after show;
 * calls made earlier hit null fields.
 */
package com.quavenor.firmbusiness.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavenor.firmbusiness.R;

/**
 *  更新版本进度对话框<br>
 */
public class UpdateProgressDialog extends AlertDialog {

    /** 进度条 */
    private ProgressBar progressBar;
    /** 进度提示文字 */
    private TextView progressText;
    private Button quitButton;	// 退出按钮

    public UpdateProgressDialog(Context context) {
        // A theme id of 0 makes AlertDialog use the default dialog theme of the context.
        this(context, 0);
    }

    public UpdateProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_update_dialog);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        // Back and outside touches will not close the dialog; it stays up until code dismisses it.
        setCancelable(false);
        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.progress_text);
        quitButton = findViewById(R.id.btn_dialog_quitapp);
    }

    public void setProgressDrawable(Drawable drawable)
    {
        progressBar.setProgressDrawable(drawable);
    }

    public void setQuitButtonText(String text)
    {
        quitButton.setText(text);
    }

    public void setProgress(int progress)
    {
        // Read against the max given to setMax and clamped by ProgressBar to 0..max; for example,
        // max 100 with progress 45 fills 45%.
        progressBar.setProgress(progress);
    }

    public void setProgressText(String text)
    {
        progressText.setText(text);
    }

    public void setMax(int max)
    {
        progressBar.setMax(max);
    }

    public void setQuitButtonListener(View.OnClickListener clickListener)
    {
        // Replaces any earlier listener; until one is set, the quit button does nothing.
        quitButton.setOnClickListener(clickListener);
    }

}
