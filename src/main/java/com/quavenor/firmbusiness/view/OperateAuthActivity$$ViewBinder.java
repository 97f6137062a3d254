/*
 * Binds the web page activity's toolbar, web view, error page, retry indicator and progress bar
 * after the base activity bindings, and clears all five fields on unbind. Each lookup is required,
 * so a layout missing any of these ids fails binding instead of leaving a null field.
 */
package com.quavenor.firmbusiness.view;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.customview.CustomToolStatusbar;

public class OperateAuthActivity$$ViewBinder<T extends OperateAuthActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new OperateAuthActivityUnbinder<>(target, finder, source);
  }

  protected static class OperateAuthActivityUnbinder<T extends OperateAuthActivity> extends BaseActivity$$ViewBinder.BaseActivityBinding<T> {
    protected OperateAuthActivityUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mCustombar = finder.findRequiredViewAsType(source, R.id.custom_status_toolbar, "field 'mCustombar'", CustomToolStatusbar.class);
      target.webview = finder.findRequiredViewAsType(source, R.id.wv_private, "field 'webview'", WebView.class);
      target.ll_error_page = finder.findRequiredViewAsType(source, R.id.ll_error_page, "field 'll_error_page'", LinearLayout.class);
      target.avloadingIndicatorView = finder.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'", ImageView.class);
      target.web_pb = finder.findRequiredViewAsType(source, R.id.web_pb, "field 'web_pb'", ProgressBar.class);
    }

    @Override
    public void unbind() {
      T target = this.target;

      // Base bindings are released first, then this class's five fields. The local target keeps
      // the fields reachable whatever the base unbind does to this.target.
      super.unbind();
      target.mCustombar = null;
      target.webview = null;
      target.ll_error_page = null;
      target.avloadingIndicatorView = null;
      target.web_pb = null;
    }
  }
}
