/*
 * Binds the register page's views and click handlers onto a RegisterActivity, after the base
 * activity's bindings, and undoes both on unbind. The constructor looks up each required view by
 * id and stores six of them into the activity's fields. It attaches a debouncing click listener to
 * five views, and each listener forwards to the activity's onViewClicked. Those five views are
 * also kept in this binding's own fields, so unbind can detach their listeners. Unbind lets the
 * base clear its part first, then nulls the activity's fields and these views.
 */
package com.quavenor.firmbusiness.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavenor.firmbusiness.R;

/**
 * Every lookup happens in the Bindings constructor, and the returned Unbinder is the only handle
 * that releases them.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new RegisterActivity$$ViewBinder.Bindings<>(target, finder, source);
  }

  /**
   * Extends the base activity binding, so super binds the base views before any of the register
   * views are looked up.
   */
  protected static class Bindings<T extends RegisterActivity> extends BaseActivity$$ViewBinder.BaseActivityBinding<T> {
    /**
     * These five fields are the only references this binding keeps to the clicked views; two of
     * them (clean phone input, register protocol) have no activity field at all.
     */
    private View passwordVisibleView;

    private View getPCodeView;

    private View cleanPhoneInputView;

    private View registerProtocolView;

    private View goRegisterView;

    protected Bindings(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // A required lookup fails with the quoted description when the id is missing from source or
      // the view is not the given type.
      target.mPhoneInput = finder.findRequiredViewAsType(source, R.id.phone_input, "field 'mPhoneInput'", EditText.class);
      target.mPasswordInput = finder.findRequiredViewAsType(source, R.id.password_input, "field 'mPasswordInput'", EditText.class);
      View view;
      // One lookup serves both the field and the click listener, so the description names both
      // uses.
      view = finder.findRequiredView(source, R.id.password_visible, "field 'mPasswordVisible' and method 'onViewClicked'");
      target.mPasswordVisible = finder.castView(view, R.id.password_visible, "field 'mPasswordVisible'");
      passwordVisibleView = view;
      // The debouncing listener drops a repeat tap that lands before the previous click has been
      // handled, so a double tap doesn't run onViewClicked twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      target.mPCodeInput = finder.findRequiredViewAsType(source, R.id.p_code_input, "field 'mPCodeInput'", EditText.class);
      view = finder.findRequiredView(source, R.id.get_p_code, "field 'mGetPCode' and method 'onViewClicked'");
      target.mGetPCode = finder.castView(view, R.id.get_p_code, "field 'mGetPCode'");
      getPCodeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      target.mProtocolCheckbox = finder.findRequiredViewAsType(source, R.id.protocol_checkbox, "field 'mProtocolCheckbox'", CheckBox.class);
      // This view only gets a click handler, with no activity field, so it is held here for
      // unbind.
      view = finder.findRequiredView(source, R.id.clean_phone_input, "method 'onViewClicked'");
      cleanPhoneInputView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.register_protocol, "method 'onViewClicked'");
      registerProtocolView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.go_register, "method 'onViewClicked'");
      goRegisterView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    }

    @Override public void unbind() {
      // Read into a local before super.unbind(), so the activity fields below can be cleared
      // whatever the base does with its own field.
      T target = this.target;

      super.unbind();

      target.mPhoneInput = null;
      target.mPasswordInput = null;
      target.mPasswordVisible = null;
      target.mPCodeInput = null;
      target.mGetPCode = null;
      target.mProtocolCheckbox = null;

      // Detaching each listener drops the anonymous listener's reference to the activity before
      // the view reference itself is released.
      passwordVisibleView.setOnClickListener(null);
      passwordVisibleView = null;
      getPCodeView.setOnClickListener(null);
      getPCodeView = null;
      cleanPhoneInputView.setOnClickListener(null);
      cleanPhoneInputView = null;
      registerProtocolView.setOnClickListener(null);
      registerProtocolView = null;
      goRegisterView.setOnClickListener(null);
      goRegisterView = null;
    }
  }
}
