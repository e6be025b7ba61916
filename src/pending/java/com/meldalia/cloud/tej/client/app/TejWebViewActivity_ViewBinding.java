/*
 * Connects TejWebViewActivity to its layout. The constructor stores the web view, the error layout
 * and the toolbar in the activity's fields, and unbind nulls them once. No click handling is set
 * up here.
 */
package com.meldalia.cloud.tej.client.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class TejWebViewActivity_ViewBinding implements Unbinder {
  private TejWebViewActivity target;

  @UiThread
  public TejWebViewActivity_ViewBinding(TejWebViewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", LinearLayout.class);
    // The toolbar is looked up as a FrameLayout, so the view with id toolbar must be a FrameLayout
    // or one of its subclasses, or the lookup throws.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TejWebViewActivity target = this.target;
    // A second call throws because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mErrorLayout = null;
    target.mToolbar = null;
  }
}
