/*
 * Wires the driver-licence screen's views into the activity's fields and routes clicks on the two
 * photo tiles, their two remove buttons and the submit button to one onViewClicked handler. bind
 * creates a DriverLicenceBinder. Its constructor finds each view in source, stores it on the
 * target and keeps its own reference so unbind can detach the listener later. The base binding is
 * built first and released first, so BaseActivity's own fields are handled before this subclass's.
 * unbind depends on the view references the constructor set.
 */
package com.quavenor.firmbusiness.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavenor.firmbusiness.R;

public class DriverLicenceActivity$$ViewBinder<T extends DriverLicenceActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Each bind call returns a fresh Unbinder, which the caller keeps in order to release the
    // views later.
    return new DriverLicenceBinder<T>(target, finder, source);
  }

  protected static class DriverLicenceBinder<T extends DriverLicenceActivity> extends BaseActivityBinding<T> {
    /**
     * target is final because the anonymous click listeners below capture it. findRequiredView
     * throws at bind time if an id is missing from the inflated layout, so the layout and the
     * fields must stay in step.
     */
    protected DriverLicenceBinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // The description string is used only in the error message when the view is missing.
      view = finder.findRequiredView(source, R.id.front_photo, "field 'mFrontPhoto' and method 'onViewClicked'");
      target.mFrontPhoto = (ImageView) finder.castView(view, R.id.front_photo, "field 'mFrontPhoto'");
      // Kept so unbind can remove the listener; the field on target is cleared separately.
      frontPhotoView = view;
      // DebouncingOnClickListener ignores further clicks until the main thread has handled the
      // current one, so a quick double tap opens a single popup.
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.remove_front_photo, "field 'mRemoveFrontPhoto' and method 'onViewClicked'");
      target.mRemoveFrontPhoto = (ImageView) finder.castView(view, R.id.remove_front_photo, "field 'mRemoveFrontPhoto'");
      removeFrontPhotoView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.back_photo, "field 'mBackPhoto' and method 'onViewClicked'");
      target.mBackPhoto = (ImageView) finder.castView(view, R.id.back_photo, "field 'mBackPhoto'");
      backPhotoView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.remove_back_photo, "field 'mRemoveBackPhoto' and method 'onViewClicked'");
      target.mRemoveBackPhoto = (ImageView) finder.castView(view, R.id.remove_back_photo, "field 'mRemoveBackPhoto'");
      removeBackPhotoView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The file-number input has no click handler, so only its field is set and no view reference
      // is kept.
      target.mFileNoInput = finder.findRequiredViewAsType(source, R.id.file_no, "field 'mFileNoInput'", EditText.class);
      // Submit is bound only for its click; the activity has no field for it.
      view = finder.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
      submitView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    private View frontPhotoView;
    private View removeFrontPhotoView;
    private View backPhotoView;
    private View removeBackPhotoView;
    private View submitView;

    @Override
    public void unbind() {
      // Copied before super.unbind so the fields can still be cleared if the base class releases
      // its target reference.
      T target = this.target;
      super.unbind();
      target.mFrontPhoto = null;
      target.mRemoveFrontPhoto = null;
      target.mBackPhoto = null;
      target.mRemoveBackPhoto = null;
      target.mFileNoInput = null;

      // Listeners are removed before the references are dropped, so the views stop holding the
      // anonymous listeners, which hold the activity.
      frontPhotoView.setOnClickListener(null);
      frontPhotoView = null;
      removeFrontPhotoView.setOnClickListener(null);
      removeFrontPhotoView = null;
      backPhotoView.setOnClickListener(null);
      backPhotoView = null;
      removeBackPhotoView.setOnClickListener(null);
      removeBackPhotoView = null;
      submitView.setOnClickListener(null);
      submitView = null;
    }
  }
}
