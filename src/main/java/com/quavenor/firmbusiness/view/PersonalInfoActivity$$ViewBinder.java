/*
 * Binds the views of PersonalInfoActivity for ButterKnife. bind returns a BindingHolder whose
 * constructor looks up each required view in source, casts it into the activity's field and
 * attaches click listeners; its unbind later reverses that work. All seven click listeners forward
 * to the single target.onViewClicked, which tells the views apart by id. The holder keeps its own
 * references to the clicked views so unbind can detach their listeners, including submit, which
 * has no matching field on the activity. unbind dereferences each saved view without a null check,
 * so it relies on the constructor having completed.
 */
package com.quavenor.firmbusiness.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.customview.DataItemView;

public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each bind call creates a fresh holder, and the returned Unbinder is the handle for clearing
    // that one binding.
    return new BindingHolder<>(target, finder, source);
  }

  protected static class BindingHolder<T extends PersonalInfoActivity> extends BaseActivity$$ViewBinder.BaseActivityBinding<T> {
    /**
     * One reference is kept for each view that receives a listener, so unbind can remove that
     * listener; the target's own fields are cleared separately.
     */
    private View marriageStateItemView;

    private View marriageCertView;

    private View educationItemView;

    private View educationCertView;

    private View houseItemView;

    private View houseCertView;

    private View submitView;

    protected BindingHolder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // findRequiredView throws when the id is absent from source, and the description string
      // names the field and method in that error. The same view is then cast into a DataItemView
      // field, so the layout must declare this id with a matching type.
      view = finder.findRequiredView(source, R.id.marriage_state_item, "field 'mMarriageStateItem' and method 'onViewClicked'");
      target.mMarriageStateItem = (DataItemView) finder.castView(view, R.id.marriage_state_item, "field 'mMarriageStateItem'");
      marriageStateItemView = view;
      // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
      // reaches onViewClicked once.
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.marriage_cert, "field 'mMarriageCert' and method 'onViewClicked'");
      target.mMarriageCert = (ImageView) finder.castView(view, R.id.marriage_cert, "field 'mMarriageCert'");
      marriageCertView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.education_item, "field 'mEducationItem' and method 'onViewClicked'");
      target.mEducationItem = (DataItemView) finder.castView(view, R.id.education_item, "field 'mEducationItem'");
      educationItemView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.education_cert, "field 'mEducationCert' and method 'onViewClicked'");
      target.mEducationCert = (ImageView) finder.castView(view, R.id.education_cert, "field 'mEducationCert'");
      educationCertView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.house_item, "field 'mHouseItem' and method 'onViewClicked'");
      target.mHouseItem = (DataItemView) finder.castView(view, R.id.house_item, "field 'mHouseItem'");
      houseItemView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.house_cert, "field 'mHouseCert' and method 'onViewClicked'");
      target.mHouseCert = (ImageView) finder.castView(view, R.id.house_cert, "field 'mHouseCert'");
      houseCertView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // These two views are bound without listeners, so the holder keeps no reference to them.
      target.mDetailAddressInput = finder.findRequiredViewAsType(source, R.id.detail_address_input, "field 'mDetailAddressInput'", EditText.class);
      target.mMarriagePicLayout = finder.findRequiredView(source, R.id.marriage_pic_layout, "field 'mMarriagePicLayout'");
      // submit has a click handler but no activity field, so submitView is the only record of it.
      view = finder.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
      submitView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override
    public void unbind() {
      // target is read into a local first so the fields below are cleared through it, whatever
      // super.unbind() does to this.target.
      T target = this.target;

      super.unbind();

      target.mMarriageStateItem = null;
      target.mMarriageCert = null;
      target.mEducationItem = null;
      target.mEducationCert = null;
      target.mHouseItem = null;
      target.mHouseCert = null;
      target.mDetailAddressInput = null;
      target.mMarriagePicLayout = null;

      // Removing each listener drops that listener's captured reference to target before the
      // holder's own view reference is nulled.
      marriageStateItemView.setOnClickListener(null);
      marriageStateItemView = null;
      marriageCertView.setOnClickListener(null);
      marriageCertView = null;
      educationItemView.setOnClickListener(null);
      educationItemView = null;
      educationCertView.setOnClickListener(null);
      educationCertView = null;
      houseItemView.setOnClickListener(null);
      houseItemView = null;
      houseCertView.setOnClickListener(null);
      houseCertView = null;
      submitView.setOnClickListener(null);
      submitView = null;
    }
  }
}
