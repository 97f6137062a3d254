/*
 * Binds the hand-held photo screen's views and clicks onto the activity, on top of the base
 * activity's bindings, and undoes them later. bind creates a HandHeldPhotoBinding. Its constructor
 * looks up the take-photo, remove-photo and next-step views, stores the first two in the
 * activity's fields, and routes clicks on all three to the activity's onViewClicked. unbind clears
 * those fields and listeners.
 */
package com.quavenor.firmbusiness.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavenor.firmbusiness.R;

public class HandHeldPhotoActivity$$ViewBinder<T extends HandHeldPhotoActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new HandHeldPhotoBinding<>(target, finder, source);
    }

    /**
     * Keeps the three clicked views so unbind can detach their listeners. The base binding is set
     * up first in the constructor and torn down first in unbind.
     */
    protected static class HandHeldPhotoBinding<T extends HandHeldPhotoActivity> extends BaseActivityBinding<T> {

        private View mTakePhotoView;
        private View mRemovePhotoView;
        private View mNextStepView;

        protected HandHeldPhotoBinding(final T target, Finder finder, Object source) {
            super(target, finder, source);

            View view;
            // findRequiredView fails with the quoted description if the layout lacks the id, so a
            // missing view is reported at bind time rather than as a later null.
            view = finder.findRequiredView(source, R.id.take_photo, "field 'mTakePhoto' and method 'onViewClicked'");
            target.mTakePhoto = finder.castView(view, R.id.take_photo, "field 'mTakePhoto'");
            mTakePhotoView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.remove_photo, "field 'mRemovePhoto' and method 'onViewClicked'");
            target.mRemovePhoto = finder.castView(view, R.id.remove_photo, "field 'mRemovePhoto'");
            mRemovePhotoView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // Only a listener is attached here; the next-step view is not stored on the activity.
            view = finder.findRequiredView(source, R.id.next_step, "method 'onViewClicked'");
            mNextStepView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

        @Override
        public void unbind() {
            // The target is copied before super.unbind() runs, so the activity's fields can still
            // be cleared whatever the base class does to its own reference.
            T target = this.target;
            super.unbind();
            target.mTakePhoto = null;
            target.mRemovePhoto = null;

            mTakePhotoView.setOnClickListener(null);
            mTakePhotoView = null;
            mRemovePhotoView.setOnClickListener(null);
            mRemovePhotoView = null;
            mNextStepView.setOnClickListener(null);
            mNextStepView = null;
        }
    }
}
