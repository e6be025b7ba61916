/*
 * Binds the single subtitle field of a NoMembersPreview and clears it on unbind, which may succeed
 * only once.
 */
package com.meldalia.cloud.tej.board.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class NoMembersPreview_ViewBinding implements Unbinder {
  private NoMembersPreview target;

  @UiThread
  public NoMembersPreview_ViewBinding(NoMembersPreview target, View source) {
    this.target = target;

    // Required lookup; a layout without this id, or with a non-TextView under it, throws here.
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.no_members_board_subtitle, "field 'subTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoMembersPreview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subTitle = null;
  }
}
