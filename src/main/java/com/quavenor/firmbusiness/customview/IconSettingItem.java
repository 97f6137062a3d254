/*
 * A settings row that shows an icon next to a text, both taken from the IconSettingItem XML
 * attributes. Both constructors call init, which inflates icon_setting_item into this layout,
 * binds the two children, and then copies the settingIcon drawable and settingText string into
 * them before recycling the attributes.
 */
package com.quavenor.firmbusiness.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavenor.firmbusiness.R;

/**
 * 自定义控件 图标控件
 */
@SuppressWarnings("all")
public class IconSettingItem extends LinearLayout {

    @BindView(R.id.icon)
    ImageView mIcon;

    @BindView(R.id.content)
    TextView mContent;


    /**
     * No context-only constructor exists, so this view is only created with an attribute set, as
     * from a layout.
     */
    public IconSettingItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IconSettingItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // 1.Inflate子视图
        View view = View.inflate(context, R.layout.icon_setting_item, this);

        // 2. 绑定试图
        ButterKnife.bind(this, view);
        // 3. 获取属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.
                IconSettingItem);

        // 3.1 获取图标
        Drawable src = array.getDrawable(R.styleable.IconSettingItem_settingIcon);
        // 3.2 获取文字
        String content = array.getString(R.styleable.IconSettingItem_settingText);

        // If settingIcon is not set the drawable is null and the icon shows nothing; a missing
        // settingText likewise leaves the text empty.
        mIcon.setImageDrawable(src);
        mContent.setText(content);

        // The array is recycled only after both values have been read.
        array.recycle();

    }
}
