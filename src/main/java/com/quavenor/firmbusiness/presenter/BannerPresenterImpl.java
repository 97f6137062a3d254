/*
 * Loads banner data from the server into the view, and from release() either launches a separate
 * installed app or offers to download it. loadBanners keeps the returned BannerBean in a field and
 * hands it to the view. The refresh indicator is stopped in onFinish whatever the outcome.
 * release() chooses its branch by whether the package held in ptpPackageName is installed on the
 * device.
 */
package com.quavenor.firmbusiness.presenter;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.ArrayMap;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.bean.BannerBean;
import com.quavenor.firmbusiness.contract.BannerContract;
import com.quavenor.firmbusiness.dialog.MultipleChoiceDialog;
import com.quavenor.firmbusiness.retrofit.api.ApiClient;
import com.quavenor.firmbusiness.retrofit.net.ResultObserver;
import com.quavenor.firmbusiness.util.AppUtils;

public class BannerPresenterImpl implements BannerContract.Presenter {
    private static final String ptpPackageName = "com.quavenor.ptp";
    private BannerContract.View view;
    private BannerBean banner;

    public BannerPresenterImpl(BannerContract.View view) {
        this.view = view;
    }

    @Override
    public void loadBanners() {
        // The banner query takes no parameters, so an empty map is sent.
        ArrayMap param = new ArrayMap();
        ApiClient.getInstance().queryBanners(param, new ResultObserver<BannerBean>() {
            @Override
            public void onSuccess(BannerBean bannerBean) {
                banner = bannerBean;
                view.showBanner(banner);
            }

            @Override
            public void onFinish(boolean success) {
                // onFinish receives a success flag but does not read it, so the refresh indicator
                // also stops after a failed request.
                view.stopRefresh();
            }
        });
    }

    @Override
    public void release() {
        if (AppUtils.isAppInstalled(view.getContext(), ptpPackageName)) {
            // The launch intent comes from the package manager for that package name, so the other
            // app opens at its own entry screen.
            Intent intent = view.getContext().getPackageManager()
                .getLaunchIntentForPackage(ptpPackageName);
            view.getContext().startActivity(intent);
        } else {
            final MultipleChoiceDialog dialog = new MultipleChoiceDialog(view.getContext(), "您尚未下载示例金融app,是否要继续下载并安装", "去下载", "取消", R.layout.dialog_hlight_confirm);
            // Only a confirm listener is attached; confirming fires an ACTION_VIEW intent for the
            // download address, and the system routes it to whatever app handles that URI.
            dialog.setConfirmListener(new MultipleChoiceDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.app-download.example/static/download/app_release.apk"));
                    view.getContext().startActivity(intent);
                }
            });
            dialog.show();
        }
    }
}
