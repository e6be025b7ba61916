/*
 * Wires an AddToBoardActivity to its toolbar and title views: the constructor looks up each view
 * by id in the given root and stores it on the activity's fields, and unbind nulls them again, so
 * it runs once, after construction, on the UI thread.
 */
package com.meldalia.cloud.tej.board.addboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;

import jio.cloud.drive.R;

public class AddToBoardActivity_ViewBinding implements Unbinder {
  private AddToBoardActivity target;

  @UiThread
  public AddToBoardActivity_ViewBinding(AddToBoardActivity target, View source) {
    this.target = target;

    // Throws if the id is absent from source or the view there is not a Toolbar; the quoted text
    // only names the field in that error.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.lbl_board_title, "field 'mTitle'", AMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddToBoardActivity target = this.target;
    // A second unbind fails here, because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTitle = null;
  }
}
