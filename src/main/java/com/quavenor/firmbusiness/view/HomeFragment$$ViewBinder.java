/*
 * Binds the home fragment's views and click handlers through Butter Knife's Finder and undoes
 * them. bind creates a HomeFragmentBinding, whose constructor fills six typed view fields on the
 * fragment and sends clicks on four other views to its onViewClicked. unbind clears the same
 * fields and listeners and then drops the target, so each binding can be unbound only once.
 */
package com.quavenor.firmbusiness.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ScrollView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.astuetz.PagerSlidingTabStrip;
import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.customview.ptrrefresh.HomePtrFrameLayout;
import com.youth.banner.Banner;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
    
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new HomeFragmentBinding<>(target, finder, source);
    }
    
    /**
     * Holds the target reference itself, since it has no base binding. It keeps the four clicked
     * views so their listeners can be removed later.
     */
    protected static class HomeFragmentBinding<T extends HomeFragment> implements Unbinder {
    
        protected T target;
    
        private View mRecommendView;
        private View mMyLoanView;
        private View mMyFinanceView;
        private View mProgressQueryView;
    
        protected HomeFragmentBinding(final T target, Finder finder, Object source) {
            this.target = target;
        
            // findRequiredViewAsType fails with the quoted description if the id is missing or the
            // view is not of the given class, such as a ScrollView for scroll_view.
            target.mBanner = finder.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
            target.mScrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
            target.mRefreshContainer = finder.findRequiredViewAsType(source, R.id.refresh_container, "field 'mRefreshContainer'", HomePtrFrameLayout.class);
            target.mPagerTabs = finder.findRequiredViewAsType(source, R.id.pager_tabs, "field 'mPagerTabs'", PagerSlidingTabStrip.class);
            target.mTabViewPager = finder.findRequiredViewAsType(source, R.id.tab_view_pager, "field 'mTabViewPager'", ViewPager.class);
            target.mViewFlipper = finder.findRequiredViewAsType(source, R.id.notice_flipper, "field 'mViewFlipper'", ViewFlipper.class);
            View view;
            // These four views get only debounced click listeners and are not stored on the
            // fragment.
            view = finder.findRequiredView(source, R.id.recommend, "method 'onViewClicked'");
            mRecommendView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.my_loan, "method 'onViewClicked'");
            mMyLoanView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.my_finance, "method 'onViewClicked'");
            mMyFinanceView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.progress_query, "method 'onViewClicked'");
            mProgressQueryView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
    
        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call finds target null and throws instead of touching views that
            // were already released.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
            target.mBanner = null;
            target.mScrollView = null;
            target.mRefreshContainer = null;
            target.mPagerTabs = null;
            target.mTabViewPager = null;
            target.mViewFlipper = null;

            // Listeners are detached before the references are dropped, so the views no longer
            // call back into the fragment after unbinding.
            mRecommendView.setOnClickListener(null);
            mRecommendView = null;
            mMyLoanView.setOnClickListener(null);
            mMyLoanView = null;
            mMyFinanceView.setOnClickListener(null);
            mMyFinanceView = null;
            mProgressQueryView.setOnClickListener(null);
            mProgressQueryView = null;
        
            // Cleared last, because the fields above are reached through the local copy; this null
            // marks the binding as spent.
            this.target = null;
        }
    }
}
