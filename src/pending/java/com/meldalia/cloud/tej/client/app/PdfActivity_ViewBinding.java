/*
 * Binds PdfActivity's toolbar, pager container and retry button, and sends retry clicks to
 * onClickProgress. The retry button is looked up once and used twice: it is cast to
 * CircularProgressButton for the progressIndicator field and is given the click listener. unbind()
 * clears the fields, detaches the listener and throws on a second call.
 */
package com.meldalia.cloud.tej.client.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.CircularProgressButton;

import jio.cloud.drive.R;

public class PdfActivity_ViewBinding implements Unbinder {
  private PdfActivity target;

  private View retryButtonView;

  @UiThread
  public PdfActivity_ViewBinding(PdfActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.anim_toolbar, "field 'mToolbar'", Toolbar.class);
    target.pagerContainer = Utils.findRequiredViewAsType(source, R.id.pdfViewPagerContainer, "field 'pagerContainer'", FrameLayout.class);
    retryButtonView = Utils.findRequiredView(source, R.id.retry_button, "field 'progressIndicator' and method 'onClickProgress'");
    // castView checks the type of the view already found, so a retry_button that is not a
    // CircularProgressButton throws here even though the lookup succeeded.
    target.progressIndicator = Utils.castView(retryButtonView, R.id.retry_button, "field 'progressIndicator'", CircularProgressButton.class);
    retryButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is not passed on, because onClickProgress takes no arguments.
        target.onClickProgress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PdfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.pagerContainer = null;
    target.progressIndicator = null;

    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
