/*
 * Fills the view holder's five view fields from its item view when ButterKnife.bind runs in the
 * holder's constructor, and nulls them on unbind. Each lookup throws IllegalStateException naming
 * the field if the item layout lacks that id. A layout missing any one of the five views therefore
 * fails at construction rather than later in bind.
 */
package com.meldalia.cloud.tej.board.picker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class BoardCoverPickerViewHolder_ViewBinding implements Unbinder {
  private BoardCoverPickerViewHolder target;

  @UiThread
  public BoardCoverPickerViewHolder_ViewBinding(BoardCoverPickerViewHolder target, View source) {
    this.target = target;

    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.picker_grid_cell, "field 'mMainLayout'", RelativeLayout.class);
    target.mGridItemType = Utils.findRequiredViewAsType(source, R.id.picker_grid_type, "field 'mGridItemType'", ShapeFontButton.class);
    target.mGridItemImage = Utils.findRequiredViewAsType(source, R.id.picker_grid_image, "field 'mGridItemImage'", ImageView.class);
    // Looked up without a cast because the field is declared as a plain View.
    target.mSelectedShadow = Utils.findRequiredView(source, R.id.selected_shadow, "field 'mSelectedShadow'");
    target.tickImage = Utils.findRequiredViewAsType(source, R.id.picker_grid_status, "field 'tickImage'", ShapeFontButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardCoverPickerViewHolder target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLayout = null;
    target.mGridItemType = null;
    target.mGridItemImage = null;
    target.mSelectedShadow = null;
    target.tickImage = null;
  }
}
