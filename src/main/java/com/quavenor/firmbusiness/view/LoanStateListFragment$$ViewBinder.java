/*
 * Binds the fragment's single recycler view. The unbinder stores the target and fills
 * mReceyclerView from source; unbind clears that field and its own target.
 */
package com.quavenor.firmbusiness.view;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavenor.firmbusiness.R;

public class LoanStateListFragment$$ViewBinder<T extends LoanStateListFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new LoanStateListUnbinder<>(target, finder, source);
  }

  protected static class LoanStateListUnbinder<T extends LoanStateListFragment> implements Unbinder {
    protected T target;

    protected LoanStateListUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mReceyclerView = finder.findRequiredViewAsType(source, R.id.receycler_view, "field 'mReceyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding can be released only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mReceyclerView = null;

      this.target = null;
    }
  }
}
