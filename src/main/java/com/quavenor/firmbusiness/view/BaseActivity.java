package com.quavenor.firmbusiness.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavenor.firmbusiness.customview.CustomToolStatusbar;
import com.quavenor.firmbusiness.util.ToastUtils;

/**
 * Base of every screen: sets the layout (views are bound as soon as it is set), then the data and
 * presenter.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    /**
     * The screen's title bar, where its layout has one (custom_status_toolbar).
     */
    protected CustomToolStatusbar mCustombar;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first because initData uses the views that setContentView has just
        // bound.
        initLayout();
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding here, not in onCreate, means the fields are usable on the line right after
        // setContentView in initLayout.
        unbinder = ButterKnife.bind(this);
    }

    /**
     * Sets the content view.
     */
    protected abstract void initLayout();

    /**
     * Creates the presenter and loads the data.
     */
    protected abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stays null when a screen never called setContentView(int), so there is nothing to
        // unbind.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.showToast(resId);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(message);
    }

    /**
     * Does nothing by default; screens that show a refresh or progress override it.
     */
    @Override
    public void stopRefresh() {
    }
}
