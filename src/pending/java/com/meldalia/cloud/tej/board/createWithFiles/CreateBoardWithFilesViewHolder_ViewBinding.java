/*
 * Binds a CreateBoardWithFilesViewHolder to four required views inside one item view, and unbind
 * nulls them again, throwing on a second call.
 */
package com.meldalia.cloud.tej.board.createWithFiles;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class CreateBoardWithFilesViewHolder_ViewBinding implements Unbinder {
  private CreateBoardWithFilesViewHolder target;

  @UiThread
  public CreateBoardWithFilesViewHolder_ViewBinding(CreateBoardWithFilesViewHolder target,
      View source) {
    this.target = target;

    target.mCoverPic = Utils.findRequiredViewAsType(source, R.id.thumbnail_preview, "field 'mCoverPic'", ImageView.class);
    // findRequiredViewAsType checks that the view is a ShapeFontButton, so a layout with another
    // widget at this id fails here.
    target.mDefaultIcon = Utils.findRequiredViewAsType(source, R.id.default_place_holder_image_preview, "field 'mDefaultIcon'", ShapeFontButton.class);
    // mParentView and mSelectedIcon use findRequiredView without a type, so any View subclass is
    // accepted for them.
    target.mParentView = Utils.findRequiredView(source, R.id.file_card_view_container_layout, "field 'mParentView'");
    target.mSelectedIcon = Utils.findRequiredView(source, R.id.selected_part_file_iv_icon, "field 'mSelectedIcon'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // No listeners are set in this binding, so unbind only has to clear the four fields.
    CreateBoardWithFilesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverPic = null;
    target.mDefaultIcon = null;
    target.mParentView = null;
    target.mSelectedIcon = null;
  }
}
