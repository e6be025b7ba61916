/*
 * Attaches the cropper fragment's crop view and its confirm and cancel buttons from the given view
 * tree, and nulls those three fields on unbind. No click listeners are set here, so the fragment
 * handles the two buttons itself.
 */
package com.meldalia.cloud.tej.board.picker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.ui.cropper.CropImageView;

import jio.cloud.drive.R;

public class BoardImageCropperFragment_ViewBinding implements Unbinder {
  private BoardImageCropperFragment target;

  @UiThread
  public BoardImageCropperFragment_ViewBinding(BoardImageCropperFragment target, View source) {
    this.target = target;

    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
    target.mCropConfirmButton = Utils.findRequiredViewAsType(source, R.id.crop_confirm_button, "field 'mCropConfirmButton'", Button.class);
    target.mCropCancelButton = Utils.findRequiredViewAsType(source, R.id.crop_cancel_button, "field 'mCropCancelButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardImageCropperFragment target = this.target;
    // The check runs before anything is cleared, so a repeated unbind throws rather than touching
    // the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cropImageView = null;
    target.mCropConfirmButton = null;
    target.mCropCancelButton = null;
  }
}
