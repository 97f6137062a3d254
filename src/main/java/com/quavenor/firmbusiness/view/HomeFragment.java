/*
 * Builds the home screen: a pull-to-refresh container around a scroll view, a banner, a two-page
 * tab pager, a flipping notice line and four shortcut buttons. createView inflates and binds the
 * layout, makes this fragment the refresh handler, and sets up the tabs, the banner's image loader
 * and the notices. Both loadData and each pull call the presenter's loadBanners. showBanner and
 * stopRefresh are the view callbacks that put banners on screen and end a pull. Three shortcuts
 * open a screen only when AppUtils.ensureLoggedIn returns true, and the fourth calls the
 * presenter's release.
 */
package com.quavenor.firmbusiness.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.bumptech.glide.Glide;
import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.contract.BannerContract;
import com.quavenor.firmbusiness.bean.BannerBean;
import com.quavenor.firmbusiness.customview.ptrrefresh.HomePtrFrameLayout;
import com.quavenor.firmbusiness.util.AppUtils;
import com.quavenor.firmbusiness.util.ToastUtils;
import com.quavenor.firmbusiness.util.UiUtils;
import com.quavenor.firmbusiness.fragment.BaseFragment;
import com.quavenor.firmbusiness.presenter.BannerPresenterImpl;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Arrays;
import java.util.List;

public class HomeFragment extends BaseFragment implements BannerContract.View, PtrHandler {
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.refresh_container)
    HomePtrFrameLayout mRefreshContainer;
    @BindView(R.id.pager_tabs)
    PagerSlidingTabStrip mPagerTabs;
    @BindView(R.id.tab_view_pager)
    ViewPager mTabViewPager;
    @BindView(R.id.notice_flipper)
    ViewFlipper mViewFlipper;

    /**
     * Created once in createView and used by loading, refreshing and the my_finance button.
     */
    private BannerContract.Presenter mPresenter;

    /**
     * Tab strip titles read from resources. TabPagerAdapter indexes this array by page, so it
     * needs at least two entries.
     */
    private String[] mTabTitles;

    @Override
    protected View createView() {
        View view = View.inflate(mContext, R.layout.fragment_home_page, null);
        // Binding must happen first, because every line below uses the bound fields.
        ButterKnife.bind(this, view);
        mRefreshContainer.setLastUpdateTimeRelateObject(this);
        mRefreshContainer.setPtrHandler(this);
        mRefreshContainer.setViewPager(mTabViewPager);
        mPresenter = new BannerPresenterImpl(this);
        // 设置tab数据
        mTabTitles = getResources().getStringArray(R.array.home_tab_title);
        mPagerTabs.setShouldExpand(true);
        mTabViewPager.setAdapter(new TabPagerAdapter());
        // setViewPager reads pages and titles from the pager's adapter, so the adapter is set on
        // the line before.
        mPagerTabs.setViewPager(mTabViewPager);
        // 设置tab样式
        int mainColor = getResources().getColor(R.color.text_main_color);
        mPagerTabs.setTextColor(Color.BLACK);
        mPagerTabs.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        mPagerTabs.setUnderlineColor(Color.TRANSPARENT);
        mPagerTabs.setDividerColor(Color.TRANSPARENT);
        mPagerTabs.setIndicatorHeight(UiUtils.dpToPx(2));
        mPagerTabs.setIndicatorColor(mainColor);

        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each banner item is cast to BannerBean.ListBean, so the list given to update
                // must hold only that type. Its imageUrl is loaded cropped to fill the image view.
                BannerBean.ListBean bean = (BannerBean.ListBean) path;
                Glide.with(mContext)
                        .load(bean.imageUrl)
                        .centerCrop()
                        .into(imageView);
            }
        });
        // Banner pages advance every 5000 ms, which is 5 seconds.
        mBanner.setDelayTime(5000);
        initNoticeFlipper();

        return view;
    }

    private void initNoticeFlipper() {
        // One single-line dark grey TextView is added for each entry of home_notice. With no
        // entries, the flipper has no child to show.
        List<String> noticeList = Arrays.asList(getResources().getStringArray(R.array.home_notice));
        for (String notice : noticeList) {
            TextView textView = new TextView(mContext);
            textView.setSingleLine(true);
            textView.setText(notice);
            textView.setTextColor(Color.parseColor("#333333"));
            mViewFlipper.addView(textView);
        }
        mViewFlipper.setInAnimation(mContext, R.anim.push_up_in);
        mViewFlipper.setOutAnimation(mContext, R.anim.push_up_out);
        // Notices switch every 3000 ms, sliding up on the way in and out.
        mViewFlipper.setFlipInterval(3000);
        mViewFlipper.startFlipping();
    }

    @Override
    protected void loadData() {
        mPresenter.loadBanners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showToast(int stringId) {
        ToastUtils.showToast(stringId);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void stopRefresh() {
        // The null check covers a call made before binding or after the field is cleared. Only a
        // refresh in progress is completed, so a call after the first load leaves the container
        // alone.
        if (mRefreshContainer != null) {
            if (mRefreshContainer.isRefreshing()) {
                mRefreshContainer.refreshComplete();
            }
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        // Pull-down is allowed only when the scroll view, not the content view passed in, is
        // scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, mScrollView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // A pull reloads the banners, and stopRefresh ends the pull state.
        mPresenter.loadBanners();
    }

    @Override
    public void showBanner(BannerBean bean) {
        // The banner shows bean.list, and each element is drawn by the loader set in createView.
        mBanner.update(bean.list);
    }

    @OnClick({R.id.recommend, R.id.my_loan, R.id.my_finance, R.id.progress_query})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.recommend:
                if (AppUtils.ensureLoggedIn(mContext)) {
                    intent = new Intent(mContext, RecommendActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.my_loan:
                if (AppUtils.ensureLoggedIn(mContext)) {
                    intent = new Intent(mContext, MyLoanActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.my_finance:
                // Unlike the other shortcuts, this one has no login check and opens no screen
                // here.
                mPresenter.release();
                break;
            case R.id.progress_query:
                if (AppUtils.ensureLoggedIn(mContext)) {
                    intent = new Intent(mContext, ProgressQueryActivity.class);
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    private class TabPagerAdapter extends PagerAdapter {

        /**
         * Fixed at two pages, so getPageTitle only ever reads mTabTitles[0] and mTabTitles[1].
         */
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own view, since instantiateItem returns the view it adds.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(mContext, R.layout.home_tab_view, null);
            TextView title = view.findViewById(R.id.title);
            TextView slogan = view.findViewById(R.id.slogan);
            TextView deadline = view.findViewById(R.id.deadline_tv);
            // Only page 0 gets these texts; page 1 keeps whatever the layout sets.
            if (position == 0) {
                title.setText("最高可借现金20万");
                slogan.setText("安全快捷  极速到账");
                deadline.setText("期限：12-36期");
            }
            // Every page opens the same apply screen on tap, whatever its position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ConsumStateApplyActivity.class);
                    mContext.startActivity(intent);
                }
            });
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
            // The page is inserted at index 0 of the container and is removed again in
            // destroyItem.
            container.addView(view, 0);
            return view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
