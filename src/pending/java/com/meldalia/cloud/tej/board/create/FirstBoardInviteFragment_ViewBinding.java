/*
 * Binds a FirstBoardInviteFragment to four required views under a root view, setting its invite
 * button, invite text, button background and not-now label fields; unbind nulls the same four
 * fields and throws if called again.
 */
package com.meldalia.cloud.tej.board.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class FirstBoardInviteFragment_ViewBinding implements Unbinder {
  private FirstBoardInviteFragment target;

  @UiThread
  public FirstBoardInviteFragment_ViewBinding(FirstBoardInviteFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout, using the quoted field
    // name in its message; no click listeners are attached here.
    target._btnInviteAction = Utils.findRequiredViewAsType(source, R.id.btn_board_invite_floating_add, "field '_btnInviteAction'", FloatingActionButton.class);
    target._txtInviteText = Utils.findRequiredViewAsType(source, R.id.upload_text_textView, "field '_txtInviteText'", TextView.class);
    target._imgFabButtonBackground = Utils.findRequiredViewAsType(source, R.id.fab_button_ripple_background, "field '_imgFabButtonBackground'", ImageView.class);
    target._txtNotNow = Utils.findRequiredViewAsType(source, R.id.not_now, "field '_txtNotNow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran, and this check makes a second call fail.
    FirstBoardInviteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._btnInviteAction = null;
    target._txtInviteText = null;
    target._imgFabButtonBackground = null;
    target._txtNotNow = null;
  }
}
