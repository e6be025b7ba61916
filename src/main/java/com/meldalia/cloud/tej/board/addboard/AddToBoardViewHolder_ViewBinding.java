/*
 * Connects an AddToBoardViewHolder to its four card views by id, and unbind nulls those fields so
 * the holder no longer references them; unbind works only once per binding object.
 */
package com.meldalia.cloud.tej.board.addboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class AddToBoardViewHolder_ViewBinding implements Unbinder {
  private AddToBoardViewHolder target;

  @UiThread
  public AddToBoardViewHolder_ViewBinding(AddToBoardViewHolder target, View source) {
    this.target = target;

    target.mCoverPic = Utils.findRequiredViewAsType(source, R.id.board_cover_pic, "field 'mCoverPic'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.board_name_text, "field 'mName'", AMTextView.class);
    // Kept as a plain View because the holder only uses it as a click target; unlike the typed
    // lookups, no cast check is done.
    target.mParentView = Utils.findRequiredView(source, R.id.file_card_view_container_layout, "field 'mParentView'");
    target.selectedFile = Utils.findRequiredViewAsType(source, R.id.selected_part_board_iv_icon, "field 'selectedFile'", ShapeFontButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddToBoardViewHolder target = this.target;
    // Fails on a repeated unbind, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverPic = null;
    target.mName = null;
    target.mParentView = null;
    target.selectedFile = null;
  }
}
