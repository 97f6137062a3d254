/*
 * Connects ConsumnLastStepActivity to its layout. bind returns a new binding whose constructor
 * first lets BaseActivityBinding do its own work. It then looks up the six DataItemView rows and
 * the protocol TextView by id, stores them in the activity's package fields, and routes clicks on
 * the sign view to onViewClicked. unbind clears the same fields and detaches that listener, so
 * both lists must name the same members.
 */
package com.quavenor.firmbusiness.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.customview.DataItemView;

/**
 * Binds the loan terms rows, the protocol text and the sign button.
 */
public class ConsumnLastStepActivity$$ViewBinder<T extends ConsumnLastStepActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call makes a new binding; the returned Unbinder is what later releases these views.
    return new ConsumnLastStepBinding<>(target, finder, source);
  }

  protected static class ConsumnLastStepBinding<T extends ConsumnLastStepActivity> extends BaseActivityBinding<T> {
    private View signView;

    protected ConsumnLastStepBinding(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // findRequiredViewAsType fails, using the quoted description in its message, when the id is
      // absent or the view has another type. A layout missing any of these ids therefore breaks at
      // bind time instead of later on a null field.
      target.mAmountItem = finder.findRequiredViewAsType(source, R.id.amount_item, "field 'mAmountItem'", DataItemView.class);
      target.mDeadlineItem = finder.findRequiredViewAsType(source, R.id.deadline_item, "field 'mDeadlineItem'", DataItemView.class);
      target.mRepayWayItem = finder.findRequiredViewAsType(source, R.id.repay_way_item, "field 'mRepayWayItem'", DataItemView.class);
      target.mRateItem = finder.findRequiredViewAsType(source, R.id.rate_item, "field 'mRateItem'", DataItemView.class);
      target.mAmountMonthlyRepay = finder.findRequiredViewAsType(source, R.id.amount_monty_repay, "field 'mAmountMonthlyRepay'", DataItemView.class);
      target.mRepayDayItem = finder.findRequiredViewAsType(source, R.id.repay_day_item, "field 'mRepayDayItem'", DataItemView.class);
      target.mProtocolText = finder.findRequiredViewAsType(source, R.id.protocol_text, "field 'mProtocolText'", TextView.class);
      // The sign view is found but not stored on the activity; the binding keeps it in signView so
      // unbind can detach the listener.
      view = finder.findRequiredView(source, R.id.sign, "method 'onViewClicked'");
      signView = view;
      // The debouncing listener drops a second click that arrives before the main looper resets
      // it, so a quick double tap calls onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked();
        }
      });
    }

    @Override
    public void unbind() {
      // The target is read into a local before super.unbind() runs, so the clearing below does not
      // depend on this.target afterwards.
      T target = this.target;

      super.unbind();

      target.mAmountItem = null;
      target.mDeadlineItem = null;
      target.mRepayWayItem = null;
      target.mRateItem = null;
      target.mAmountMonthlyRepay = null;
      target.mRepayDayItem = null;
      target.mProtocolText = null;

      // Removing the listener drops the anonymous class's hold on the activity.
      signView.setOnClickListener(null);
      signView = null;
    }
  }
}
