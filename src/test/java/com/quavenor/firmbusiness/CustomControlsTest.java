/*
 * Builds each custom control directly from a Robolectric attribute set, with a started
 * RecommendActivity as the inflating context. It then checks what the control's child views show:
 * texts, icon resources, visibilities, the toolbar title, and the paint CustomLine draws with. The
 * attribute set comes from alternating attribute ids and string values. Child views are read by
 * id, and icons are compared through the resource id their drawable was created from.
 */
package com.quavenor.firmbusiness;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavenor.firmbusiness.customview.CustomLine;
import com.quavenor.firmbusiness.customview.CustomToolStatusbar;
import com.quavenor.firmbusiness.customview.DataItemView;
import com.quavenor.firmbusiness.customview.IconSettingItem;
import com.quavenor.firmbusiness.customview.TopIconBottomTxtView;
import com.quavenor.firmbusiness.util.UiUtils;
import com.quavenor.firmbusiness.view.RecommendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The custom controls the layouts use (issue 5) read their XML attributes by index, in the order
 * attrs.xml declares them, with the defaults their code gives.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomControlsTest {

    private Activity context;

    @Before
    public void setUp() {
        // Any set-up activity serves here as a themed context for inflating the controls.
        context = Robolectric.buildActivity(RecommendActivity.class).setup().get();
    }

    private static AttributeSet attrs(Object... idValue) {
        Robolectric.AttributeSetBuilder b = Robolectric.buildAttributeSet();
        // Arguments come in pairs, attribute id then its value as a string, so an even count is
        // required.
        for (int i = 0; i < idValue.length; i += 2) {
            b.addAttribute((Integer) idValue[i], (String) idValue[i + 1]);
        }
        return b.build();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int icon(View v, int id) {
        // The shadow records the resource the drawable was loaded from, so it can be compared with
        // the mipmap named in the attribute.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void dataItemViewShowsTagValueAndArrowUnlessTurnedOff() {
        DataItemView shown = new DataItemView(context, attrs(R.attr.itemTag, "借款金额", R.attr.itemValue, "5万"));
        assertEquals("借款金额", text(shown, R.id.item_tag));
        assertEquals("5万", text(shown, R.id.status));
        // With no showValue or showArrow attribute, both the value and the arrow are visible.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.status).getVisibility());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.right_arrow).getVisibility());

        DataItemView hidden = new DataItemView(context, attrs(R.attr.itemTag, "期数", R.attr.itemValue, "12",
                R.attr.showValue, "false", R.attr.showArrow, "false"));
        assertEquals("期数", text(hidden, R.id.item_tag));
        // The value is gone but not frozen: setStatus still updates its text.
        assertEquals(View.GONE, hidden.findViewById(R.id.status).getVisibility());
        assertEquals(View.GONE, hidden.findViewById(R.id.right_arrow).getVisibility());
        hidden.setStatus("24");
        assertEquals("24", text(hidden, R.id.status));
    }

    @Test
    public void iconControlsShowTheirIconAndText() {
        IconSettingItem setting = new IconSettingItem(context, attrs(R.attr.settingIcon, "@mipmap/error_page", R.attr.settingText, "我的合同"));
        assertEquals(R.mipmap.error_page, icon(setting, R.id.icon));
        assertEquals("我的合同", text(setting, R.id.content));

        TopIconBottomTxtView top = new TopIconBottomTxtView(context, attrs(R.attr.topIcon, "@mipmap/null_data_page", R.attr.bottomText, "我的借款"));
        assertEquals(R.mipmap.null_data_page, icon(top, R.id.icon));
        assertEquals("我的借款", text(top, R.id.text));
    }

    @Test
    public void toolbarShowsItsTitleAttribute() {
        CustomToolStatusbar bar = new CustomToolStatusbar(context, attrs(R.attr.toolbarTitle, "还款"));
        assertEquals("还款", String.valueOf(bar.getToolbar().getTitle()));
        bar.setTitle("我的借款");
        assertEquals("我的借款", String.valueOf(bar.getToolbar().getTitle()));
    }

    @Test
    public void customLineDrawsWithItsColourAndWidthInDp() {
        // lineWidth is in dp and turned into pixels through UiUtils.dpToPx; with no attributes the
        // defaults are #F0F0F0 and 2 dp.
        assertLine(new CustomLine(context, attrs(R.attr.lineColor, "#FF0000", R.attr.lineWidth, "3")), Color.RED, UiUtils.dpToPx(3));
        assertLine(new CustomLine(context, attrs()), Color.parseColor("#F0F0F0"), UiUtils.dpToPx(2));
    }

    private static void assertLine(CustomLine line, int color, int width) {
        // Gives the line a 100 by 4 pixel size before it is drawn.
        line.layout(0, 0, 100, 4);
        final Paint[] used = new Paint[1];
        // The anonymous Canvas draws nothing; it keeps the Paint of the last drawLine call. If
        // drawLine is never called, used[0] stays null and the colour read below throws.
        line.draw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                used[0] = paint;
            }
        });
        assertEquals(color, used[0].getColor());
        // A delta of 0 demands an exact match with the integer pixel width.
        assertEquals(width, used[0].getStrokeWidth(), 0f);
    }
}
