/*
 * A tab item holding an icon and a title inside a FrameLayout. All three constructors inflate
 * tab_indicator into this view and bind both children. No attributes are read, so the icon and
 * text stay as the layout defines them until setIcon and setText are called.
 */
package com.quavenor.firmbusiness.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavenor.firmbusiness.R;

/**
 * 自定义支持导航组件
 */
@SuppressWarnings("all")
public class TabIndicator extends FrameLayout {

    @BindView(R.id.icon)
    ImageView mIcon;

    @BindView(R.id.text)
    TextView mText;

    public TabIndicator(Context context) {
        super(context);
        init(context);
    }

    public TabIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    // 初始化方法
    private void init(Context context) {
        // 1. 填充布局
        View view = View.inflate(context, R.layout.tab_indicator, this);
        // 2. 绑定试图
        ButterKnife.bind(this, view);
    }

    // 业务相关的方法
    // 1. 修改图标
    public void setIcon(int resId) {
        // The argument is a drawable resource id passed to setImageResource.
        mIcon.setImageResource(resId);
    }

    // 2. 修改标题
    public void setText(String title) {
        mText.setText(title);
    }


}
