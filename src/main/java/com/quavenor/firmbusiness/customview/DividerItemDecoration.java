/*
 * Draws a flat light-grey strip under list items: getItemOffsets reserves dividerHeight pixels
 * below each item, and onDraw paints into that gap between the parent's left and right padding.
 */
package com.quavenor.firmbusiness.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * description: 自定义RecyclerView的分隔线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration{

    private int dividerHeight;//分隔线高度

    private Paint paint;

    public DividerItemDecoration(Context context, int dividerHeight) {
        paint = new Paint();
        paint.setColor(Color.parseColor("#F0F0F0"));
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item, the last one included, gets this bottom gap; only the drawing step skips the
        // last.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Stopping at childCount - 1 leaves the last visible child without a line: 5 children draw
        // 4 strips, and 0 or 1 children draw none.
        for (int i = 0; i < childCount - 1; i++) {
            View view = parent.getChildAt(i);
            c.drawRect(left, view.getBottom(), right, view.getBottom() + dividerHeight, paint);
        }
    }
}
