/*
 * Holds the text and image resource for an empty-state list item; BindingItemProvider uses
 * getLayoutId to inflate the view and onBindItem to pass this object into its data binding.
 */
package com.quavenor.firmbusiness.customview;

import android.databinding.ViewDataBinding;

import com.freelib.multiitem.item.BindingItemProvider;
import com.quavenor.firmbusiness.R;

/**
 * Item model for the req_error_empty_view layout, set as the layout's item variable.
 */
public class EmptyStateView extends BindingItemProvider<EmptyStateView> {

    private String text;
    private int imageRes = R.mipmap.null_data_page;

    public EmptyStateView(String text, int imageRes) {
        this.text = text;
        this.imageRes = imageRes;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.req_error_empty_view;
    }

    @Override
    protected void onBindItem(ViewDataBinding binding, EmptyStateView emptyStateView) {
        // Binds the argument rather than this, so setter changes on that object appear when it is
        // next bound.
        binding.setVariable(1, emptyStateView);
    }

    public String getEmptyDes() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIcon() {
        return imageRes;
    }

    public void setIcon(int imageRes) {
        this.imageRes = imageRes;
    }
}
