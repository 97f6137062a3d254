package com.quavenor.firmbusiness.customview;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavenor.firmbusiness.R;

/**
 * Binder caller.  This is an implementation detail so that consumers do not try to use this.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class CustomToolStatusbar$$ViewBinder<T extends CustomToolStatusbar> implements ViewBinder<T> {
  // Each bind call makes a new unbinder holding the target. The caller keeps it so it can clear
  // the field later.
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new CustomToolStatusbarUnbinder<>(target, finder, source);
  }

  protected static class CustomToolStatusbarUnbinder<T extends CustomToolStatusbar> implements Unbinder {
    protected T target;

    protected CustomToolStatusbarUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The field name names a missing view in the error; the view found is assigned to mToolbar.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // unbind can succeed only once. A second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;

      // The reference to the target is dropped here, so the unbinder no longer keeps the view
      // alive.
      this.target = null;
    }
  }
}
