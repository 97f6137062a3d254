/*
 * Connects the login layout to its activity. The two input fields are only looked up and stored.
 * The password visibility icon is stored and made clickable. The clear, login, forgot password and
 * register views only get click listeners, and all listeners forward to onViewClicked. unbind
 * clears the three activity fields, then removes and drops each of the five listeners.
 */
package com.quavenor.firmbusiness.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavenor.firmbusiness.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new LoginUnbinder<>(target, finder, source);
  }

  /**
   * The five view fields exist so that unbind can reach views that have a listener but, apart from
   * the visibility icon, no field on the activity.
   */
  protected static class LoginUnbinder<T extends LoginActivity> extends BaseActivityBinding<T> {
    private View passwordVisibleView;

    private View cleanView;

    private View btnLoginView;

    private View forgetPassView;

    private View registerView;

    protected LoginUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      target.mInputUsername = finder.findRequiredViewAsType(source, R.id.input_username, "field 'mInputUsername'", EditText.class);
      target.mInputPassword = finder.findRequiredViewAsType(source, R.id.input_password, "field 'mInputPassword'", EditText.class);
      view = finder.findRequiredView(source, R.id.visiable, "field 'mPasswordVisible' and method 'onViewClicked'");
      // castView returns the found view typed for mPasswordVisible, an ImageView.
      target.mPasswordVisible = finder.castView(view, R.id.visiable, "field 'mPasswordVisible'");
      passwordVisibleView = view;
      // Debouncing keeps a rapid double tap from toggling visibility twice, which would leave the
      // password as it was.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.clean, "method 'onViewClicked'");
      cleanView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
      btnLoginView = view;
      // With debouncing, a quick double tap on login forwards one click and so makes one login
      // call.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_forget_pass_login, "method 'onViewClicked'");
      forgetPassView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
      registerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // target is kept in a local because super.unbind() runs before the activity fields are
      // cleared.
      T target = this.target;

      super.unbind();

      target.mInputUsername = null;
      target.mInputPassword = null;
      target.mPasswordVisible = null;

      // Removing the listeners drops the anonymous classes that capture target, so the views no
      // longer reach the activity.
      passwordVisibleView.setOnClickListener(null);
      passwordVisibleView = null;
      cleanView.setOnClickListener(null);
      cleanView = null;
      btnLoginView.setOnClickListener(null);
      btnLoginView = null;
      forgetPassView.setOnClickListener(null);
      forgetPassView = null;
      registerView.setOnClickListener(null);
      registerView = null;
    }
  }
}
