/*
 * Base of the tab fragments: it keeps the attached Context in mContext, lets subclasses build
 * their view without an inflater or container, and calls loadData once the host activity has been
 * created, so loadData can use both the view from createView and mContext.
 */
package com.quavenor.firmbusiness.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the tab pages: createView builds the page, loadData fills it once it is shown.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated follows onCreateView, so the view built by createView already exists
        // when loadData runs.
        loadData();
    }

    protected abstract View createView();

    protected abstract void loadData();
}
