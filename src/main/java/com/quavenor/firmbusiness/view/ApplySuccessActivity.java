/*
 * Shows the application-success screen; confirming opens the progress-query screen and finishes
 * this one, so going back does not return here.
 */
package com.quavenor.firmbusiness.view;

import android.content.Intent;

import butterknife.OnClick;

import com.quavenor.firmbusiness.R;

/**
 * 申请成功
 */

public class ApplySuccessActivity extends BaseActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_apply_success);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.confirm)
    public void onViewClicked() {
        startActivity(new Intent(this, ProgressQueryActivity.class));
        // 关闭当前页面
        finish();
    }
}
