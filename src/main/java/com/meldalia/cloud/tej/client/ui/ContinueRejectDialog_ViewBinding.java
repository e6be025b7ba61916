/*
 * Looks up the message text view in the inflated dialog layout and stores it in the dialog's
 * mTitleView, then clears that reference on unbind.
 */
package com.meldalia.cloud.tej.client.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class ContinueRejectDialog_ViewBinding implements Unbinder {
  private ContinueRejectDialog target;

  @UiThread
  public ContinueRejectDialog_ViewBinding(ContinueRejectDialog target, View source) {
    this.target = target;

    // Throws if no view with that id exists or if it is not a TextView; the quoted field name goes
    // into the error message.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.message, "field 'mTitleView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ContinueRejectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
  }
}
