package com.quavenor.firmbusiness.util;

import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.quavenor.firmbusiness.BaseApplication;

import java.util.List;

public class UiUtils {


    /**
     * Adding 0.5 rounds to the nearest pixel, for example 10dp at density 1.5 gives 15.
     */
    public static int dpToPx(int dial) {
        final float scale = BaseApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dial * scale + 0.5f);
    }

    /**
     * Builds the option picker, shows it, and then animates its root view over 200 ms.
     */
    public static void showPicker(Activity activity, List<String> options, cn.qqtheme.framework.picker.g.a listener) {
        cn.qqtheme.framework.picker.g picker = new cn.qqtheme.framework.picker.g(activity, options);
        picker.l(2);
        picker.b(1);
        picker.f(15);
        picker.a(listener);
        picker.t();
        com.github.florent37.viewanimator.e.a(new View[]{picker.A()})
                .a(200L)
                .J()
                .a(new AccelerateInterpolator())
                .f();
    }
}
