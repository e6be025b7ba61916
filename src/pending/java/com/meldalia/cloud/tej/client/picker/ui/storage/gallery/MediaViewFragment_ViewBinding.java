/*
 * Keeps the media view fragment's grid field in step with a layout. The constructor looks up
 * picker_grid in source, which must be a GridView, and unbind clears the field.
 */
package com.meldalia.cloud.tej.client.picker.ui.storage.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class MediaViewFragment_ViewBinding implements Unbinder {
  private MediaViewFragment target;

  @UiThread
  public MediaViewFragment_ViewBinding(MediaViewFragment target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.picker_grid, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaViewFragment target = this.target;
    // Repeated unbind throws, as target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
