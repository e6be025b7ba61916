/*
 * Fills the storage picker fragment's parent layout and grid fields from a layout view and empties
 * them again on unbind.
 */
package com.meldalia.cloud.tej.client.picker.ui.storage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class StoragePickerFragment_ViewBinding implements Unbinder {
  private StoragePickerFragment target;

  @UiThread
  public StoragePickerFragment_ViewBinding(StoragePickerFragment target, View source) {
    this.target = target;

    // The root must be a RelativeLayout; any other view type under picker_parent makes the lookup
    // throw.
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.picker_parent, "field 'mParentLayout'", RelativeLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.picker_grid, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoragePickerFragment target = this.target;
    // Unbinding twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentLayout = null;
    target.gridView = null;
  }
}
