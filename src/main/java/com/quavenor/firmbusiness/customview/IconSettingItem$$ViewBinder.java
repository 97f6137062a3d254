/*
 * Fills mIcon and mContent of an IconSettingItem from a source view and clears them on unbind. The
 * unbinder's constructor finds icon and content by id, each required and type-checked. unbind sets
 * both fields to null and forgets the target.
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
public class IconSettingItem$$ViewBinder<T extends IconSettingItem> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new IconSettingItemUnbinder<>(target, finder, source);
  }

  protected static class IconSettingItemUnbinder<T extends IconSettingItem> implements Unbinder {
    protected T target;

    protected IconSettingItemUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field name labels the error raised if the view is missing or has the wrong
      // type.
      target.mIcon = finder.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
      target.mContent = finder.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The first unbind clears the target, so a second unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mIcon = null;
      target.mContent = null;

      this.target = null;
    }
  }
}
