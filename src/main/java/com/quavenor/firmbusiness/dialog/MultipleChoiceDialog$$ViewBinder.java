/*
 * Butter Knife-style binder that fills MultipleChoiceDialog's four TextView fields from a source
 * and clears them again. bind creates a Binding, which looks up the title, content, cancel and
 * confirm views by id when it is constructed. Binding.unbind nulls those fields and its own
 * target, and a second unbind throws.
 */
package com.quavenor.firmbusiness.dialog;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavenor.firmbusiness.R;

public class MultipleChoiceDialog$$ViewBinder<T extends MultipleChoiceDialog> implements ViewBinder<T> {

    protected static class Binding<T extends MultipleChoiceDialog> implements Unbinder {
        protected T target;

        protected Binding(T target, Finder finder, Object source) {
            this.target = target;
            // A required lookup fails if no view with that id exists in source; the quoted field
            // name identifies which field the failure belongs to.
            target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
            target.mContentTv = finder.findRequiredViewAsType(source, R.id.content, "field 'mContentTv'", TextView.class);
            target.mCancelTv = finder.findRequiredViewAsType(source, R.id.cancel, "field 'mCancelTv'", TextView.class);
            target.mConfirmTv = finder.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirmTv'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind has already run; throwing makes a double unbind visible
            // instead of letting it pass silently.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.mTitleTv = null;
            target.mContentTv = null;
            target.mCancelTv = null;
            target.mConfirmTv = null;
            this.target = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each call returns a new Binding, which the caller keeps in order to unbind later.
        return new Binding<>(target, finder, source);
    }
}
