package com.quavenor.firmbusiness;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.quavenor.firmbusiness.view.HomeFragment;
import com.quavenor.firmbusiness.view.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device does (Application, then the launcher activity). Also the README's
 * start command: it prints the texts on the screen and saves it to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Dbg {

    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    @Test
    public void startsWithThreeTabsAndTheHomePage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubBackend.await(() -> true);

        // Robolectric's TabHost keeps the tab specs itself and puts their indicators in the host.
        ShadowTabHost tabHost = shadowOf((TabHost) activity.findViewById(android.R.id.tabhost));
        List<String> texts = new ArrayList<>();
        for (String tag : new String[]{"home", "repay", "account"}) {
            ShadowTabHost.ShadowTabSpec spec = Shadow.extract(tabHost.getSpecByTag(tag));
            collectTexts(spec.getIndicatorAsView(), texts);
        }
        assertEquals("[首页, 还款, 个人中心]", texts.toString());
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("home");
        assertTrue(home instanceof HomeFragment && home.isVisible());

        View screen = activity.getWindow().getDecorView();
        texts.clear();
        collectTexts(screen, texts);
        System.out.println("Screen texts: " + texts);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
