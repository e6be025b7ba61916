/*
 * Binds the folder-creation layout, its name edit text and a progress bar to the fragment's
 * fields, with no click handlers, and nulls them on unbind.
 */
package com.meldalia.cloud.tej.client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class CreateFolderFragment_ViewBinding implements Unbinder {
  private CreateFolderFragment target;

  @UiThread
  public CreateFolderFragment_ViewBinding(CreateFolderFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing under source or the view is not of the given class.
    target.mCreateFolderLayout = Utils.findRequiredViewAsType(source, R.id.create_folder_layout, "field 'mCreateFolderLayout'", LinearLayout.class);
    target.mCreateFolderET = Utils.findRequiredViewAsType(source, R.id.create_new_folder_edit_text, "field 'mCreateFolderET'", EditText.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressItems, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateFolderFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreateFolderLayout = null;
    target.mCreateFolderET = null;
    target.mProgressBar = null;
  }
}
