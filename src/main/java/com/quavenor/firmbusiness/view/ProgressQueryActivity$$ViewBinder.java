/*
 * Binds the eleven views that ProgressQueryActivity declares with @BindView, looking each one up
 * by id in source and casting it to the field's type, and nulls those fields again in unbind. No
 * click listeners are attached here, so the holder keeps no view references of its own, and unbind
 * only clears target fields. Every lookup is required: a missing id or a mismatched type makes the
 * constructor throw instead of leaving a field null.
 */
package com.quavenor.firmbusiness.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.customview.DataItemView;
import com.quavenor.firmbusiness.customview.ptrrefresh.CustomPtrFrameLayout;

public class ProgressQueryActivity$$ViewBinder<T extends ProgressQueryActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each bind gets a new holder, and its unbind undoes only that binding.
    return new BindingHolder<>(target, finder, source);
  }

  protected static class BindingHolder<T extends ProgressQueryActivity> extends BaseActivity$$ViewBinder.BaseActivityBinding<T> {
    protected BindingHolder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mStateLayout = finder.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", LinearLayout.class);
      target.mAmountItem = finder.findRequiredViewAsType(source, R.id.amount_item, "field 'mAmountItem'", DataItemView.class);
      target.mDeadlineItem = finder.findRequiredViewAsType(source, R.id.deadline_item, "field 'mDeadlineItem'", DataItemView.class);
      target.mRepayWayItem = finder.findRequiredViewAsType(source, R.id.repay_way_item, "field 'mRepayWayItem'", DataItemView.class);
      // The field mAmountMonthlyRepay is looked up under the id amount_monty_repay, so renaming
      // either one must keep the pair consistent with the layout.
      target.mAmountMonthlyRepay = finder.findRequiredViewAsType(source, R.id.amount_monty_repay, "field 'mAmountMonthlyRepay'", DataItemView.class);
      target.mRepayDayItem = finder.findRequiredViewAsType(source, R.id.repay_day_item, "field 'mRepayDayItem'", DataItemView.class);
      target.mScrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
      target.mRefreshContainer = finder.findRequiredViewAsType(source, R.id.refresh_container, "field 'mRefreshContainer'", CustomPtrFrameLayout.class);
      target.mStateTitle = finder.findRequiredViewAsType(source, R.id.state_title, "field 'mStateTitle'", TextView.class);
      target.mStateTip = finder.findRequiredViewAsType(source, R.id.state_tip, "field 'mStateTip'", TextView.class);
      target.mProgressGraphic = finder.findRequiredViewAsType(source, R.id.progress_graphic, "field 'mProgressGraphic'", ImageView.class);
    }

    @Override
    public void unbind() {
      // target is read into a local before super.unbind(), so the clearing below works through it
      // whatever the parent does to this.target.
      T target = this.target;

      super.unbind();

      // Once these fields are null, later calls into the activity see null views, which is why
      // stopRefresh checks mRefreshContainer first.
      target.mStateLayout = null;
      target.mAmountItem = null;
      target.mDeadlineItem = null;
      target.mRepayWayItem = null;
      target.mAmountMonthlyRepay = null;
      target.mRepayDayItem = null;
      target.mScrollView = null;
      target.mRefreshContainer = null;
      target.mStateTitle = null;
      target.mStateTip = null;
      target.mProgressGraphic = null;
    }
  }
}
