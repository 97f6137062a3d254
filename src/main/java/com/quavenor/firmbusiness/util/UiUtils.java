/*
 * UI helpers: converting dp to pixels with the screen density, and showing an option picker that
 * slides up from the bottom.
 */
package com.quavenor.firmbusiness.util;

import android.app.Activity;
import android.view.animation.AccelerateInterpolator;

import com.github.florent37.viewanimator.ViewAnimator;
import com.quavenor.firmbusiness.BaseApplication;

import java.util.List;

import cn.qqtheme.framework.picker.OptionPicker;

public class UiUtils {


    public static int dpToPx(int dp) {
        final float scale = BaseApplication.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. Example: 10dp at density 3.0
        // gives 30.5, which becomes 30.
        return (int) (dp * scale + 0.5f);
    }

    public static void showPicker(Activity activity, List<String> options, OptionPicker.OnOptionPickListener listener) {
        OptionPicker picker = new OptionPicker(activity, options);
        picker.setOffset(2);
        // Preselects the second option in the list.
        picker.setSelectedIndex(1);
        picker.setTextSize(15);
        picker.setOnOptionPickListener(listener);
        picker.show();
        // Starts after show() so the picker's root view is already attached. It slides in from the
        // bottom over 200 ms.
        ViewAnimator.animate(picker.getRootView())
                .duration(200L)
                .slideBottomIn()
                .interpolator(new AccelerateInterpolator())
                .start();
    }
}
