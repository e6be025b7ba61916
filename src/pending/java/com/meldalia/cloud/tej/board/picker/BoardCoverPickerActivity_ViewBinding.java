/*
 * Looks up the add-selected-file button in the activity's view tree and stores it on the activity.
 * On unbind it clears that reference, so the activity keeps no view after teardown.
 */
package com.meldalia.cloud.tej.board.picker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class BoardCoverPickerActivity_ViewBinding implements Unbinder {
  private BoardCoverPickerActivity target;

  @UiThread
  public BoardCoverPickerActivity_ViewBinding(BoardCoverPickerActivity target, View source) {
    this.target = target;

    target.mBtnAddSelectedFile = Utils.findRequiredViewAsType(source, R.id.btn_add_selected_file, "field 'mBtnAddSelectedFile'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardCoverPickerActivity target = this.target;
    // The check runs before target is cleared, so a second unbind throws instead of passing
    // silently, and it leaves the fields untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnAddSelectedFile = null;
  }
}
