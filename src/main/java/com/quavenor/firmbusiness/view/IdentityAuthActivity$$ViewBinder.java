/*
 * Connects the identity screen's layout to its activity. bind hands the finder, target and source
 * to a new unbinder. Its constructor calls super first, then looks up each view id, stores the
 * view in the matching activity field and, for clickable ids, attaches a listener that forwards to
 * the activity's single onViewClicked. The unbinder also keeps its own reference to each clickable
 * view, so that unbind can detach those listeners after clearing the activity fields. bind needs
 * the layout to be present in source.
 */
package com.quavenor.firmbusiness.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.customview.DataItemView;

public class IdentityAuthActivity$$ViewBinder<T extends IdentityAuthActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new IdentityAuthUnbinder<>(target, finder, source);
  }

  /**
   * Holds the six clickable views apart from the activity fields, because next_step has a listener
   * but no field on the activity and could not be reached through the target at unbind time.
   */
  protected static class IdentityAuthUnbinder<T extends IdentityAuthActivity> extends BaseActivityBinding<T> {
    private View frontPhotoView;

    private View removeFrontPhotoView;

    private View backPhotoView;

    private View removeBackPhotoView;

    private View certificateTypeItemView;

    private View nextStepView;

    protected IdentityAuthUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // findRequiredView throws if front_photo is absent from source and uses the description
      // string in its message; castView then returns the view as an ImageView for the field.
      view = finder.findRequiredView(source, R.id.front_photo, "field 'mFrontPhoto' and method 'onViewClicked'");
      target.mFrontPhoto = (ImageView) finder.castView(view, R.id.front_photo, "field 'mFrontPhoto'");
      frontPhotoView = view;
      // The debouncing listener drops a click that arrives right after another one, so a quick
      // double tap on a photo reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.remove_front_photo, "field 'mRemoveFrontPhoto' and method 'onViewClicked'");
      target.mRemoveFrontPhoto = (ImageView) finder.castView(view, R.id.remove_front_photo, "field 'mRemoveFrontPhoto'");
      removeFrontPhotoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.back_photo, "field 'mBackPhoto' and method 'onViewClicked'");
      target.mBackPhoto = (ImageView) finder.castView(view, R.id.back_photo, "field 'mBackPhoto'");
      backPhotoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.remove_back_photo, "field 'mRemoveBackPhoto' and method 'onViewClicked'");
      target.mRemoveBackPhoto = (ImageView) finder.castView(view, R.id.remove_back_photo, "field 'mRemoveBackPhoto'");
      removeBackPhotoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Views with no click handler use findRequiredViewAsType, which finds and casts in one step
      // and keeps no extra reference.
      target.mNameItem = finder.findRequiredViewAsType(source, R.id.name_item, "field 'mNameItem'", DataItemView.class);
      view = finder.findRequiredView(source, R.id.certificate_type_item, "field 'mCertificateTypeItem' and method 'onViewClicked'");
      target.mCertificateTypeItem = (DataItemView) finder.castView(view, R.id.certificate_type_item, "field 'mCertificateTypeItem'");
      certificateTypeItemView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mCertificateNumItem = finder.findRequiredViewAsType(source, R.id.certificate_num_item, "field 'mCertificateNumItem'", DataItemView.class);
      target.mValidDate = finder.findRequiredViewAsType(source, R.id.vilid_date, "field 'mValidDate'", DataItemView.class);
      // next_step only gets a listener and has no activity field, so the view is kept in
      // nextStepView for unbind.
      view = finder.findRequiredView(source, R.id.next_step, "method 'onViewClicked'");
      nextStepView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // target is read into a local before super.unbind(), so the field clears below use the
      // reference held on entry.
      T target = this.target;

      super.unbind();

      target.mFrontPhoto = null;
      target.mRemoveFrontPhoto = null;
      target.mBackPhoto = null;
      target.mRemoveBackPhoto = null;
      target.mNameItem = null;
      target.mCertificateTypeItem = null;
      target.mCertificateNumItem = null;
      target.mValidDate = null;

      // Listeners are removed from the stored views so that the anonymous classes, which capture
      // target, no longer keep the activity reachable from those views.
      frontPhotoView.setOnClickListener(null);
      frontPhotoView = null;
      removeFrontPhotoView.setOnClickListener(null);
      removeFrontPhotoView = null;
      backPhotoView.setOnClickListener(null);
      backPhotoView = null;
      removeBackPhotoView.setOnClickListener(null);
      removeBackPhotoView = null;
      certificateTypeItemView.setOnClickListener(null);
      certificateTypeItemView = null;
      nextStepView.setOnClickListener(null);
      nextStepView = null;
    }
  }
}
