/*
 * Assigns the WebView and ProgressBar of XwH5PageActivity after the base binding has run, and
 * clears both on unbind. No listeners are attached, so there is nothing else to undo.
 */
package com.quavenor.firmbusiness.view;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavenor.firmbusiness.R;

/**
 * Binds the deposit page's WebView and progress bar; no click bindings.
 */
public class XwH5PageActivity$$ViewBinder<T extends XwH5PageActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new XwH5PageBinding<>(target, finder, source);
  }

  protected static class XwH5PageBinding<T extends XwH5PageActivity> extends BaseActivityBinding<T> {
    protected XwH5PageBinding(T target, Finder finder, Object source) {
      super(target, finder, source);

      // If either view is missing from the layout, bind fails here, so code that runs after
      // binding can use both without null checks.
      target.webview = finder.findRequiredViewAsType(source, R.id.wv_private, "field 'webview'", WebView.class);
      target.web_pb = finder.findRequiredViewAsType(source, R.id.web_pb, "field 'web_pb'", ProgressBar.class);
    }

    @Override
    public void unbind() {
      T target = this.target;

      super.unbind();

      target.webview = null;
      target.web_pb = null;
    }
  }
}
