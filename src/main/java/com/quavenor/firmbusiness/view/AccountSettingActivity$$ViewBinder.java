/*
 * Extends the base activity binding with the account-setting screen's views: two text views are
 * copied into the activity's fields, and the change-password and logout views get click listeners
 * that forward to onViewClicked. unbind undoes both after the base binding has been unbound.
 */
package com.quavenor.firmbusiness.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavenor.firmbusiness.R;

public class AccountSettingActivity$$ViewBinder<T extends AccountSettingActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new AccountSettingBinding<>(target, finder, source);
  }

  protected static class AccountSettingBinding<T extends AccountSettingActivity> extends BaseActivityBinding<T> {
    private View modPasswordView;
    private View logoutView;

    protected AccountSettingBinding(final T target, Finder finder, Object source) {
      // The base binding runs first, so whatever it binds is in place before this screen's own
      // views are looked up.
      super(target, finder, source);

      target.mUserPhone = finder.findRequiredViewAsType(source, R.id.user_phone, "field 'mUserPhone'", TextView.class);
      target.mAccUserPhone = finder.findRequiredViewAsType(source, R.id.acc_user_phone, "field 'mAccUserPhone'", TextView.class);

      View view;
      view = finder.findRequiredView(source, R.id.mod_password, "method 'onViewClicked'");
      modPasswordView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.logout, "method 'onViewClicked'");
      logoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override
    public void unbind() {
      // The target is taken into a local before super.unbind, and that local, not this.target, is
      // what clears the fields afterwards.
      T target = this.target;

      super.unbind();

      target.mUserPhone = null;
      target.mAccUserPhone = null;

      // Removing the listeners stops the views from reaching the activity through the forwarding
      // closures.
      modPasswordView.setOnClickListener(null);
      modPasswordView = null;
      logoutView.setOnClickListener(null);
      logoutView = null;

    }
  }
}
