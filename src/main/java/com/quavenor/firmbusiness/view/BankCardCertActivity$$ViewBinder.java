/*
 * Binds the bank-card capture screen on top of the base activity binding. The photo and
 * remove-photo images are both activity fields and click targets, the two DataItemView rows are
 * fields only, and the next-step view is a click target only. All three click targets forward to
 * onViewClicked, which tells them apart by id, and unbind clears the four fields and the three
 * listeners after the base binding is unbound.
 */
package com.quavenor.firmbusiness.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.customview.DataItemView;

public class BankCardCertActivity$$ViewBinder<T extends BankCardCertActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new BankCardCertBinding<>(target, finder, source);
  }

  protected static class BankCardCertBinding<T extends BankCardCertActivity> extends BaseActivityBinding<T> {
    private View takePhotoView;
    private View removePhotoView;
    private View nextStepView;

    protected BankCardCertBinding(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // Looked up as a plain View so the same reference can be cast into mTakePhoto and also kept
      // here for removing its listener later.
      view = finder.findRequiredView(source, R.id.take_photo, "field 'mTakePhoto' and method 'onViewClicked'");
      target.mTakePhoto = (ImageView) finder.castView(view, R.id.take_photo, "field 'mTakePhoto'");
      takePhotoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.remove_photo, "field 'mRemovePhoto' and method 'onViewClicked'");
      target.mRemovePhoto = (ImageView) finder.castView(view, R.id.remove_photo, "field 'mRemovePhoto'");
      removePhotoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // The bank rows are only written to by the activity, so they need no listener.
      target.mBankNameItem = finder.findRequiredViewAsType(source, R.id.bank_name_item, "field 'mBankNameItem'", DataItemView.class);
      target.mBankCodeItem = finder.findRequiredViewAsType(source, R.id.bank_code_item, "field 'mBankCodeItem'", DataItemView.class);
      view = finder.findRequiredView(source, R.id.next_step, "method 'onViewClicked'");
      nextStepView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override
    public void unbind() {
      // Copied before super.unbind so the four fields can still be cleared through this local
      // afterwards.
      T target = this.target;

      super.unbind();

      target.mTakePhoto = null;
      target.mRemovePhoto = null;
      target.mBankNameItem = null;
      target.mBankCodeItem = null;

      takePhotoView.setOnClickListener(null);
      takePhotoView = null;
      removePhotoView.setOnClickListener(null);
      removePhotoView = null;
      nextStepView.setOnClickListener(null);
      nextStepView = null;

    }
  }
}
