/*
 * Binds the loan screen's recycler view and pull-to-refresh container after the base activity
 * bindings, and clears both fields on unbind. Both lookups are required, so a layout missing
 * either id fails binding.
 */
package com.quavenor.firmbusiness.view;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.customview.ptrrefresh.CustomPtrFrameLayout;

public class MyLoanActivity$$ViewBinder<T extends MyLoanActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new MyLoanActivityUnbinder<>(target, finder, source);
  }

  protected static class MyLoanActivityUnbinder<T extends MyLoanActivity> extends BaseActivity$$ViewBinder.BaseActivityBinding<T> {
    protected MyLoanActivityUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mReceyclerView = finder.findRequiredViewAsType(source, R.id.receycler_view, "field 'mReceyclerView'", RecyclerView.class);
      target.mRefreshContainer = finder.findRequiredViewAsType(source, R.id.refresh_container, "field 'mRefreshContainer'", CustomPtrFrameLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;

      super.unbind();
      // After unbind these fields are null, which MyLoanActivity.stopRefresh checks before it
      // touches the refresh container.
      target.mReceyclerView = null;
      target.mRefreshContainer = null;
    }
  }
}
