/*
 * Fills three icon fields of a BoardDetailViewHolder from its item view and clears them on unbind.
 * Every lookup is optional, so item layouts that lack an id still bind and simply leave that field
 * null.
 */
package com.meldalia.cloud.tej.board.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class BoardDetailViewHolder_ViewBinding implements Unbinder {
  private BoardDetailViewHolder target;

  @UiThread
  public BoardDetailViewHolder_ViewBinding(BoardDetailViewHolder target, View source) {
    this.target = target;

    // Optional lookup: if the item layout has no offline_icon_details_board, offlineView is set to
    // null instead of throwing. Code using these fields must handle null.
    target.offlineView = Utils.findOptionalViewAsType(source, R.id.offline_icon_details_board, "field 'offlineView'", ShapeFontButton.class);
    target.selectionCheck = Utils.findOptionalViewAsType(source, R.id.selected_icon_board_detail, "field 'selectionCheck'", ShapeFontButton.class);
    target.showOptionMenu = Utils.findOptionalViewAsType(source, R.id.expand_icon, "field 'showOptionMenu'", ShapeFontButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardDetailViewHolder target = this.target;
    // Unbind succeeds once; after that the target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offlineView = null;
    target.selectionCheck = null;
    target.showOptionMenu = null;
  }
}
