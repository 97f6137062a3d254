/*
 * Binds the main activity's tab host view on top of the bindings the base activity binder makes,
 * and clears it again on unbind. bind only creates the unbinder, and the unbinder's constructor
 * does the lookups.
 */
package com.quavenor.firmbusiness.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavenor.firmbusiness.customview.MyFragmentTabHost;

public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new MainActivityUnbinder<>(target, finder, source);
  }

  protected static class MainActivityUnbinder<T extends MainActivity> extends BaseActivity$$ViewBinder.BaseActivityBinding<T> {
    protected MainActivityUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // This runs after the base bindings. A layout without android.R.id.tabhost fails binding
      // here rather than leaving the field null.
      target.mTabHost = finder.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", MyFragmentTabHost.class);
    }

    @Override
    public void unbind() {
      T target = this.target;

      super.unbind();
      target.mTabHost = null;
    }
  }
}
