/*
 * Looks up the loading container in BoardInviteMemberActivity's layout and assigns it to
 * loaderContainer as a RelativeLayout. unbind() clears that field, and calling it twice throws
 * IllegalStateException.
 */
package com.meldalia.cloud.tej.board.invite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class BoardInviteMemberActivity_ViewBinding implements Unbinder {
  private BoardInviteMemberActivity target;

  @UiThread
  public BoardInviteMemberActivity_ViewBinding(BoardInviteMemberActivity target, View source) {
    this.target = target;

    target.loaderContainer = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'loaderContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardInviteMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loaderContainer = null;
  }
}
