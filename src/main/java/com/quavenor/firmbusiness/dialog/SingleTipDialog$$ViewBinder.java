/*
 * Binder for SingleTipDialog. Binding fills the content and confirm TextViews by id when it is
 * created, and on unbind nulls them and its own target. A second unbind throws
 * IllegalStateException.
 */
package com.quavenor.firmbusiness.dialog;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavenor.firmbusiness.R;

public class SingleTipDialog$$ViewBinder<T extends SingleTipDialog> implements ViewBinder<T> {

    protected static class Binding<T extends SingleTipDialog> implements Unbinder {
        protected T target;

        protected Binding(T target, Finder finder, Object source) {
            this.target = target;
            // Both views are required; a missing id makes the lookup fail, with the quoted field
            // name in the error.
            target.mContentTv = finder.findRequiredViewAsType(source, R.id.content, "field 'mContentTv'", TextView.class);
            target.mConfirmTv = finder.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirmTv'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) {
                // A null target marks a binding that has already been cleared.
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.mContentTv = null;
            target.mConfirmTv = null;
            this.target = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each call returns a new Binding, which must be kept in order to unbind.
        return new Binding<>(target, finder, source);
    }
}
