/*
 * Runs a countdown on a button. Each tick disables the button and shows the whole seconds left,
 * and onFinish enables it again and restores the label it had when the timer was created.
 */
package com.quavenor.firmbusiness.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Counts down on the verification code button, which stays disabled until the time is up.
 */
public class ButtonCountDownTimer extends CountDownTimer {

    private final Button button;
    private final CharSequence text;

    public ButtonCountDownTimer(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division drops the fraction, so 59800 ms left shows 59秒后重发.
        button.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(text);
    }
}
