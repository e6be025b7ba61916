/*
 * Binds HelpAndLegalActivity's help list and toolbar container to its fields, with no click
 * handlers. Both views are required, so a missing id or wrong type fails the constructor. unbind
 * nulls both fields and throws if the binding was already cleared.
 */
package com.meldalia.cloud.tej.client.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class HelpAndLegalActivity_ViewBinding implements Unbinder {
  private HelpAndLegalActivity target;

  @UiThread
  public HelpAndLegalActivity_ViewBinding(HelpAndLegalActivity target, View source) {
    this.target = target;

    target.mHelpListview = Utils.findRequiredViewAsType(source, R.id.help_item_listview, "field 'mHelpListview'", ListView.class);
    // The toolbar is typed as FrameLayout, so the view at this id must be a FrameLayout or a
    // subclass of it.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpAndLegalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHelpListview = null;
    target.mToolbar = null;
  }
}
