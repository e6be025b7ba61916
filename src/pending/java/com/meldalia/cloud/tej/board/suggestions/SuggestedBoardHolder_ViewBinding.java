/*
 * Fills the suggested board holder's cover image, default icon, parent view and selected icon from
 * its item view, and nulls all four on unbind. The cover is cast to ImageView and the default icon
 * to ShapeFontButton, while the parent and selected icon stay plain Views. Only the first two
 * lookups therefore check the view type.
 */
package com.meldalia.cloud.tej.board.suggestions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class SuggestedBoardHolder_ViewBinding implements Unbinder {
  private SuggestedBoardHolder target;

  @UiThread
  public SuggestedBoardHolder_ViewBinding(SuggestedBoardHolder target, View source) {
    this.target = target;

    target.mCoverPic = Utils.findRequiredViewAsType(source, R.id.thumbnail_preview, "field 'mCoverPic'", ImageView.class);
    target.mDefaultIcon = Utils.findRequiredViewAsType(source, R.id.default_place_holder_image_preview, "field 'mDefaultIcon'", ShapeFontButton.class);
    target.mParentView = Utils.findRequiredView(source, R.id.file_card_view_container_layout, "field 'mParentView'");
    target.mSelectedIcon = Utils.findRequiredView(source, R.id.selected_part_file_iv_icon, "field 'mSelectedIcon'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestedBoardHolder target = this.target;
    // A repeated unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverPic = null;
    target.mDefaultIcon = null;
    target.mParentView = null;
    target.mSelectedIcon = null;
  }
}
