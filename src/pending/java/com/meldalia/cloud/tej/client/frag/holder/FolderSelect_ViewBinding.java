/*
 * Binds a FolderSelect row's folder name text, folder path text and on/off SwitchCompat, and sets
 * the three fields to null in unbind(). All three are required, so the layout must contain them
 * with these types or construction throws.
 */
package com.meldalia.cloud.tej.client.frag.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class FolderSelect_ViewBinding implements Unbinder {
  private FolderSelect target;

  @UiThread
  public FolderSelect_ViewBinding(FolderSelect target, View source) {
    this.target = target;

    target.mFolderName = Utils.findRequiredViewAsType(source, R.id.folder_name_tv, "field 'mFolderName'", TextView.class);
    target.mFolderPath = Utils.findRequiredViewAsType(source, R.id.folder_path_tv, "field 'mFolderPath'", TextView.class);
    // The switch must be the AndroidX SwitchCompat; a platform Switch under this id fails the type
    // check.
    target.mSelectFolderToggle = Utils.findRequiredViewAsType(source, R.id.select_folder_on_off_switch, "field 'mSelectFolderToggle'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderSelect target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFolderName = null;
    target.mFolderPath = null;
    target.mSelectFolderToggle = null;
  }
}
