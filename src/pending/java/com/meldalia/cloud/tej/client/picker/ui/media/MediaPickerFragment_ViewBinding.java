/*
 * Connects the media picker fragment's list and grid fields to views found in a layout, and
 * disconnects them in unbind. Both lookups are required, so a layout lacking either id fails at
 * construction.
 */
package com.meldalia.cloud.tej.client.picker.ui.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class MediaPickerFragment_ViewBinding implements Unbinder {
  private MediaPickerFragment target;

  @UiThread
  public MediaPickerFragment_ViewBinding(MediaPickerFragment target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.picker_list, "field 'listview'", ListView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.picker_grid, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPickerFragment target = this.target;
    // Because target is nulled first, calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.gridView = null;
  }
}
