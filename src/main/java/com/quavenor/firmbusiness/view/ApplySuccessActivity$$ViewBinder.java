/*
 * Adds one binding to the base activity binding: clicks on the confirm view go to the activity's
 * no-argument onViewClicked, and unbind removes that listener after the base binding is unbound.
 */
package com.quavenor.firmbusiness.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavenor.firmbusiness.R;

public class ApplySuccessActivity$$ViewBinder<T extends ApplySuccessActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ApplySuccessBinding<>(target, finder, source);
  }

  protected static class ApplySuccessBinding<T extends ApplySuccessActivity> extends BaseActivityBinding<T> {
    private View confirmView;

    protected ApplySuccessBinding(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      view = finder.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
      confirmView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // The activity's handler takes no parameters, so the clicked view is not passed on.
          target.onViewClicked();
        }
      });
    }

    @Override
    public void unbind() {
      // This unbind never touches target, so unlike the other screens it needs no local copy taken
      // before super.unbind.
      super.unbind();

      confirmView.setOnClickListener(null);
      confirmView = null;

    }
  }
}
