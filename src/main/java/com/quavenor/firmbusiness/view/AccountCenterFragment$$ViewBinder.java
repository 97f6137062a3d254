/*
 * Connects an AccountCenterFragment to the views of its layout: bind builds an
 * AccountCenterBinding, whose constructor copies four views into the fragment's fields and gives
 * nine views a click listener that forwards to the fragment's onViewClicked. The binding keeps its
 * own reference to each clicked view so that unbind can later detach those listeners, clear the
 * fragment's view fields and then drop the fragment itself. A binding can be unbound only once; a
 * second unbind call throws.
 */
package com.quavenor.firmbusiness.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavenor.firmbusiness.R;

public class AccountCenterFragment$$ViewBinder<T extends AccountCenterFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // source is whatever the Finder searches, such as the inflated root view, and the returned
    // Unbinder is the only handle for undoing what the constructor sets up.
    return new AccountCenterBinding<>(target, finder, source);
  }

  /**
   * Holds the nine click-target views and the fragment for the time between bind and unbind.
   */
  protected static class AccountCenterBinding<T extends AccountCenterFragment> implements Unbinder {
    private View messageView;
    private View goWithdrawView;
    private View goRechargeView;
    private View goMyAccountView;
    private View goMyAgreementView;
    private View goBankCardManaView;
    private View goAdviceFeedbackView;
    private View contactCustomerView;
    private View portraitView;

    /**
     * Set in the constructor and cleared at the end of unbind; null here marks the binding as
     * already released.
     */
    protected T target;

    protected AccountCenterBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The message icon is both a field and a click target, so it is looked up once as a plain
      // View and then cast; the description string only feeds the error raised when the id is
      // missing or of the wrong type.
      view = finder.findRequiredView(source, R.id.message, "field 'mMessage' and method 'onViewClicked'");
      target.mMessage = (ImageView) finder.castView(view, R.id.message, "field 'mMessage'");
      messageView = view;
      // The debouncing listener ignores clicks that arrive before it re-enables itself, so a burst
      // of clicks inside that window reaches onViewClicked only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // These three views are only read by the fragment and get no listener, so
      // findRequiredViewAsType finds and type-checks each in a single call.
      target.mHasLoginState = finder.findRequiredViewAsType(source, R.id.has_login_state, "field 'mHasLoginState'", LinearLayout.class);
      target.mNoLoginStub = finder.findRequiredViewAsType(source, R.id.no_login_stub, "field 'mNoLoginStub'", ViewStub.class);
      target.mPhoneTv = finder.findRequiredViewAsType(source, R.id.user_phone, "field 'mPhoneTv'", TextView.class);
      // The remaining eight clickable views are not fragment fields; each is kept only in this
      // binding so its listener can be removed later, and all of them route to the same
      // onViewClicked, which tells them apart by id.
      view = finder.findRequiredView(source, R.id.go_withdraw, "method 'onViewClicked'");
      goWithdrawView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.go_recharge, "method 'onViewClicked'");
      goRechargeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.go_my_account, "method 'onViewClicked'");
      goMyAccountView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.go_my_agreement, "method 'onViewClicked'");
      goMyAgreementView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.go_bank_card_mana, "method 'onViewClicked'");
      goBankCardManaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.go_advice_feedback, "method 'onViewClicked'");
      goAdviceFeedbackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.cotact_customer, "method 'onViewClicked'");
      contactCustomerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.potrait, "method 'onViewClicked'");
      portraitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Reading the field into a local and checking it first makes a second unbind throw
      // IllegalStateException instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing these fields keeps the fragment from holding views of a layout that is being torn
      // down.
      target.mMessage = null;
      target.mHasLoginState = null;
      target.mNoLoginStub = null;
      target.mPhoneTv = null;

      // Each listener is removed before its view reference is dropped, because the listener closes
      // over the fragment and would otherwise keep it reachable from the view.
      messageView.setOnClickListener(null);
      messageView = null;
      goWithdrawView.setOnClickListener(null);
      goWithdrawView = null;
      goRechargeView.setOnClickListener(null);
      goRechargeView = null;
      goMyAccountView.setOnClickListener(null);
      goMyAccountView = null;
      goMyAgreementView.setOnClickListener(null);
      goMyAgreementView = null;
      goBankCardManaView.setOnClickListener(null);
      goBankCardManaView = null;
      goAdviceFeedbackView.setOnClickListener(null);
      goAdviceFeedbackView = null;
      contactCustomerView.setOnClickListener(null);
      contactCustomerView = null;
      portraitView.setOnClickListener(null);
      portraitView = null;

      // Cleared last, so the null check at the top fires on any later call.
      this.target = null;
    }
  }
}
