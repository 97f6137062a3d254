/*
 * Compound view that inflates an icon-above-text layout into itself and fills both parts from the
 * topIcon and bottomText XML attributes.
 */
package com.quavenor.firmbusiness.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavenor.firmbusiness.R;

public class TopIconBottomTxtView extends LinearLayout {

    public TopIconBottomTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, the inflated children join this view, and the returned layout is
        // this view itself.
        View layout = LayoutInflater.from(context).inflate(R.layout.top_icon_bottom_txt_view, this, true);
        ImageView imageIcon = layout.findViewById(R.id.icon);//上边的图标
        TextView textTxt = layout.findViewById(R.id.text);//下边的提示文字
        // This is the only constructor, so the view is built from XML, where attrs carries the
        // values read below.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TopIconBottomTxtView);

        // An unset attribute gives null. Recycle only after both reads.
        imageIcon.setImageDrawable(array.getDrawable(R.styleable.TopIconBottomTxtView_topIcon));
        textTxt.setText(array.getString(R.styleable.TopIconBottomTxtView_bottomText));
        array.recycle();
    }
}
