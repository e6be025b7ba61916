/*
 * Binds the file-type icon and the cancel icon of the circular progress view, both ShapeFontButton
 * instances, and releases them on unbind.
 */
package com.meldalia.cloud.tej.client.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class CircularProgressView_ViewBinding implements Unbinder {
  private CircularProgressView target;

  @UiThread
  public CircularProgressView_ViewBinding(CircularProgressView target, View source) {
    this.target = target;

    target.mFileIcon = Utils.findRequiredViewAsType(source, R.id.progress_file_icon, "field 'mFileIcon'", ShapeFontButton.class);
    // A layout without upload_progress_cancel_icon makes this constructor throw, after mFileIcon
    // has already been set.
    target.mCancelIcon = Utils.findRequiredViewAsType(source, R.id.upload_progress_cancel_icon, "field 'mCancelIcon'", ShapeFontButton.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CircularProgressView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is cleared, a repeated unbind throws rather than silently succeeding.
    this.target = null;

    target.mFileIcon = null;
    target.mCancelIcon = null;
  }
}
