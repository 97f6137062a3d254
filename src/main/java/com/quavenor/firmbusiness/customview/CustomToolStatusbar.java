/*
 * Combines a Toolbar, inflated from custom_toolbar_with_statusbar, into a vertical LinearLayout
 * and lets callers set its title and background colour. The attribute constructor inflates the
 * layout into this view, binds mToolbar, and applies the toolbarTitle attribute. The context-only
 * constructor skips that step, so mToolbar stays unset there, and setTitle and setToolbarColor
 * rely on the two-argument constructor.
 */
package com.quavenor.firmbusiness.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavenor.firmbusiness.R;

/**
 * 头部Toolbar和通知栏在一起的组件
 * 功能：
 * 改变Toolbar的背景色
 */
@SuppressWarnings("all")
public class CustomToolStatusbar extends LinearLayout {
    // 基本控件
    @BindView(R.id.toolbar)
    Toolbar mToolbar; // toolbar布局对象


    //------------------------------------------------
    // 构造方法
    //------------------------------------------------
    public CustomToolStatusbar(Context context) {
        super(context);
    }

    public CustomToolStatusbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Inflating with attachToRoot true returns this view, so the bind that follows fills this
     * instance's mToolbar. The toolbar must be bound before the title is applied.
     */
    private void init(Context context, AttributeSet attrs) {
        // 1.Inflate 子View
        View view = LayoutInflater.from(context)
                .inflate(R.layout.custom_toolbar_with_statusbar, this, true);

        // 2. 绑定组件
        ButterKnife.bind(view);

        // 3.设置方向
        setOrientation(LinearLayout.VERTICAL);

        // 4. 获取属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomToolStatusbar);
        // The title is null when the attribute is not set, and the toolbar then shows no title.
        String title = typedArray.getString(R.styleable.CustomToolStatusbar_toolbarTitle);
        // The title string is read before recycle, because the TypedArray must not be used after
        // it is recycled.
        typedArray.recycle();
        // 5. 设置toobar标题
        mToolbar.setTitle(title);
    }

    /*-----------------
      设置相关的方法
    *-----------------*/
    public void setTitle(String title) {
        mToolbar.setTitle(title);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    // 修改toolbar背景色
    public void setToolbarColor(int color) {
        // The colour is an ARGB int value, not a resource id.
        mToolbar.setBackgroundColor(color);
    }
}
