/*
 * Binds and clears the single grid field of the files view fragment. The constructor writes the
 * view with id picker_grid from source into target, and unbind sets it back to null.
 */
package com.meldalia.cloud.tej.client.picker.ui.storage.files;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class FilesViewFragment_ViewBinding implements Unbinder {
  private FilesViewFragment target;

  @UiThread
  public FilesViewFragment_ViewBinding(FilesViewFragment target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.picker_grid, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilesViewFragment target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
