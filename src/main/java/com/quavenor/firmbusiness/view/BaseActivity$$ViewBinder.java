package com.quavenor.firmbusiness.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.customview.CustomToolStatusbar;

/**
 * Binder of BaseActivity: binds the title bar where the layout has one. The screens' binders extend
 * it and their unbinders extend BaseActivityBinding.
 */
public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ViewBinder<T> {
  /**
   * Each screen's binder overrides this to return its own binding, which extends
   * BaseActivityBinding so the title bar is bound too.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new BaseActivityBinding<>(target, finder, source);
  }

  protected static class BaseActivityBinding<T extends BaseActivity> implements Unbinder {
    protected T target;

    protected BaseActivityBinding(T target, Finder finder, Object source) {
      this.target = target;
      // This lookup is optional, so a layout without custom_status_toolbar leaves mCustombar null
      // instead of failing. Subclasses must null-check it.
      target.mCustombar = finder.findOptionalViewAsType(source, R.id.custom_status_toolbar, "field 'mCustombar'", CustomToolStatusbar.class);
    }

    @Override
    public void unbind() {
      // target is nulled below, so calling unbind a second time throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mCustombar = null;
      target = null;
    }
  }
}
