/*
 * Shows the activity_recommend layout without loading any data or binding any fields.
 */
package com.quavenor.firmbusiness.view;

import com.quavenor.firmbusiness.R;

/**
 * 推荐页面
 **/
public class RecommendActivity extends BaseActivity {
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_recommend);
    }

    @Override
    protected void initData() {

    }
}
