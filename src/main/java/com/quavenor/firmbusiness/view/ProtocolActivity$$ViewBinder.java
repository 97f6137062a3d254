/*
 * Binds the single TextView field of ProtocolActivity from the id content, throwing if the layout
 * lacks it, and nulls that field in unbind after calling the parent's unbind.
 */
package com.quavenor.firmbusiness.view;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavenor.firmbusiness.R;

public class ProtocolActivity$$ViewBinder<T extends ProtocolActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new BindingHolder<>(target, finder, source);
  }

  protected static class BindingHolder<T extends ProtocolActivity> extends BaseActivity$$ViewBinder.BaseActivityBinding<T> {
    protected BindingHolder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mContent = finder.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;

      super.unbind();

      target.mContent = null;
    }
  }
}
