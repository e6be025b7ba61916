/*
 * Binds the header's single SlidingTabLayout field and clears it in unbind(). The tab layout must
 * exist with that type or construction throws, and a second unbind() throws IllegalStateException.
 */
package com.meldalia.cloud.tej.client.frag.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.ui.SlidingTabLayout;

import jio.cloud.drive.R;

public class IncomingHeaderViewHolder_ViewBinding implements Unbinder {
  private IncomingHeaderViewHolder target;

  @UiThread
  public IncomingHeaderViewHolder_ViewBinding(IncomingHeaderViewHolder target, View source) {
    this.target = target;

    // getPageTitle() reads resources through this field, so titles can only be resolved between
    // this assignment and unbind().
    target.mIncomingTabs = Utils.findRequiredViewAsType(source, R.id.incoming_tabs, "field 'mIncomingTabs'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomingHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIncomingTabs = null;
  }
}
