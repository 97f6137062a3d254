/*
 * A row with a label, an optional value text and an optional right arrow, set up from the
 * DataItemView XML attributes. The two constructors that take attributes inflate view_date_item
 * into this layout and bind the three child views. They then set the label, the value's visibility
 * and text, and the arrow's visibility. The context-only constructor does none of this, so
 * setStatus needs one of the other two.
 */
package com.quavenor.firmbusiness.customview;

import android.content.Context;
import android.content.res.TypedArray;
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
 * 数据项控件
 */
@SuppressWarnings("all")
public class DataItemView extends LinearLayout {

    @BindView(R.id.item_tag)
    TextView mItemTag; // 项标签
    @BindView(R.id.status)
    TextView mStatus; // 项值
    @BindView(R.id.right_arrow)
    ImageView mRightArrow; // 右侧剪头


    public DataItemView(Context context) {
        super(context);
    }

    public DataItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The attribute constructors share init, so views built from XML always have their
        // children bound before use.
        init(context, attrs);
    }

    public DataItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    // 初始化
    private void init(Context context, AttributeSet attrs) {
        // 1. inflate 子View
        View view = View.inflate(context, R.layout.view_date_item, this);
        // 2. 绑定
        ButterKnife.bind(this, view);

        // 3. 获取属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.
                DataItemView);

        // Both booleans default to true.
        mItemTag.setText(typedArray.getString(R.styleable.DataItemView_itemTag));
        // When showValue is absent it counts as true, so the value shows unless the XML turns it
        // off.
        boolean isShow = typedArray.getBoolean(R.styleable.DataItemView_showValue, true);
        // 显示值
        if (isShow) {
            mStatus.setVisibility(View.VISIBLE);
            // itemValue is read only in this branch, and the text is null if the attribute is not
            // set.
            mStatus.setText(typedArray.getString(R.styleable.DataItemView_itemValue));
        } else {
            // With showValue false the value view is hidden and itemValue is ignored.
            mStatus.setVisibility(View.GONE);
        }
        //是否显示右侧箭头
        boolean showArrow = typedArray.getBoolean(R.styleable.DataItemView_showArrow, true);
        // showArrow also defaults to true, so the arrow is hidden only when the XML sets it to
        // false.
        if (showArrow)
            mRightArrow.setVisibility(View.VISIBLE);
        else
            mRightArrow.setVisibility(View.GONE);

        // The array is recycled only after every attribute has been read.
        typedArray.recycle();
    }

    // 对外方法
    public void setStatus(String status) {
        // Only the text changes, so a value hidden by showValue false stays hidden after this
        // call.
        mStatus.setText(status);
    }
}
