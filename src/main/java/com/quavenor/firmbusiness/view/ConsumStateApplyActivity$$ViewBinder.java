/*
 * Wires ConsumStateApplyActivity's layout to the activity after the base binding has set the title
 * bar. Six required views go into the activity's fields, and four views route clicks to
 * onViewClicked: the two picker rows, check_staff and next_step. The binding keeps its own
 * references to those four views so that unbind can detach their listeners after it clears the
 * fields.
 */
package com.quavenor.firmbusiness.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.customview.DataItemView;

/**
 * Binds the apply screen; the two picker rows are fields and click targets.
 */
public class ConsumStateApplyActivity$$ViewBinder<T extends ConsumStateApplyActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ConsumStateApplyBinding<>(target, finder, source);
  }

  protected static class ConsumStateApplyBinding<T extends ConsumStateApplyActivity> extends BaseActivityBinding<T> {
    private View productTypeItemView;
    private View periodItemView;
    private View checkStaffView;
    private View nextStepView;

    protected ConsumStateApplyBinding(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // findRequiredView throws when the id is absent from the layout; the description string
      // names the field and method in that error.
      view = finder.findRequiredView(source, R.id.product_type_item, "field 'mProductTypeItem' and method 'onViewClicked'");
      // The row is looked up as a plain View first because the same view is both a field and a
      // click target; castView then checks that it is a DataItemView.
      target.mProductTypeItem = (DataItemView) finder.castView(view, R.id.product_type_item, "field 'mProductTypeItem'");
      productTypeItemView = view;
      // Each click target gets its own debouncing listener, and every one of them calls the same
      // onViewClicked, which switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.period_item, "field 'mPeriodItem' and method 'onViewClicked'");
      target.mPeriodItem = (DataItemView) finder.castView(view, R.id.period_item, "field 'mPeriodItem'");
      periodItemView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // These four views are fields only and get no listener.
      target.mAmountInput = finder.findRequiredViewAsType(source, R.id.amount_input, "field 'mAmountInput'", EditText.class);
      target.mMonthlyRepay = finder.findRequiredViewAsType(source, R.id.monthly_repay, "field 'mMonthlyRepay'", TextView.class);
      target.mStaffNoInput = finder.findRequiredViewAsType(source, R.id.staff_no_input, "field 'mStaffNoInput'", EditText.class);
      target.mBranchName = finder.findRequiredViewAsType(source, R.id.branch_name, "field 'mBranchName'", TextView.class);
      // check_staff and next_step are click targets only; no activity field holds them, so this
      // binding keeps the only reference used to detach them.
      view = finder.findRequiredView(source, R.id.check_staff, "method 'onViewClicked'");
      checkStaffView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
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
      // The target is taken before super.unbind, which sets this.target to null and throws if the
      // bindings were already cleared, so a second unbind stops there.
      T target = this.target;

      super.unbind();

      target.mProductTypeItem = null;
      target.mPeriodItem = null;
      target.mAmountInput = null;
      target.mMonthlyRepay = null;
      target.mStaffNoInput = null;
      target.mBranchName = null;

      // Removing the listeners stops the views from holding the activity through their click
      // callbacks.
      productTypeItemView.setOnClickListener(null);
      productTypeItemView = null;
      periodItemView.setOnClickListener(null);
      periodItemView = null;
      checkStaffView.setOnClickListener(null);
      checkStaffView = null;
      nextStepView.setOnClickListener(null);
      nextStepView = null;
    }
  }
}
