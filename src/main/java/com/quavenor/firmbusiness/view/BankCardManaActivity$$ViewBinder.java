/*
 * Extends the base activity binding with four field-only views of the bank-card information
 * screen: the pull-to-refresh container and the name, number and address text views. No listeners
 * are attached, so unbind only has to clear these four fields after the base binding is unbound.
 */
package com.quavenor.firmbusiness.view;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.customview.ptrrefresh.CustomPtrFrameLayout;

public class BankCardManaActivity$$ViewBinder<T extends BankCardManaActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new BankCardManaBinding<>(target, finder, source);
  }

  protected static class BankCardManaBinding<T extends BankCardManaActivity> extends BaseActivityBinding<T> {
    protected BankCardManaBinding(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mRefreshContainer = finder.findRequiredViewAsType(source, R.id.refresh_container, "field 'mRefreshContainer'", CustomPtrFrameLayout.class);
      target.mBankName = finder.findRequiredViewAsType(source, R.id.bank_name, "field 'mBankName'", TextView.class);
      target.mBankCode = finder.findRequiredViewAsType(source, R.id.bank_code, "field 'mBankCode'", TextView.class);
      target.mBankAddr = finder.findRequiredViewAsType(source, R.id.bank_addr, "field 'mBankAddr'", TextView.class);
    }

    @Override
    public void unbind() {
      // Kept in a local before super.unbind and used for the clearing that follows.
      T target = this.target;

      super.unbind();

      target.mRefreshContainer = null;
      target.mBankName = null;
      target.mBankCode = null;
      target.mBankAddr = null;

    }
  }
}
