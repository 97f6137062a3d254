/*
 * Draws one horizontal line across the top edge of the view, between its left and right padding.
 * The constructor reads the colour and width from the CustomLine XML attributes into a stroke
 * paint once, and draw uses that paint after the normal view drawing.
 */
package com.quavenor.firmbusiness.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.util.UiUtils;

/**
 * 自定义线段类型 分割线
 */
public class CustomLine extends View {

    // styleable属性
    private int lineColor; // 线段颜色
    private int accentColor;
    private int strokeWidth; // 线段宽度

    private Paint paint; // 画笔

    public CustomLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomLine);
        // A light grey is used when lineColor is not set in XML.
        lineColor = ta.getColor(R.styleable.CustomLine_lineColor, Color.parseColor("#F0F0F0"));
        accentColor = ta.getColor(R.styleable.CustomLine_lineAccentColor, Color.WHITE);
        // lineWidth is read as a plain integer, default 2, and passed through UiUtils.dpToPx
        // before it becomes the stroke width.
        strokeWidth = UiUtils.dpToPx(ta.getInt(R.styleable.CustomLine_lineWidth, 2));

        // 初始化画笔
        paint = new Paint();
        paint.setColor(lineColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE); // 空心线段
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The line runs at y 0, so it follows the top edge; for example, width 100 with padding 10
        // and 20 draws from x 10 to x 80.
        canvas.drawLine(getPaddingLeft(), 0, getWidth() - getPaddingRight(), 0, paint);
    }
}
