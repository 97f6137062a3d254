/*
 * Connects the password-reset screen's phone, code, new-password and repeat-password inputs, the
 * get-code button and the visibility toggle to the activity's fields. Clicks on the get-code
 * button, the toggle, the clear-phone button and submit go to onViewClicked. The binder keeps a
 * reference to each of these four clickable views so unbind can remove their listeners; the four
 * inputs are only assigned and later nulled. The base binding is built before this subclass's
 * views and released before them.
 */
package com.quavenor.firmbusiness.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavenor.firmbusiness.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ForgetPasswordBinder<T>(target, finder, source);
  }

  protected static class ForgetPasswordBinder<T extends ForgetPasswordActivity> extends BaseActivityBinding<T> {
    /**
     * target is final for the anonymous listeners. Each lookup throws if its id is missing from
     * the layout, so the layout must contain all eight ids.
     */
    protected ForgetPasswordBinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      target.mPhoneInput = finder.findRequiredViewAsType(source, R.id.phone_input, "field 'mPhoneInput'", EditText.class);
      target.mPCodeInput = finder.findRequiredViewAsType(source, R.id.p_code_input, "field 'mPCodeInput'", EditText.class);
      // The get-code button is both a field, which the activity's countdown timer uses, and a
      // click target, so it is found once and then cast.
      view = finder.findRequiredView(source, R.id.get_p_code, "field 'mGetPCode' and method 'onViewClicked'");
      target.mGetPCode = (Button) finder.castView(view, R.id.get_p_code, "field 'mGetPCode'");
      getCodeView = view;
      // Debouncing stops a fast double tap from sending two code requests before the first click
      // has been handled.
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mNewPasswordInput = finder.findRequiredViewAsType(source, R.id.new_password_input, "field 'mNewPasswordInput'", EditText.class);
      view = finder.findRequiredView(source, R.id.password_visible, "field 'mPasswordVisible' and method 'onViewClicked'");
      target.mPasswordVisible = (ImageView) finder.castView(view, R.id.password_visible, "field 'mPasswordVisible'");
      passwordVisibleView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.mPasswordAgainInput = finder.findRequiredViewAsType(source, R.id.password_again_input, "field 'mPasswordAgainInput'", EditText.class);
      // Clear-phone and submit have no fields on the activity, only click handlers.
      view = finder.findRequiredView(source, R.id.clean_phone_input, "method 'onViewClicked'");
      cleanPhoneView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
      submitView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    private View getCodeView;
    private View passwordVisibleView;
    private View cleanPhoneView;
    private View submitView;

    @Override
    public void unbind() {
      // Taken before super.unbind so the fields can still be cleared if the base class releases
      // its target reference.
      T target = this.target;
      super.unbind();
      target.mPhoneInput = null;
      target.mPCodeInput = null;
      target.mGetPCode = null;
      target.mNewPasswordInput = null;
      target.mPasswordVisible = null;
      target.mPasswordAgainInput = null;

      // Detaching the listeners breaks the views' links to the activity through the captured
      // target.
      getCodeView.setOnClickListener(null);
      getCodeView = null;
      passwordVisibleView.setOnClickListener(null);
      passwordVisibleView = null;
      cleanPhoneView.setOnClickListener(null);
      cleanPhoneView = null;
      submitView.setOnClickListener(null);
      submitView = null;
    }
  }
}
