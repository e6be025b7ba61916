/*
 * Looks up the picker's title and selection texts, upload button, close and back views and bottom
 * bar in the inflated layout and assigns them to the activity's fields. Unbind clears all six and
 * may run only once per binding.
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

public class UploadFileFromTejActivity_ViewBinding implements Unbinder {
  private UploadFileFromTejActivity target;

  @UiThread
  public UploadFileFromTejActivity_ViewBinding(UploadFileFromTejActivity target,
      View source) {
    this.target = target;

    // Each typed lookup fails if the id is missing under source or the view is not of the given
    // class.
    target.mSelectedText = Utils.findRequiredViewAsType(source, R.id.picker_text_selected, "field 'mSelectedText'", TextView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.picker_title_text, "field 'mTitleText'", TextView.class);
    target.mUploadButton = Utils.findRequiredViewAsType(source, R.id.picker_upload_button, "field 'mUploadButton'", Button.class);
    // The close and back views are bound as plain View with no type check, unlike the typed
    // lookups around them.
    target.mCloseButton = Utils.findRequiredView(source, R.id.picker_close_button, "field 'mCloseButton'");
    target.perentView = Utils.findRequiredViewAsType(source, R.id.picker_bottom_bar, "field 'perentView'", RelativeLayout.class);
    target.mBackButton = Utils.findRequiredView(source, R.id.picker_back_button, "field 'mBackButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadFileFromTejActivity target = this.target;
    // Reading and nulling target first makes a second unbind throw instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectedText = null;
    target.mTitleText = null;
    target.mUploadButton = null;
    target.mCloseButton = null;
    target.perentView = null;
    target.mBackButton = null;
  }
}
