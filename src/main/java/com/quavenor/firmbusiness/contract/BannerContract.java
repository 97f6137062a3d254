/*
 * Pairs a view that shows loaded banner data with a presenter that fetches banners and is released
 * afterwards.
 */
package com.quavenor.firmbusiness.contract;

import com.quavenor.firmbusiness.bean.BannerBean;
import com.quavenor.firmbusiness.view.BaseView;

public interface BannerContract {
    interface View extends BaseView {

        void showBanner(BannerBean bannerBean);
    }

    interface Presenter {
        void loadBanners();//获取banners

        void release();
    }
}
