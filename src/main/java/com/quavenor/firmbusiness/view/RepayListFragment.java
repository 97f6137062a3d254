/*
 * Shows three LoanStateListFragment lists (pending, processing, completed) in a ViewPager with a
 * tab strip, inside a pull-to-refresh container. createView inflates and binds the layout, builds
 * the lists, and wires both the refresh handler and the tabs. A pull is checked against and
 * started on whichever list sits at the pager's current item. The Listener methods onRefresh and
 * onSummary end the pull and fill the recent repay date and amount. The fragments list index must
 * match the pager position, and instantiateItem keeps it that way.
 */
package com.quavenor.firmbusiness.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.customview.ptrrefresh.HomePtrFrameLayout;
import com.quavenor.firmbusiness.util.UiUtils;
import com.quavenor.firmbusiness.fragment.BaseFragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 还款清单页面
 */

public class RepayListFragment extends BaseFragment implements LoanStateListFragment.Listener, PtrHandler {

    @BindView(R.id.recently_repay_date)
    TextView mRecentlyRepayDate;
    @BindView(R.id.recently_repay_amount)
    TextView mRecentlyRepayAmount;
    @BindView(R.id.pager_tabs)
    PagerSlidingTabStrip mPagerTabs;
    @BindView(R.id.tab_view_pager)
    ViewPager mTabViewPager;
    @BindView(R.id.refresh_container)
    HomePtrFrameLayout mRefreshContainer;
    /** 顶部导航条的标题 */
    private String tabTitles[];
    /** viewpager显示的内容 */
    private List<LoanStateListFragment> fragments = new ArrayList<>();

    @Override
    protected View createView() {
        View view = View.inflate(mContext, R.layout.fragment_repay_list, null);
        // The fields must be bound before anything below touches them; the returned Unbinder is
        // not kept.
        ButterKnife.bind(this, view);
        // Every list gets the listener, so its answer ends the pull; only the pending list's answer
        // updates the recent repay date and amount. The view is made anew when the tab comes back,
        // so the lists are too.
        fragments.clear();
        fragments.add(LoanStateListFragment.newInstance(LoanStateListFragment.STATE_PENDING));
        fragments.add(LoanStateListFragment.newInstance(LoanStateListFragment.STATE_PROCESSING));
        fragments.add(LoanStateListFragment.newInstance(LoanStateListFragment.STATE_COMPLETED));
        for (LoanStateListFragment fragment : fragments) fragment.setListener(this);

        mRefreshContainer.setLastUpdateTimeRelateObject(this);
        mRefreshContainer.setPtrHandler(this);
        mRefreshContainer.setViewPager(mTabViewPager);

        // The array's length is the page count, while getItem indexes the three-entry fragments
        // list. A fourth title would therefore make fragments.get(3) throw.
        tabTitles = getResources().getStringArray(R.array.repay_list_tab_title);
        mPagerTabs.setShouldExpand(true);
        // The adapter must be set before the tab strip gets the pager, because
        // PagerSlidingTabStrip rejects a ViewPager that has no adapter.
        mTabViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        mPagerTabs.setViewPager(mTabViewPager);
        // selectedColor is used only for the indicator; every tab's text stays black.
        int selectedColor = getResources().getColor(R.color.text_main_color);
        int normalColor = Color.BLACK;
        mPagerTabs.setTextColor(normalColor);
        mPagerTabs.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        mPagerTabs.setUnderlineColor(Color.TRANSPARENT);
        mPagerTabs.setDividerColor(Color.TRANSPARENT);
        // Converts 2 dp to pixels for the indicator height.
        mPagerTabs.setIndicatorHeight(UiUtils.dpToPx(2));


        mPagerTabs.setIndicatorColor(selectedColor);
        return view;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The current tab picks the list. For tab 1, the processing list's RecyclerView decides,
        // and a pull is allowed only while that list cannot scroll further up.
        LoanStateListFragment fragment = fragments.get(mTabViewPager.getCurrentItem());
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.getRecyclerView(), header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        LoanStateListFragment fragment = fragments.get(mTabViewPager.getCurrentItem());
        // Only the visible list reloads; the other two keep their data.
        fragment.reload();
    }

    @Override
    public void onRefresh() {
        // The null check covers a call after the view is gone. isRefreshing limits refreshComplete
        // to a pull that is actually in progress, so an answer with no pull active is ignored.
        if (mRefreshContainer != null && mRefreshContainer.isRefreshing()) {
            mRefreshContainer.refreshComplete();
        }
    }

    @Override
    public void onSummary(String recentRepayDate, String recentRepayAmount) {
        // The texts are shown exactly as received.
        mRecentlyRepayDate.setText(recentRepayDate);
        mRecentlyRepayAmount.setText(recentRepayAmount);
    }

    class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Guards the window before createView has loaded the titles.
            return tabTitles == null ? 0 : tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * The pager may show a list it restored from saved state in place of the one getItem
         * gives, so that list takes the one's place and gets the listener.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either a fragment the manager already holds for this position or the
            // one from getItem; the cast assumes a LoanStateListFragment either way.
            LoanStateListFragment fragment = (LoanStateListFragment) super.instantiateItem(container, position);
            fragment.setListener(RepayListFragment.this);
            // This keeps later lookups by position in checkCanDoRefresh and onRefreshBegin pointed
            // at the fragment that is actually shown.
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Falls back to the default title while no titles are loaded.
            if (tabTitles == null) return super.getPageTitle(position);
            return tabTitles[position];
        }
    }

}
