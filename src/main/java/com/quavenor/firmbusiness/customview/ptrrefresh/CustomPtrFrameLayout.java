/*
 * Pull-to-refresh container that installs a CustomPtrDefaultHeader as both its header view and a
 * UI handler, so the header receives the frame's refresh-state callbacks; the two setters pass
 * last-update and refreshing state on to that header.
 */
package com.quavenor.firmbusiness.customview.ptrrefresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CustomPtrFrameLayout extends PtrFrameLayout{

    CustomPtrDefaultHeader header;

    public CustomPtrFrameLayout(Context context) {
        super(context);
        // Every constructor runs initView, so the header exists however the view is built.
        initView();
    }

    public CustomPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        header = new CustomPtrDefaultHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    public void setLastUpdateTimeRelateObject(Object object){
        if(header != null) {
            header.setLastUpdateTimeRelateObject(object);
        }
    }

    public void setHeaderRefreshing(boolean isRefreshing){
        if(header != null){
            header.setRefreshing(isRefreshing);
        }
    }
}
