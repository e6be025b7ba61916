/*
 * Connects an AddToBoardFragment to its board list and its no-boards text by id; unbind nulls both
 * fields and may run only once.
 */
package com.meldalia.cloud.tej.board.addboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.ui.EmptyRecyclerView;

import jio.cloud.drive.R;

public class AddToBoardFragment_ViewBinding implements Unbinder {
  private AddToBoardFragment target;

  @UiThread
  public AddToBoardFragment_ViewBinding(AddToBoardFragment target, View source) {
    this.target = target;

    // A layout without board_list, or with a view there that is not an EmptyRecyclerView, makes
    // this constructor throw.
    target.mBoardListRecyclerView = Utils.findRequiredViewAsType(source, R.id.board_list, "field 'mBoardListRecyclerView'", EmptyRecyclerView.class);
    target.noBoardsText = Utils.findRequiredViewAsType(source, R.id.text_no_boards, "field 'noBoardsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddToBoardFragment target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBoardListRecyclerView = null;
    target.noBoardsText = null;
  }
}
