/*
 * Connects SharePickerActivity to its layout. The constructor finds the two texts, the upload
 * button, the close and back views and the bottom bar by id, and stores them in the activity's
 * fields. unbind nulls those fields once and throws on any later call. No click listeners are set
 * here.
 */
package com.meldalia.cloud.tej.client.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class SharePickerActivity_ViewBinding implements Unbinder {
  private SharePickerActivity target;

  @UiThread
  public SharePickerActivity_ViewBinding(SharePickerActivity target, View source) {
    // Kept until unbind, where it is set to null; that null is what marks a repeated unbind.
    this.target = target;

    target.mSelectedText = Utils.findRequiredViewAsType(source, R.id.picker_text_selected, "field 'mSelectedText'", TextView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.picker_title_text, "field 'mTitleText'", TextView.class);
    target.mUploadButton = Utils.findRequiredViewAsType(source, R.id.picker_upload_button, "field 'mUploadButton'", Button.class);
    // mCloseButton and mBackButton are found as plain View, so no type check is made for them,
    // while the other fields are checked against their declared classes.
    target.mCloseButton = Utils.findRequiredView(source, R.id.picker_close_button, "field 'mCloseButton'");
    target.parentView = Utils.findRequiredViewAsType(source, R.id.picker_bottom_bar, "field 'parentView'", RelativeLayout.class);
    target.mBackButton = Utils.findRequiredView(source, R.id.picker_back_button, "field 'mBackButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePickerActivity target = this.target;
    // Throws IllegalStateException on a second unbind, so the caller has to call this at most once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectedText = null;
    target.mTitleText = null;
    target.mUploadButton = null;
    target.mCloseButton = null;
    target.parentView = null;
    target.mBackButton = null;
  }
}
