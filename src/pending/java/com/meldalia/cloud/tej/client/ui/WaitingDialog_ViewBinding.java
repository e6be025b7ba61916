/*
 * Fills WaitingDialog's message text and loader image from the view tree and clears both in
 * unbind. The message lookup is optional, so mTitleView is null when the layout has no such view,
 * while a missing loader view throws.
 */
package com.meldalia.cloud.tej.client.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class WaitingDialog_ViewBinding implements Unbinder {
  private WaitingDialog target;

  @UiThread
  public WaitingDialog_ViewBinding(WaitingDialog target, View source) {
    this.target = target;

    target.mTitleView = Utils.findOptionalViewAsType(source, R.id.message, "field 'mTitleView'", TextView.class);
    target.mLoaderView = Utils.findRequiredViewAsType(source, R.id.waiting_loader, "field 'mLoaderView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mLoaderView = null;
  }
}
