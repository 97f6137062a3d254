/*
 * Fills mIcon and mText of a TabIndicator from a source view and clears them on unbind. The
 * constructor finds icon and text by id, each required and checked against its type. unbind sets
 * the fields to null and drops the target, so calling it twice throws.
 */
package com.quavenor.firmbusiness.customview;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavenor.firmbusiness.R;

/**
 * Binder caller.  This is an implementation detail so that consumers do not try to use this.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class TabIndicator$$ViewBinder<T extends TabIndicator> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new TabIndicatorUnbinder<>(target, finder, source);
  }

  protected static class TabIndicatorUnbinder<T extends TabIndicator> implements Unbinder {
    protected T target;

    protected TabIndicatorUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field name appears in the error raised when the view cannot be found or cast.
      target.mIcon = finder.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
      target.mText = finder.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A target already cleared by an earlier unbind fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIcon = null;
      target.mText = null;

      this.target = null;
    }
  }
}
