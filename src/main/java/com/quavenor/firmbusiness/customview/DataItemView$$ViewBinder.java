/*
 * Fills the three view fields of a DataItemView from a source view and clears them again on
 * unbind. bind passes its arguments straight to the unbinder's constructor, which finds item_tag,
 * status and right_arrow by id. Each view is required and checked against its type. unbind sets
 * the fields to null and drops the target, so a second call throws.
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
public class DataItemView$$ViewBinder<T extends DataItemView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new DataItemViewUnbinder<>(target, finder, source);
  }

  protected static class DataItemViewUnbinder<T extends DataItemView> implements Unbinder {
    protected T target;

    protected DataItemViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field name appears in the error raised when the view is missing or has the
      // wrong type.
      target.mItemTag = finder.findRequiredViewAsType(source, R.id.item_tag, "field 'mItemTag'", TextView.class);
      target.mStatus = finder.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
      target.mRightArrow = finder.findRequiredViewAsType(source, R.id.right_arrow, "field 'mRightArrow'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The target is cleared at the end of the first unbind, so a repeat call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mItemTag = null;
      target.mStatus = null;
      target.mRightArrow = null;

      this.target = null;
    }
  }
}
