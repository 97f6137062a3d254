/*
 * Connects the information input layout to its activity. The constructor finds four buttons,
 * stores each one in the activity and wires it, plus the next step view, to the shared
 * onViewClicked. unbind reverses this by nulling the activity fields and detaching every stored
 * listener.
 */
package com.quavenor.firmbusiness.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavenor.firmbusiness.R;

public class InfoInputActivity$$ViewBinder<T extends InfoInputActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InfoInputUnbinder<>(target, finder, source);
  }

  /**
   * Keeps its own reference to each of the five clickable views so unbind can remove their
   * listeners, including next_step, which has no activity field.
   */
  protected static class InfoInputUnbinder<T extends InfoInputActivity> extends BaseActivityBinding<T> {
    private View goOperatorAuthView;

    private View goDriverLicenceView;

    private View goPersonalInfoView;

    private View goContactView;

    private View nextStepView;

    protected InfoInputUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // Each lookup throws if the id is missing from source, using the quoted description that
      // names the field and method in the error. castView returns the view typed as a Button for
      // the field.
      view = finder.findRequiredView(source, R.id.go_operator_auth, "field 'mGoOperatorAuth' and method 'onViewClicked'");
      target.mGoOperatorAuth = (Button) finder.castView(view, R.id.go_operator_auth, "field 'mGoOperatorAuth'");
      goOperatorAuthView = view;
      // The debouncing listener lets only the first of several rapid taps through, so a double tap
      // opens a page once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.go_driver_licence, "field 'mGoDriverLicence' and method 'onViewClicked'");
      target.mGoDriverLicence = (Button) finder.castView(view, R.id.go_driver_licence, "field 'mGoDriverLicence'");
      goDriverLicenceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.go_personal_info, "field 'mGoPersonalInfo' and method 'onViewClicked'");
      target.mGoPersonalInfo = (Button) finder.castView(view, R.id.go_personal_info, "field 'mGoPersonalInfo'");
      goPersonalInfoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.go_contact, "field 'mGoContact' and method 'onViewClicked'");
      target.mGoContact = (Button) finder.castView(view, R.id.go_contact, "field 'mGoContact'");
      goContactView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.next_step, "method 'onViewClicked'");
      nextStepView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // target is captured before super.unbind() so the fields below are cleared on the activity
      // that was bound.
      T target = this.target;

      super.unbind();

      target.mGoOperatorAuth = null;
      target.mGoDriverLicence = null;
      target.mGoPersonalInfo = null;
      target.mGoContact = null;

      // Detaching the listeners matters because each anonymous listener captures target and would
      // keep the activity reachable from its views.
      goOperatorAuthView.setOnClickListener(null);
      goOperatorAuthView = null;
      goDriverLicenceView.setOnClickListener(null);
      goDriverLicenceView = null;
      goPersonalInfoView.setOnClickListener(null);
      goPersonalInfoView = null;
      goContactView.setOnClickListener(null);
      goContactView = null;
      nextStepView.setOnClickListener(null);
      nextStepView = null;
    }
  }
}
