/*
 * Attaches the cropping fragment's crop view, confirm and cancel buttons and progress bar to views
 * in a layout. unbind detaches them so the fragment stops holding them.
 */
package com.meldalia.cloud.tej.client.picker.ui.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.ui.cropper.CropImageView;

import jio.cloud.drive.R;

public class ImageCropperFragment_ViewBinding implements Unbinder {
  private ImageCropperFragment target;

  @UiThread
  public ImageCropperFragment_ViewBinding(ImageCropperFragment target, View source) {
    this.target = target;

    // Each lookup is required and typed: a missing id or a view of another type throws, with the
    // quoted field name in the message.
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
    target.mCropConfirmButton = Utils.findRequiredViewAsType(source, R.id.crop_confirm_button, "field 'mCropConfirmButton'", Button.class);
    target.mCropCancelButton = Utils.findRequiredViewAsType(source, R.id.crop_cancel_button, "field 'mCropCancelButton'", Button.class);
    target.mImageProgress = Utils.findRequiredViewAsType(source, R.id.imageProgress, "field 'mImageProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageCropperFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here rather than running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cropImageView = null;
    target.mCropConfirmButton = null;
    target.mCropCancelButton = null;
    target.mImageProgress = null;
  }
}
