/*
 * Binds five views of a RepayListFragment (two summary texts, the tab strip, the pager and the
 * refresh container) into its fields, and nulls them on unbind. Unlike the activity binders, it
 * has no base binding and holds the target itself.
 */
package com.quavenor.firmbusiness.view;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.astuetz.PagerSlidingTabStrip;
import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.customview.ptrrefresh.HomePtrFrameLayout;

public class RepayListFragment$$ViewBinder<T extends RepayListFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new RepayListFragment$$ViewBinder.Bindings<T>(target, finder, source);
  }

  /**
   * Keeps the target only until unbind, which nulls it at the end.
   */
  protected static class Bindings<T extends RepayListFragment> implements Unbinder {
    protected T target;

    protected Bindings(T target, Finder finder, Object source) {
      this.target = target;

      target.mRecentlyRepayDate = finder.findRequiredViewAsType(source, R.id.recently_repay_date, "field 'mRecentlyRepayDate'", TextView.class);
      target.mRecentlyRepayAmount = finder.findRequiredViewAsType(source, R.id.recently_repay_amount, "field 'mRecentlyRepayAmount'", TextView.class);
      target.mPagerTabs = finder.findRequiredViewAsType(source, R.id.pager_tabs, "field 'mPagerTabs'", PagerSlidingTabStrip.class);
      target.mTabViewPager = finder.findRequiredViewAsType(source, R.id.tab_view_pager, "field 'mTabViewPager'", ViewPager.class);
      target.mRefreshContainer = finder.findRequiredViewAsType(source, R.id.refresh_container, "field 'mRefreshContainer'", HomePtrFrameLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Because the target is nulled after the first unbind, a second unbind fails here instead of
      // passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecentlyRepayDate = null;
      target.mRecentlyRepayAmount = null;
      target.mPagerTabs = null;
      target.mTabViewPager = null;
      target.mRefreshContainer = null;

      this.target = null;
    }
  }
}
