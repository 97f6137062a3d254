/*
 * Binds the signing screen's web view, error page, retry indicator and progress bar to the
 * activity's fields. None of them gets a click listener here, so unbind only clears the four
 * fields after the base class has released its own.
 */
package com.quavenor.firmbusiness.view;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavenor.firmbusiness.R;

public class FddSignActivity$$ViewBinder<T extends FddSignActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new FddSignBinder<T>(target, finder, source);
  }

  protected static class FddSignBinder<T extends FddSignActivity> extends BaseActivityBinding<T> {
    /**
     * findRequiredViewAsType both checks that each id exists and casts the view to the given
     * class, so a layout that swaps in another widget type fails here at bind time.
     */
    protected FddSignBinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.webview = finder.findRequiredViewAsType(source, R.id.wv_private, "field 'webview'", WebView.class);
      target.ll_error_page = finder.findRequiredViewAsType(source, R.id.ll_error_page, "field 'll_error_page'", LinearLayout.class);
      target.avloadingIndicatorView = finder.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'", ImageView.class);
      target.web_pb = finder.findRequiredViewAsType(source, R.id.web_pb, "field 'web_pb'", ProgressBar.class);
    }

    @Override
    public void unbind() {
      // Read before super.unbind so the fields can still be cleared if the base class drops its
      // target reference.
      T target = this.target;
      super.unbind();
      target.webview = null;
      target.ll_error_page = null;
      target.avloadingIndicatorView = null;
      target.web_pb = null;
    }
  }
}
